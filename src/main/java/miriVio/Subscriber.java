/*
 * Callback through which EventBus hands over a subscribed key and its payload.
 */
package miriVio;

//接收已订阅通知类型的发布内容
public interface Subscriber {
    abstract void onEvent(EventKey eventKey, Object data);
}
