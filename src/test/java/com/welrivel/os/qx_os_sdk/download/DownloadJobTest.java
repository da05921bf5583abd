package com.welrivel.os.qx_os_sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;

import com.welrivel.os.qx_os_sdk.db.DownloadDatabaseHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theFileArrivesAndItsRowTellsHowItWent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = folder.newFile("icon.png");
        Files.write(source.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        File target = new File(folder.getRoot(), "cache/_1_icon.png");
        File missing = new File(folder.getRoot(), "cache/_2_none.png");

        new DownloadJob(context, source.toURI().toString(), target, 0).run();
        new DownloadJob(context, new File(folder.getRoot(), "none.png").toURI().toString(), missing, 0).run();

        assertEquals("PNGDATA", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        assertFalse(missing.exists());
        Cursor rows = new DownloadDatabaseHelper(context).getReadableDatabase()
                .query("download", new String[]{"file", "state", "downloadedsize"}, null, null, null, null, "_id");
        rows.moveToFirst();
        assertEquals(target.getPath(), rows.getString(0));
        assertEquals(DownloadJob.STATE_DONE, rows.getInt(1));
        assertEquals(7, rows.getLong(2));
        rows.moveToNext();
        assertEquals(DownloadJob.STATE_FAILED, rows.getInt(1));
        rows.close();
    }
}
