/*
 * Receives events for incoming requests, header blocks, body data and resets, each keyed by stream
 * id. NO_OP accepts everything, answering true to each boolean callback and ignoring resets.
 */
package streams;

import java.io.IOException;
import java.util.List;

/**
 * Callbacks for incoming stream requests, headers, data and resets.
 */
public interface StreamObserver {
  boolean onRequest(int streamId, List<Header> requestHeaders);

  boolean onHeaders(int streamId, List<Header> responseHeaders, boolean last);

  boolean onData(int streamId, streamio.DataSource source, int length, boolean last) throws IOException;

  void onReset(int streamId, ErrorCode errorCode);

  /** Accepts every stream and discards the incoming data. */
  StreamObserver NO_OP = new StreamObserver() {
    @Override public boolean onRequest(int streamId, List<Header> requestHeaders) {
      return true;
    }

    @Override public boolean onHeaders(
        int streamId, List<Header> responseHeaders, boolean last) {
      return true;
    }

    @Override public boolean onData(
        int streamId, streamio.DataSource source, int length, boolean last)
        throws IOException {
      // Skipping length bytes consumes this chunk from the source even though nothing reads it.
      source.skip(length);
      return true;
    }

    @Override public void onReset(int streamId, ErrorCode errorCode) {
    }
  };
}
