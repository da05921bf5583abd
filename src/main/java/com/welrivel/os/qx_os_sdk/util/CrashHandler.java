package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Catches uncaught exceptions: writes the stack trace to crash.log in the app's files, then hands
 * the exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private File logFile;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Each init points the log at the given context's files directory.
        logFile = new File(context.getFilesDir(), "crash.log");
        // This check keeps a second init from storing this handler as its own previous one, which
        // would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "crash in " + thread.getName(), throwable);
        // The file is opened for appending, so crash.log keeps every crash.
        try (PrintWriter writer = new PrintWriter(new FileWriter(logFile, true))) {
            writer.println(System.currentTimeMillis() + " " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashHandler", "cannot write " + logFile, e);
        }
        // Handing on keeps whatever the previous handler did with the crash, such as ending the
        // process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
