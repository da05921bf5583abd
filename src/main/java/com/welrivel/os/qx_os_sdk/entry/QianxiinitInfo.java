/*
 * Mutable settings bean with two string ids, an x/y pair and two boolean flags. Each has a plain
 * getter and setter. No check is made on any value, so null ids and negative or out-of-screen
 * coordinates are stored exactly as given.
 */
package com.welrivel.os.qx_os_sdk.entry;

public class QianxiinitInfo {
    private String gameId;
    private String fromId;
    /**
     * Accessors are getxLocation/setxLocation with a lowercase x, so callers must match that
     * casing.
     */
    private int xLocation;
    private int yLocation;
    private boolean isLandS;
    private  boolean isUion;

    public int getxLocation() {
        return xLocation;
    }

    public void setxLocation(int xLocation) {
        this.xLocation = xLocation;
    }

    public int getyLocation() {
        return yLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public boolean isLandS() {
        return isLandS;
    }

    public void setLandS(boolean landS) {
        isLandS = landS;
    }

    public boolean isUion() {
        return isUion;
    }

    public void setUion(boolean uion) {
        isUion = uion;
    }
}
