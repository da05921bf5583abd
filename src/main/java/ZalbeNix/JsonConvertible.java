/*
 * Base type for records that build their own JSONObject in toJSONObject.
 */
package ZalbeNix;

import org.json.JSONObject;

public abstract class JsonConvertible {
    public abstract JSONObject toJSONObject();
}
