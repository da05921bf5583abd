package message;

/** A message of the layer's server as the session hands it on: its type and the whole message as JSON. */
public class ServerMessage {
    public String type;
    public String payload;

    public ServerMessage(String type, String payload) {
        this.type = type;
        this.payload = payload;
    }
}
