package com.welrivel.os.qx_os_sdk;

public class ReleasePro {

    // 测试/发布 版本切换
    // ON_LINE:  false 测试版本; true 线上版本
    public static boolean ON_LINE = true;

    // log日志打印开关
    public static boolean SHOW_LOG = true;

}
