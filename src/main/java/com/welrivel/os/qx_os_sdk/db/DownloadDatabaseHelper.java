/*
 * Creates and owns the SQLite file named by DATABASE_NAME, which holds a single download table
 * whose column names come from the private constants. SQLiteOpenHelper calls onCreate the first
 * time the file is opened, and onUpgrade when the stored version is lower than DB_VERSION. The
 * upgrade path drops the table and rebuilds it empty, so raising DB_VERSION discards every saved
 * download row.
 */
package com.welrivel.os.qx_os_sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DownloadDatabaseHelper extends SQLiteOpenHelper{
        /**
         * Raising this makes existing installs run onUpgrade, which wipes the download table.
         */
        private static final int DB_VERSION = 1;
        public static final String DATABASE_NAME = "dounload_db";
        /**
         * id
         */
        private static final String ID = "_id";
        /**
         * 文件ID
         */
        private static final String DOWNFILE_ID = "id";
        /**
         * 名称
         */
        private static final String NAME = "name";
        private static final String URL ="url";
        private static final String FILE ="file";
        /**
         * 文件的总大小
         */
        private static final String TOTALSIZE ="totalsize";
        /**
         * 已经下载的大小
         */
        private static final String DOWNLOADED ="downloadedsize";
        /**
         * 状态（是否暂停或者下载）
         */
        private static final String STATE ="state";
        /**
         * 下载方式
         */
        private static final String MODE ="mode";
        private static final String ETAG = "eTag";
        private static final String IMAGE = "image";
        private static final String TYPE = "type";//窗口类型（游戏类型还是在线工具）
        private static final String ATTACH1 = "attach1";
        private static final String ATTACH2 = "attach2";
        private static final String ATTACH3 = "attach3";

    public DownloadDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        // The if-not-exists clause lets onUpgrade reuse this statement right after its drop. Types
        // such as String and long are not SQLite keywords, but SQLite accepts them and assigns
        // column affinity by its name rules.
        arg0.execSQL("create table if not exists download ( "+ID+" integer primary key autoincrement , "+
                DOWNFILE_ID+" integer, "+NAME+" String, "+URL+" String , "+FILE+" String , "+TOTALSIZE+" long , "+DOWNLOADED+" long , "+STATE+" integer , "+MODE+" integer, "
                +ETAG+" String,"+IMAGE+" blob,"+TYPE+" int, "+ATTACH1+" String, "+ATTACH2+" String, "+ATTACH3+" String );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("android__log", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // The drop must come first, because onCreate skips creation when the table exists; without
        // it the old table and columns would stay.
        db.execSQL("DROP TABLE IF EXISTS download");
        onCreate(db);
    }

}
