package request_jaltatec;

/** A login the socket session lets through before the session is ready, as {@link LoginRequest}. */
public class TokenLoginRequest extends message_jaltatec.BaseMessage {
}
