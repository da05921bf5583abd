package stream_jaltatec;

import java.io.File;
import java.io.FileNotFoundException;

import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

/** Opens files as streams, handing on to Okio. */
public class Streams {
    /**
     * Adds only the DataSource type; reads, timeouts and close all pass to Okio's delegate.
     */
    private static class FileSource extends ForwardingSource implements DataSource {
        FileSource(okio.Source delegate) {
            super(delegate);
        }
    }

    private static class FileSink extends ForwardingSink implements DataSink {
        FileSink(okio.Sink delegate) {
            super(delegate);
        }
    }

    public static DataSource source(File file) throws FileNotFoundException {
        return new FileSource(Okio.source(file));
    }

    public static DataSink sink(File file) throws FileNotFoundException {
        return new FileSink(Okio.sink(file));
    }

    /**
     * Writes go after the file's existing bytes; sink instead truncates the file.
     */
    public static DataSink appendingSink(File file) throws FileNotFoundException {
        return new FileSink(Okio.appendingSink(file));
    }
}
