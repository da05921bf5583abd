/*
 * Process-wide singleton that maps string keys to weakly referenced objects, so data can be handed
 * from one place to another without being kept alive by the holder. Once nothing else references a
 * stored value, the garbage collector may clear it and getData returns null for that key.
 */
package com.welrivel.os.qx_os_sdk.util;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UserDataHolder {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static UserDataHolder instance;

    public static UserDataHolder getInstance() {
        if (instance == null) {
            synchronized (UserDataHolder.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new UserDataHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 使用弱引用暂存存储的用户数据
     */
    private Map<String, WeakReference<Object>> dataList = new HashMap<>();


    /**
     * 缓存用户数据
     *
     * @param key  数据对应key
     * @param data 需要缓存的数据
     */
    public void setData(String key, Object data) {
        // Only a weak reference is stored, so the caller must keep a strong reference until the
        // reader has fetched the value; a second put under the same key replaces the first.
        WeakReference<Object> reference = new WeakReference<Object>(data);
        dataList.put(key, reference);
        Log.i("UserDataHolder", Thread.currentThread().getName() + "存储成功");

    }

    /**
     * 获取缓存的用户数据
     *
     * @param key 数据对应key
     * @return 缓存的用户数据，若没有，则返回null
     */
    public Object getData(String key) {
        WeakReference<Object> reference = dataList.get(key);
        if (reference != null) {
            // get returns null once the object has been collected, so null here means collected
            // while the else branch means never set or already cleared; the logs tell them apart.
            Object object = reference.get();
            Log.i("UserDataHolder", Thread.currentThread().getName() + "获取 ：" + (object == null ? "null" : "非null"));
            return object;
        } else {
            Log.i("UserDataHolder", Thread.currentThread().getName() + "获取 ：" + "reference null");

            return null;
        }
    }


    /**
     * 清除暂存的用户数据
     *
     * @param key 数据对应key
     */
    public void clear(String key) {

        // Clearing a key that is not present does nothing and logs nothing.
        if (dataList.containsKey(key)) {
            dataList.remove(key);
            Log.i("UserDataHolder", Thread.currentThread().getName() + "清除成功");

        }
    }

    /**
     * 清除全部暂存的用户数据
     */

    public void clear() {
        dataList.clear();
    }

}
