/*
 * Ad display conditions, each carrying a fixed integer code from 0 to 5.
 */
package com.welrivel.os.qx_os_base_sdk.common.ad;

public enum AdConditionType {

        NON(0),

        //游戏开始时
        GAME_START(1),

        //任务完成时
        MISSION_COMPLETED(2),

        //任务未完成时
        MISSION_FAILED(3),

        // 登录后
        AFTER_LOGIN(4),

        // 不做要求
        NO_ACTION(5);

        private final int value;

        AdConditionType(int conditionValue) {
                value = conditionValue;
        }

        /**
         * Returns the code given to the constructor; for example, AFTER_LOGIN yields 4.
         */
        public int getValue() {
                return value;
        }
}
