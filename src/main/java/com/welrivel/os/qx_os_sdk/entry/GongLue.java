package com.welrivel.os.qx_os_sdk.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One guide of the user centre (ct=gonglue).
 */
public class GongLue {
    public String url;
    public String title;
    public String readNum;
    public String datetime;

    /**
     * @param json the decrypted answer: [{url, title, read_num, datetime}, ...]
     * @return the guides, or null when the answer is missing or not such a list
     */
    public static List<GongLue> pareJson(String json) {
        // A null answer (NullPointerException), a non-list answer, or any element that is not an
        // object gives null for the whole list.
        try {
            JSONArray array = new JSONArray(json);
            List<GongLue> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                GongLue gongLue = new GongLue();
                gongLue.url = item.optString("url");
                gongLue.title = item.optString("title");
                // Kept as text. optString turns a number into its digits and gives "" when the key
                // is missing.
                gongLue.readNum = item.optString("read_num");
                gongLue.datetime = item.optString("datetime");
                list.add(gongLue);
            }
            return list;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
