package com.welrivel.os.qx_os_sdk.entry;

/**
 * A game whose package is saved under its name (FileUtil.getSavedApkFile).
 */
public class Game {
    public String id;
    /**
     * Also the saved package's file name.
     */
    public String name;
}
