/*
 * Delivers events by key to registered subscribers. subscribe appends a subscriber to the key's
 * list unless it is already there, and publish hands the key and payload to each subscriber of
 * that key in subscription order. Both lock on the subscriber map, and register and post only
 * forward to them.
 */
package miriVio;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

//传进来的订阅者 订阅的通知类型 键值对关系验证
//发布的时候 通知所有订阅的订阅者
public class EventBus {
    private static EventBus instance;
    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }
    /**
     * Keyed by EventKey equality; each list keeps subscription order and changes only while this
     * map's lock is held.
     */
    final Map<EventKey, List<Subscriber>> subscribers = new ArrayMap<>();


    protected EventBus() {

    }

    public void init() {

    }

    public void register(Subscriber subscriber, EventKey eventKey) {
        subscribe(subscriber, eventKey);
    }

    public void post(EventKey eventKey, Object args) {
        publish(eventKey, args);
    }
    //传进来的订阅者 订阅的通知类型 把订阅者和订阅的通知类型联系起来
    public void subscribe(Subscriber subscriber, EventKey eventKey) {
        synchronized (subscribers) {
            List<Subscriber> list;
            //是否存在订阅队列
            if (!subscribers.containsKey(eventKey)) {
                list = new LinkedList<Subscriber>();
                subscribers.put(eventKey, list);
            } else {
                list = subscribers.get(eventKey);
            }
            //订阅的通知类型 订阅的人已有就不再加了
            if (!list.contains(subscriber)) {
                list.add(subscriber);
            }
        }
    }
    //传进来 订阅通知的通知类型 发布的内容
    public void publish(EventKey eventKey, Object args) {
        //在锁内复制订阅者列表，在锁外通知
        final List<Subscriber> toNotify;
        synchronized (subscribers) {
            final List<Subscriber> list = subscribers.get(eventKey);
            if (list != null) {
                // Callbacks run outside the lock, so a subscriber that subscribes from inside
                // onEvent changes the stored list, not this copy being iterated.
                toNotify = new LinkedList<Subscriber>(list);
            } else {
                toNotify = null;
            }
        }

        // A key with no subscribers has no list, so the post is dropped.
        if (toNotify == null) {
            return;
        }
        //通知该通知类型的所有订阅者
        for (final Subscriber subscriber : toNotify) {
            subscriber.onEvent(eventKey, args);
        }
    }

}
