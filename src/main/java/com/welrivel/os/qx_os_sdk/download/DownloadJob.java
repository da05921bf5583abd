package com.welrivel.os.qx_os_sdk.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welrivel.os.qx_os_sdk.db.DownloadDatabaseHelper;
import com.welrivel.os.qx_os_sdk.util.FileUtil;
import com.welrivel.os.qx_os_sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one URL to a file on the SDK's pool: the bytes go to "<file>_temp", which is renamed
 * to the file once complete. Each job keeps its row in the download table of
 * DownloadDatabaseHelper (url, file, sizes, state, mode).
 */
public class DownloadJob implements Runnable {

    /**
     * Values of the row's "state" column.
     */
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;

    private final Context context;
    private final String url;
    private final File file;
    private final int mode;
    private String attach2;
    private String attach3;

    public DownloadJob(Context context, String url, File file, int mode) {
        this.context = context;
        this.url = url;
        this.file = file;
        this.mode = mode;
    }

    public void start() {
        ThreadManager.getInstance().execute(this);
    }

    public String getAttach2() {
        return attach2;
    }

    public String getAttach3() {
        return attach3;
    }

    @Override
    public void run() {
        // The row is inserted as STATE_DOWNLOADING before any network work. It gets its sizes and
        // final state only in the single update at the end.
        SQLiteDatabase db = new DownloadDatabaseHelper(context).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("name", file.getName());
        row.put("url", url);
        row.put("file", file.getPath());
        row.put("mode", mode);
        row.put("state", STATE_DOWNLOADING);
        // insert returns the new row's id, or -1 if it fails. The final update finds the row by
        // this id.
        String[] id = {String.valueOf(db.insert("download", null, row))};
        long done = 0;
        try {
            URLConnection connection = new URL(url).openConnection();
            // -1 when the server sends no length.
            row.put("totalsize", connection.getContentLengthLong());
            row.put("eTag", connection.getHeaderField("ETag"));
            // The folder is created first, so a file in a new folder can be opened.
            file.getParentFile().mkdirs();
            String temp = file.getPath() + "_temp";
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end. done counts the bytes written so far.
                for (int n; (n = in.read(buffer)) > 0; done += n) {
                    out.write(buffer, 0, n);
                }
            }
            // The rename runs only after both streams are closed. A null from rename marks the job
            // failed.
            row.put("state", new FileUtil().rename(temp) != null ? STATE_DONE : STATE_FAILED);
        } catch (Exception e) {
            Logger.d("download " + url + " failed: " + e);
            row.put("state", STATE_FAILED);
        }
        // The count is written on failure too, so a failed row shows how far it got.
        row.put("downloadedsize", done);
        db.update("download", row, "_id=?", id);
        db.close();
    }
}
