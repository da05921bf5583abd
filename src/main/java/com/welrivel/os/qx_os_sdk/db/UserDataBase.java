/*
 * Keeps saved login sessions in a session table of a separate SQLite database and converts between
 * those rows and Session objects. getInstance opens the writable database once through the inner
 * DatabaseHelper, and later calls share that connection. Writes go through update, which builds
 * values with parseContenValues and falls back to insert. Reads order by last_login_time
 * descending and map rows back with getSession or getNoRepeateSession. User names and passwords
 * are stored in StrUtil.encode form and decoded on read, so every lookup by user name encodes its
 * argument first.
 */
package com.welrivel.os.qx_os_sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.draritro.sdk.util.StrUtil;

import com.welrivel.os.qx_os_sdk.entry.Session;
import com.welrivel.os.qx_os_sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserDataBase{
    /**
     * Created lazily by getInstance and never reset here, so every caller shares one open
     * database.
     */
    private static UserDataBase instance;
    private static final String USERNAME = "user_name";
    private static final String PASSWORD = "password";
    private static final String USERID = "user_id";
    private static final String OLDID = "old_id";
    private static final String MOBILE = "mobile";
    private static final String MONEY = "money";
    private static final String EMAIL = "email";
    private static final String AUTOLOGIN = "auto_login";
    private static final String LASTLOGINTIME = "last_login_time";
    private static final String TABLE_NAME_SESSION = "session";
    private SQLiteDatabase mDb;
    private UserDataBase(Context context){
        // getWritableDatabase creates the file or runs onCreate/onUpgrade on first open, so
        // building the instance may touch disk.
        mDb=new DatabaseHelper(context).getWritableDatabase();
    }
    /**
     * Only the context passed on the first call opens the database; context arguments on later
     * calls are ignored.
     */
    public static UserDataBase getInstance(Context context) {
        if (instance == null) {
            instance=new UserDataBase(context);
        }
        return instance;
    }
    /**
     * 根据用户名，取出Session
     */
    public Session getSessionByUserName(String userName) {
        // A null name returns null before StrUtil.encode is reached.
        if(userName==null){
            return null;
        }
        // The column holds the encoded name, so the argument is encoded to match. When several
        // rows share a name, the one with the latest last_login_time is returned.
        return getSessionBySeletion(USERNAME
                + "=?", new String[] { StrUtil.encode(userName) });
    }
    public Session getSessionByAutoLogin() {
        // Matches rows whose auto_login is 1; the most recently saved of them is returned.
        return getSessionBySeletion(AUTOLOGIN + "=?",new String[] { "1"});
    }

    /**
     * Runs any where clause against session with the newest login first and maps only the first
     * row. Returns null when the database is not open or nothing matches.
     */
    public Session getSessionBySeletion(String selection,String[] selectionArgs) {
        if (mDb == null) {
            return null;
        }
        Cursor query = mDb.query(TABLE_NAME_SESSION, null,
                selection, selectionArgs,
                null, null, LASTLOGINTIME + " desc ");
        Session session = null;
        // moveToFirst is false on an empty result, which leaves session null.
        if (query.moveToFirst() && !query.isAfterLast()) {
            session = getSession(query);
        }
        query.close();
        query = null;
        Logger.d("getSessionBySeletion");
        return session;
    }
    /**
     * 知道用户名是否存在数据库中
     */
    public boolean isHasAccount(String string){
        if(mDb==null){
            return false;
        }
        Logger.d("string"+string);
        Cursor query= mDb.query(TABLE_NAME_SESSION, null,
                "user_name=?", new String[]{StrUtil.encode(string)}, null, null, LASTLOGINTIME + " desc ");
        // Only the count matters: one row for the encoded name gives true, and so do two duplicate
        // rows.
        int count = query.getCount();
        query.close();
        Logger.d("query.getCount()"+count+"");
        if (count>=1) {
            return true;
        }else {
            return false;
        }

    }
    public List<Session> getAllNotRepeatSession(){
        // The leading true makes this a SELECT DISTINCT over just these four columns, so rows that
        // differ only in id, login time or other columns collapse into one. No order is requested.
        Cursor query= mDb.query(true, TABLE_NAME_SESSION,new String[]{USERNAME,PASSWORD,MONEY,EMAIL}, null,
                null, null, null, null, null);
        List<Session> sessions = new ArrayList<Session>();
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                // getNoRepeateSession reads only the four projected columns; any other column
                // would not be found in this cursor.
                sessions.add(getNoRepeateSession(query));
                query.moveToNext();
            }
        }
        query.close();
        // An empty result gives null rather than an empty list, so callers must check for null.
        if (sessions.size() > 0) {
            return sessions;
        }else {
            Logger.d("数据"+query.getCount());
            return null;
        }

    }

    /**获取数据库中所有的session，按最后登录时间倒序
     * @return 没有时返回null
     */
    public Session[] getAllSessions() {
        // Same query as getListAllSessions, but the result is an array, or null when the table is
        // empty.
        Cursor query = mDb.query(TABLE_NAME_SESSION, null,
                null, null, null,
                null, LASTLOGINTIME + " desc ");
        List<Session> sessions = new ArrayList<Session>();
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                sessions.add(getSession(query));
                query.moveToNext();
            }
        }
        query.close();
        query = null;
        if (sessions.size() > 0) {
            Session[] sessionArray = new Session[sessions.size()];
            return sessions.toArray(sessionArray);
        }
        return null;

    }
    public List<Session> getListAllSessions() {
        Cursor query = mDb.query(TABLE_NAME_SESSION, null,
                null, null, null,
                null, LASTLOGINTIME + " desc ");
        List<Session> sessions = new ArrayList<Session>();
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                sessions.add(getSession(query));
                query.moveToNext();
            }
        }
        query.close();
        query = null;
        if (sessions.size() > 0) {
            return sessions;
        }
        return null;

    }
    public boolean update(Session session) {
        if(session==null){
            return false;
        }
        if (mDb == null) {
            return false;
        }
        // A pending newPassword is copied into password on the passed object itself, so the
        // caller's Session changes too.
        if (session.newPassword != null) {
            session.password = session.newPassword;
        }
        ContentValues values = parseContenValues(session);
        // Matches by encoded user name. update returns the number of changed rows, for example 0
        // for a name not yet saved, and that 0 triggers the insert below.
        long update = mDb.update(
                TABLE_NAME_SESSION,
                values,
                USERNAME
                        + "=?", new String[] { StrUtil.encode(session.userName) });
        if (update <= 0) {
            // insert returns the new row id, or -1 on failure, so the single update > 0 check
            // covers both paths.
            update = mDb.insert(TABLE_NAME_SESSION, null, values);
        }
        return update > 0;
    }





    /**
     * 删除一个session
     */
    public boolean removeSessionByAccountId(String id) {
        if (mDb == null) {
            return false;
        }
        // The argument is matched against the encoded user_name column, and every row for that
        // name is deleted.
        int update = mDb.delete(TABLE_NAME_SESSION, USERNAME + "=?",
                new String[] { StrUtil.encode(id)});
        return update > 0;
    }

    /**
     * 删除session表中的所有记录
     */
    public boolean deleteAllSessions() {

        if (mDb == null) {
            return false;
        }
        // Returns false both when the table was already empty and when the database is not open.
        int delete = mDb.delete(TABLE_NAME_SESSION, null, null);

        return delete > 0;
    }

    private Session getSession(Cursor query) {

        Session session = new Session();
        // Columns are looked up by name, so the cursor must carry all nine columns read here, as
        // the null projection in the callers provides.
        session.sessionId = query.getInt(query.getColumnIndex(USERID));
        session.userName=  StrUtil.decode( query.getString(query.getColumnIndex(USERNAME)));
        session.password= StrUtil.decode(query.getString(query.getColumnIndex(PASSWORD)));
        session.oldId = query.getString(query.getColumnIndex(OLDID));
        session.mobile = query.getString(query.getColumnIndex(MOBILE));
        session.money = query.getInt(query.getColumnIndex(MONEY));
        session.email = query.getString(query.getColumnIndex(EMAIL));
        session.autoLogin = query.getInt(query.getColumnIndex(AUTOLOGIN));
        session.lastLoginTime = query.getLong(query.getColumnIndex(LASTLOGINTIME));
        return session;
    }
    private Session getNoRepeateSession(Cursor query) {
        Session session = new Session();
        session.userName=  StrUtil.decode( query.getString(query.getColumnIndex(USERNAME)));
        session.password= StrUtil.decode(query.getString(query.getColumnIndex(PASSWORD)));
        session.money = query.getInt(query.getColumnIndex(MONEY));
        session.email = query.getString(query.getColumnIndex(EMAIL));
        return session;
    }
    /**
     * _id is left out so that insert lets autoincrement assign it.
     */
    private ContentValues parseContenValues(Session session) {
        if (session == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(USERID, session.sessionId);
        values.put(USERNAME, StrUtil.encode(session.userName));
        values.put(PASSWORD, StrUtil.encode(session.password));
        values.put(MOBILE, session.mobile);
        values.put(MONEY, Double.valueOf(session.money));
        values.put(OLDID, session.oldId);
        values.put(EMAIL, session.email);
        values.put(AUTOLOGIN, session.autoLogin);
        // The save time is always the current time, so each save moves that session to the front
        // of the descending reads.
        values.put(LASTLOGINTIME, System.currentTimeMillis());
        return values;
    }
    /**
     * Defines the session table in its own database file; the UserDataBase constructor is its only
     * user shown.
     */
    class DatabaseHelper extends SQLiteOpenHelper {
        private final static String mDbName = "user_db";
        private static final int DB_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, mDbName, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase arg0) {
            // These column names must match the constants in UserDataBase; renaming one side alone
            // breaks every query on that column.
            arg0.execSQL("create table if not exists session ( _id integer primary key autoincrement , mobile String, user_id String, user_name String, old_id String, password String , email String , money integer, auto_login integer, last_login_time long );");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("android__log", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Raising DB_VERSION drops the table and recreates it empty, removing every saved
            // session.
            db.execSQL("DROP TABLE IF EXISTS session");
            onCreate(db);
        }

    }
}
