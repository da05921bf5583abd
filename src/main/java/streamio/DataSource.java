package streamio;

/** A buffered stream of bytes a stream observer reads or skips: Okio's BufferedSource. */
public interface DataSource extends okio.BufferedSource {
}
