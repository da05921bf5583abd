/*
 * Turns a name and a string value into a two-entry JSONObject and leaves out any entry whose value
 * is null.
 */
package ZalbeNix;

import org.json.JSONException;
import org.json.JSONObject;

public class NameValuePair extends JsonConvertible{
    
    String name;
    String value;
    
    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
    
    @Override
    public JSONObject toJSONObject() {
         JSONObject jsonObject = new JSONObject();
         // Exceptions are printed and swallowed, so callers always receive a JSONObject, never
         // null.
         try {
             jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.name);
             jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.value);
         } catch (JSONException e) {
             e.printStackTrace();
         }
        return jsonObject;
    }
}
