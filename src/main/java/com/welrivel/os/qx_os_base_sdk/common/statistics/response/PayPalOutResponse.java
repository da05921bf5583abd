/*
 * Data model that extends BasePostResponse with nested classes whose fields are all public.
 * output_list leads to wzdata, which groups several typed lists and a valueJson of integer tables.
 * It also leads to a paypal_data list whose element type has no fields. The only logic is the
 * valueJson constructor, which preallocates its tables.
 */
package com.welrivel.os.qx_os_base_sdk.common.statistics.response;

import com.welrivel.os.qx_os_base_sdk.common.api.response.BasePostResponse;

import java.lang.reflect.Array;
import java.util.List;

public class PayPalOutResponse extends BasePostResponse {


    public com.welrivel.os.qx_os_base_sdk.common.statistics.response.PayPalOutResponse.Outputlist output_list;


    public static class  Outputlist{
        public com.welrivel.os.qx_os_base_sdk.common.statistics.response.PayPalOutResponse.WzData wzdata;


        /**
         * Paypal_data declares no fields, so these entries carry no readable values.
         */
        public List<com.welrivel.os.qx_os_base_sdk.common.statistics.response.PayPalOutResponse.Paypal_data> paypal_data;
    }

    public static class Paypal_data {

    }

    public static class WzData {

        public valueJson valueJson;

        /**
         * amazon, google and paypal share the PayPal element type; task, iphone and diamonds each
         * use their own class.
         */
        public List<PayPal> amazon;

        public List<Task> task;

        public List<PayPal> google;

        public List<Iphone> iphone;
        public List<Diamonds> diamonds;

        public List<PayPal> paypal;
    }

    public static class PayPal {
        public String card;
        public int price;
        /**
         * The stage fields run _1 to _4, maxVideo only _1 to _3, and maxStageTime only _1 and _4.
         */
        public int stageTime_1;
        public int stageTime_2;
        public int stageTime_3;
        public int stageTime_4;
        public int maxVideo_1;
        public int maxVideo_2;
        public int maxVideo_3;
        public int maxStageTime_1;
        public int maxStageTime_4;
        public int h_24stageTime;
        public int h_maxVideo;
    }

    public static class Task {
        public int amount;
        public String card;
        public int maxVideo;
    }

    public static class Iphone {
        public String card;
        public int fragment;
        public int stageTime_1;
        public int stageTime_2;
        public int stageTime_3;
        public int stageTime_4;
        public int maxVideo_1;
        public int maxVideo_2;
        public int maxVideo_3;
        public int maxStageTime_1;
        public int maxStageTime_4;
        public int videoNum;
    }


    public static class Diamonds {
        public String card;
        public int diamondsCount;
        public int stageTime_1;
        public int stageTime_2;
        public int stageTime_3;
        public int stageTime_4;
        public int maxVideo_1;
        public int maxVideo_2;
        public int maxVideo_3;
        public int maxStageTime_1;
        public int maxStageTime_4;
        public int h_24stageTime;
        public int h_maxVideo;
        public int price;

    }

    public static class valueJson {

        public int[][] diamondsValue;
        public int[][] diamondsStage;
        public int[][] paypalValue;
        public int[][] palpayStage;
        public int[][] amazonValue;
        public int[][] amazonStage;
        public int[][] iphoneValue;
        public int[][] iphoneStage;


        /**
         * Starts every table as a zero-filled square: 4 by 4 for diamonds and amazon, 5 by 5 for
         * paypal and palpay, 6 by 6 for iphone. So, until reassigned, paypalValue[4][4] reads 0
         * and paypalValue[5][0] throws ArrayIndexOutOfBoundsException.
         */
        public valueJson() {
            diamondsValue = (int[][]) Array.newInstance(int.class, 4, 4);
            diamondsStage = (int[][]) Array.newInstance(int.class, 4, 4);
            paypalValue = (int[][]) Array.newInstance(int.class, 5, 5);
            palpayStage = (int[][]) Array.newInstance(int.class, 5, 5);
            amazonValue = (int[][]) Array.newInstance(int.class, 4, 4);
            amazonStage = (int[][]) Array.newInstance(int.class, 4, 4);
            iphoneValue = (int[][]) Array.newInstance(int.class, 6, 6);
            iphoneStage = (int[][]) Array.newInstance(int.class, 6, 6);
        }
    }

}
