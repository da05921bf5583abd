package com.welrivel.os.qx_os_base_sdk.shell.module;

/**
 * Base of every module the factory can load. The factory sets the name to the fully qualified
 * class name right after creating the instance.
 */
public interface IModule {



    /**
     * 获取模块名称
     */
    String getModuleName();

    /**
     * 设置模块名称
     * @param name 模块名称
     */
    void setModuleName(String name);
}
