/*
 * Pairs a name with an optional map and copies the map's entries into a child JSONObject nested
 * beside the name.
 */
package ZalbeNix;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class MapJsonObject extends JsonConvertible{
    
    String name;
    Map<String,Object> map = null;
    
    public MapJsonObject(String name,Map<String,Object> jsonObject) {
        this.name = name;
        this.map = jsonObject;
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), this.name);
            // With a null map only the name entry is written, while an empty map still yields an
            // empty child object.
            if (map!=null) {
                JSONObject jsonObjectTemp = new JSONObject();
                Set<Entry<String,Object>> entrySets = map.entrySet();
                for (Entry<String,Object> entry:entrySets) {
                    // The try around each entry lets one failing entry, such as a NaN Double, be
                    // skipped while the rest are still copied.
                    try {
                        // A null value removes that key, so null-valued map entries do not appear
                        // in the child object.
                        jsonObjectTemp.put(entry.getKey(),entry.getValue());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), jsonObjectTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
