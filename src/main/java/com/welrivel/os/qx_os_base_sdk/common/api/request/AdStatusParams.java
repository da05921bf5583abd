/*
 * Carries five integer values for an ad-status request; each is a public field with a matching
 * getter and setter, so callers may set it either way.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.request;

/**
 * @Package: com.welrivel.os.qx_os_base_sdk.common.api.request
 * @ClassName: AdStatusParams
 * @Description: 请求广告状态参数
 */
public class AdStatusParams {
    /**
     * All five fields are primitives, so any left unset reads 0 rather than null.
     */
    public int lv;
    public int condition;
    public int staget_id;
    public int game_start;
    public int game_interval;

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public int getStaget_id() {
        return staget_id;
    }

    public void setStaget_id(int staget_id) {
        this.staget_id = staget_id;
    }

    public int getGame_start() {
        return game_start;
    }

    public void setGame_start(int game_start) {
        this.game_start = game_start;
    }

    public int getGame_interval() {
        return game_interval;
    }

    public void setGame_interval(int game_interval) {
        this.game_interval = game_interval;
    }
}
