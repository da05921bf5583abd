package com.welrivel.os.qx_os_base_sdk.common.api.response;

/**
 * @Description: 宕机公告 (GET notice.json): the downtime window and its message.
 */
public class DowntimeResponse implements IBaseGetResponse {

    /**
     * Read together as the downtime window; if either is empty, TimeUtils.checkDownTime reports no
     * downtime.
     */
    private String start_time;
    private String end_time;
    private String content;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "DowntimeResponse [start_time=" + start_time + ", end_time=" + end_time + ", content=" + content + "]";
    }
}
