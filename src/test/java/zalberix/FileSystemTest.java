package zalberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The default file system writes (making missing folders), appends, reads, renames and empties folders. */
public class FileSystemTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeAppendReadRenameAndDeleteContents() throws Exception {
        FileSystem fs = FileSystem.DEFAULT;
        // a/b does not exist yet, so write has to make both folders.
        File file = new File(folder.getRoot(), "a/b/data.txt");
        try (BufferedSink sink = Okio.buffer(fs.write(file))) {
            sink.writeUtf8("one");
        }
        try (BufferedSink sink = Okio.buffer(fs.append(file))) {
            sink.writeUtf8(",two");
        }
        File renamed = new File(file.getParentFile(), "renamed.txt");
        fs.rename(file, renamed);
        assertFalse(fs.exists(file));
        // 7 bytes: "one" (3) plus ",two" (4), so append kept the first write.
        assertEquals(7, fs.size(renamed));
        try (BufferedSource source = Okio.buffer(fs.read(renamed))) {
            assertEquals("one,two", source.readUtf8());
        }
        // deleteContents empties a but keeps it; listFiles would return null if a itself were
        // gone.
        fs.deleteContents(new File(folder.getRoot(), "a"));
        assertEquals(0, new File(folder.getRoot(), "a").listFiles().length);
    }
}
