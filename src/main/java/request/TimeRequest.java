package request;

/** Asks the server for its clock. */
public class TimeRequest extends message_jaltatec.BaseMessage {
}
