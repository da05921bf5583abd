/*
 * Declares the two-way mapping between a cursor row and a T, and from a T to ContentValues for
 * writing.
 */
package com.welrivel.os.qx_os_sdk.db;

import android.content.ContentValues;
import android.database.Cursor;

/**本地持久化数据库相关的构造器。
 */

public abstract class DatabaseBuilder<T> {
        public abstract T build(Cursor c);
        public abstract ContentValues deconstruct(T t);
}
