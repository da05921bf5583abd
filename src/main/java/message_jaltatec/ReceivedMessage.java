package message_jaltatec;

/** A message from the server: its type, and the text it came as. */
public class ReceivedMessage extends BaseMessage {
    public transient String raw;
}
