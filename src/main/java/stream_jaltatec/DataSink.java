package stream_jaltatec;

/** A stream of bytes to write: Okio's Sink. */
public interface DataSink extends okio.Sink {
}
