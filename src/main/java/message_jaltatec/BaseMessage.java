package message_jaltatec;

/**
 * A message the socket session sends as JSON. The layer's type names are hidden, so its messages leave the type
 * blank; the server answers with the type it was sent.
 */
public class BaseMessage {
    public String type = "";
}
