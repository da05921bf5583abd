package stream_jaltatec;

/** A stream of bytes to read: Okio's Source. */
public interface DataSource extends okio.Source {
}
