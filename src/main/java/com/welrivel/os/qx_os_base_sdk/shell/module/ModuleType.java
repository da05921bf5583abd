/*
 * Integer module-type codes; 1 selects the combined user and payment module.
 */
package com.welrivel.os.qx_os_base_sdk.shell.module;

public class ModuleType {


    /**
     * 用户加支付模块
     */
    public static final int TYPE_USER_PAY = 1;



}
