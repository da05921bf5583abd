package com.welrivel.os.qx_os_sdk.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of the user centre's hot news (ct=tweet) with its sub-items.
 */
public class Hotspot {
    private String date;
    private String title;
    private String cover;
    private String url;
    private List<Hotspot> subHotspots;

    /**
     * @param json the decrypted answer: [{date, title, cover, url, sub: [...]}, ...]
     * @return the items, or null when the answer is missing or not such a list
     */
    public static List<Hotspot> parseJsonList(String json) {
        try {
            // Null is checked here. Any other parse error gives null for the whole list.
            return json == null ? null : parse(new JSONArray(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static List<Hotspot> parse(JSONArray array) throws JSONException {
        List<Hotspot> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Hotspot spot = new Hotspot();
            spot.date = item.optString("date");
            spot.title = item.optString("title");
            spot.cover = item.optString("cover");
            spot.url = item.optString("url");
            JSONArray sub = item.optJSONArray("sub");
            // Sub-items are parsed by the same rule to any depth. A missing or non-array "sub"
            // leaves null, not an empty list.
            spot.subHotspots = sub == null ? null : parse(sub);
            list.add(spot);
        }
        return list;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    /**
     * May be null. See parse.
     */
    public List<Hotspot> getSubHotspots() {
        return subHotspots;
    }
}
