package com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks;

/**
 * 对话框监听回调
 */
public interface IDialogListener {

    /**
     * 点击了按钮
     */
    void clickCancel();

    /**
     * 确认点击
     */
    void clickConfirm();

    /**
     * 对话框取消显示
     */
    void onDismiss();

}
