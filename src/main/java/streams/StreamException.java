/*
 * Marks stream failures as a distinct IOException type that callers can catch separately.
 */
package streams;

import java.io.IOException;

public final class StreamException extends IOException {
}
