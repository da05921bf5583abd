package messages_jaltatec;

/** The name caldevio calls the server message {@link message.ServerMessage} by. */
public class Message extends message.ServerMessage {
    public Message(String type, String payload) {
        super(type, payload);
    }
}
