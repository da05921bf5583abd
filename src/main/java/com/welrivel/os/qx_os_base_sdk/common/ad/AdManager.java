package com.welrivel.os.qx_os_base_sdk.common.ad;

/**
 * Description: 各种类型广告管理
 */
public interface AdManager{

        /**
         * load ad
         */
        void load();

        /**
         * 展示广告
         * position - 广告位
         */
        void show(String position);


        /**
         * Whether an ad is loaded and can be shown.
         */
        boolean isReady();


        void destroy();

        void hide();


}
