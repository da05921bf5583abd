/*
 * Declares the mapping from a cursor row to a T and from a T back to ContentValues.
 */
package com.welrivel.os.qx_os_sdk.download;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class DatabaseBuilder<T>{
        public abstract T build(Cursor c);
        public abstract ContentValues deconstruct(T t);
}
