/*
 * Lazily creates one handler that routes incoming messages by their type string, either to a
 * payload parser or to a no-op. The parser reads a JSON payload, pulls an event name and its
 * values from a nested object, and repacks them into a new JSON object. Any failure while parsing
 * is printed and swallowed.
 */
package caldevio;

import android.text.TextUtils;

import org.json.JSONObject;

public class MessageHandler implements events_jaltatec.EventListener
{

    private MessageHandler() {}

    public static MessageHandler getInstance() {
        if (instance == null) instance = new MessageHandler();
        return instance;
    }

    private static MessageHandler instance = null;





    public void init()
    {

    }


    // Routes a message to its handler by its type
    private void dispatch(final messages_jaltatec.Message message) {
        // message.type must be non-null, since equals is called on it; a type matching neither
        // decoded value is ignored.
        String type = message.type;
        if (type.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
            processPayload(message.payload);
        } else if (type.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
            processOther(message.payload);
        }
    }

    private void processPayload(String payload)
    {
        try{
            JSONObject data = new JSONObject(payload);
            // A payload carrying this key is skipped before any nested lookups.
            if (data.has(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                return;
            }
            // getJSONObject and getString throw JSONException when a key is missing or holds the
            // wrong type, and the catch below turns that into a printed trace and a return.
            JSONObject payloadData = data.getJSONObject(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            final JSONObject eventValues = payloadData.getJSONObject(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            String builtInEventName = payloadData.getString(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));

            if (eventValues == null || TextUtils.isEmpty(builtInEventName)) {
                return;
            }

            JSONObject jo = new JSONObject();
            jo.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), eventValues);
            jo.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), builtInEventName);

            String event = jo.toString();
            if (!TextUtils.isEmpty(event)) {

            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private void processOther(String payload) {}

    @Override
    public void onEvent(events_jaltatec.EventType event, Object arg) {}


}
