/*
 * Puts a caller-supplied JSONObject under one key, next to a name entry, inside a new JSONObject.
 */
package ZalbeNix;

import org.json.JSONObject;

public class NestedJsonObject extends JsonConvertible{
    
    String name;
    JSONObject nested = null;
    
    public NestedJsonObject(String name,JSONObject jsonObject) {
        this.name = name;
        this.nested = jsonObject;
    }
    
    @Override
    public JSONObject toJSONObject() {
        // Any exception is caught below, so the method always returns an object, possibly with
        // fewer entries.
        JSONObject jsonObject = new JSONObject();
        try {
             jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.name);
             // A null nested object produces a JSONObject that holds only the name entry.
             if (nested!=null){
                 jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), nested);
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
