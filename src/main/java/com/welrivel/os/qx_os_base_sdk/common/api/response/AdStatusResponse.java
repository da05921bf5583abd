/*
 * Extends BasePostResponse with one boolean, game_ad, which reads false until setGame_ad is
 * called.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.response;

/**
 * @Package: com.welrivel.os.qx_os_base_sdk.common.api.response
 * @ClassName: AdStatusResponse
 * @Description:请求广告状态返回
 */
public class AdStatusResponse extends BasePostResponse {
    private boolean game_ad;

    public boolean isGame_ad() {
        return game_ad;
    }

    public void setGame_ad(boolean game_ad) {
        this.game_ad = game_ad;
    }
}
