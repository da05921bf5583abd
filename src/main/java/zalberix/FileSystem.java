package zalberix;

import stream_jaltatec.DataSink;
import stream_jaltatec.DataSource;
import stream_jaltatec.Streams;
import strings_jaltatec.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Interface for interacting with the underlying filesystem. This interface offers no protection
 * against concurrent access.
 */
public interface FileSystem {
    /** The system-default filesystem. */
    FileSystem DEFAULT = new FileSystem() {

        @Override
        public DataSource read(File file) throws FileNotFoundException {
            return Streams.source(file);
        }

        @Override
        public DataSink write(File file) throws FileNotFoundException {
            try {
                return Streams.sink(file);
            } catch (FileNotFoundException e) {
                // Maybe the parent directory doesn't exist? Try creating it first.
                file.getParentFile().mkdirs();
                return Streams.sink(file);
            }
        }

        @Override
        public DataSink append(File file) throws FileNotFoundException {
            try {
                return Streams.appendingSink(file);
            } catch (FileNotFoundException e) {
                // Maybe the parent directory doesn't exist? Try creating it first.
                file.getParentFile().mkdirs();
                return Streams.appendingSink(file);
            }
        }

        @Override
        public void delete(File file) throws IOException {
            // Files that don't exist are deleted successfully.
            if (!file.delete() && file.exists()) {
                throw new IOException(StringDecoder.decode(new byte[]{}, "") + file);
            }
        }

        @Override
        public boolean exists(File file) {
            return file.exists();
        }

        @Override
        public long size(File file) {
            return file.length();
        }

        @Override
        public void rename(File from, File to) throws IOException {
            delete(to);
            if (!from.renameTo(to)) {
                throw new IOException(
                        StringDecoder.decode(new byte[]{}, "")
                        + from + StringDecoder.decode(new byte[]{}, "") + to);
            }
        }

        @Override
        public void deleteContents(File directory) throws IOException {
            File[] files = directory.listFiles();
            if (files == null) {
                throw new IOException(
                        StringDecoder.decode(new byte[]{}, "")
                        + directory);
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                if (!file.delete()) {
                    throw new IOException(StringDecoder.decode(new byte[]{}, "") + file);
                }
            }
        }
    };

    /** Reads from {@code file}. */
    DataSource read(File file) throws FileNotFoundException;

    /** Writes to {@code file}. */
    DataSink write(File file) throws FileNotFoundException;

    /** Appends to {@code file}. */
    DataSink append(File file) throws FileNotFoundException;

    /** Deletes {@code file}. */
    void delete(File file) throws IOException;

    /** Returns true if {@code file} exists on the filesystem. */
    boolean exists(File file);

    /** Returns the length of {@code file}. */
    long size(File file);

    /** Renames {@code from} to {@code to}. */
    void rename(File from, File to) throws IOException;

    /**
     * Recursively delete everything in {@code dir}.
     */
    void deleteContents(File dir) throws IOException;
}
