package pridezo;

/** One event waiting in the batch reporter; its message id is 0 until a batch numbers it. */
public class ReportEvent {
    private final String eventName;
    private final long eventTime = System.currentTimeMillis();
    private final ZalbeNix.JsonConvertible inAppEvent;
    private long msgId;

    public ReportEvent(String eventName, ZalbeNix.JsonConvertible inAppEvent) {
        this.eventName = eventName;
        this.inAppEvent = inAppEvent;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getEventName() {
        return eventName;
    }

    public long getEventTime() {
        return eventTime;
    }

    public ZalbeNix.JsonConvertible getInAppEvent() {
        return inAppEvent;
    }
}
