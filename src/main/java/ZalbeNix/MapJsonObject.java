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
            jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), this.name);
            if (map!=null) {
                JSONObject jsonObjectTemp = new JSONObject();
                Set<Entry<String,Object>> entrySets = map.entrySet();
                for (Entry<String,Object> entry:entrySets) {
                    try {
                        jsonObjectTemp.put(entry.getKey(),entry.getValue());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), jsonObjectTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
