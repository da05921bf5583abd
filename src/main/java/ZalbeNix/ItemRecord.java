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
    
    public ItemRecord(String key, String type, String id, String name, String title, double amount) {
        this.key = key;
        this.type = type;
        this.id = id;
        this.name = name;
        this.title = title;
        this.amount = amount;
    }
    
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
        try {
            jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), this.key);
            jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), this.type);
            jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), this.id);
            jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), this.name);
            jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), this.title);
            jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), this.amount);
            jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), this.subtype);
            jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), this.tag);
            jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), this.network);
            jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), this.extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
