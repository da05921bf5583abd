package com.welrivel.os.qx_os_base_sdk.common.ad;

/**
 * Description: 广告条件监听
 */
public interface QxAdConditionListener {

        /**
         * 广告下载成功后回调
         *
         * @param onGame true - 展示在游戏 false - 展示在Activity
         */
        void onFinish(boolean onGame);

        /**
         * 广告下载失败后回调
         * @param msg 失败原因
         */
        void onFailed(String msg);
}
