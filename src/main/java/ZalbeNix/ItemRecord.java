/*
 * Holds one item's fields and writes them into a flat JSONObject with one entry per field, under
 * ten keys taken from StringDecoder.decode. The six-argument constructor leaves subtype, tag,
 * network and extra null.
 */
package ZalbeNix;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemRecord extends JsonConvertible {
    
    String key;
    String type;
    String id;
    String name;
    String title;
    double amount;
    String  subtype;
    String tag;
    String network;
    String extra;
    
    /**
     * The four optional fields stay null here, and JSONObject.put with a null value removes the
     * key, so those entries are absent from the output rather than written as null.
     */
    public ItemRecord(String key, String type, String id, String name, String title, double amount) {
        this.key = key;
        this.type = type;
        this.id = id;
        this.name = name;
        this.title = title;
        this.amount = amount;
    }
    
    /**
     * The argument net is stored in network and others in extra.
     */
    public ItemRecord(String key, String type, String id, String name, String title, double amount, String subtype, String tag, String net, String others) {
        this.key = key;
        this.type = type;
        this.id = id;
        this.name = name;
        this.title = title;
        this.amount = amount;
        this.subtype = subtype;
        this.tag = tag;
        this.network = net;
        this.extra = others;
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException skips every remaining put, and the partly filled object is still
        // returned.
        try {
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.key);
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.type);
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.id);
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.name);
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.title);
            // put with a double throws JSONException for NaN or infinite values; for example,
            // amount = 0.0/0.0 stops here and leaves out the four fields after it.
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.amount);
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.subtype);
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.tag);
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.network);
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
