/*
 * Pairs a key with an int count and writes both into a JSONObject.
 */
package ZalbeNix;

import org.json.JSONException;
import org.json.JSONObject;

public class NamedIntValue extends JsonConvertible {
    
    String key;
    int count;
    
    public NamedIntValue(String key, int count) {
       this.key = key;
        this.count = count;
    }
    
    @Override
    public JSONObject toJSONObject() {
         JSONObject jsonObject = new JSONObject();
         try {
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),this.key);
            // The int is boxed and stored as a number, so a count of 0 still appears in the
            // output, while a null key removes the first entry.
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),this.count);
         } catch (JSONException e) {
             e.printStackTrace();
         }
        return jsonObject;
    }
}
