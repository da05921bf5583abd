package com.welrivel.os.qx_os_sdk.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user centre's gifts (ct=package): the answer holds the game's own gifts and other gifts;
 * each gift is claimed by id in the SDK, or through its url when it has one.
 */
public class Gift {
    /**
     * Only the object returned by pareJson fills these lists. Each gift inside them has its own
     * fields set and null lists.
     */
    public List<Gift> sdkGifts;
    public List<Gift> otherGifts;

    public String id;
    public String name;
    public String intro;
    public String start_time;
    public String get_end;
    public String price;
    public String get_desc;
    public String url;
    /** How many are left. */
    public int residual;
    /** 0 when the gift cannot be claimed now. */
    public int status;

    /**
     * @param json the decrypted answer: {sdk_gifts: [gift...], other_gifts: [gift...]}
     * @return the lists, or null when the answer is missing or not such an object
     */
    public static Gift pareJson(String json) {
        // A null answer ends in the caught NullPointerException, and a non-object answer in the
        // JSONException. Both give null.
        try {
            JSONObject root = new JSONObject(json);
            Gift gift = new Gift();
            gift.sdkGifts = parseList(root.optJSONArray("sdk_gifts"));
            gift.otherGifts = parseList(root.optJSONArray("other_gifts"));
            return gift;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    private static List<Gift> parseList(JSONArray array) throws JSONException {
        List<Gift> list = new ArrayList<>();
        // A missing array gives an empty list. An element that is not an object throws and fails
        // the whole answer.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Gift gift = new Gift();
            gift.id = item.optString("id");
            gift.name = item.optString("name");
            gift.intro = item.optString("intro");
            gift.start_time = item.optString("start_time");
            gift.get_end = item.optString("get_end");
            gift.price = item.optString("price");
            gift.get_desc = item.optString("get_desc");
            // optString gives "" when the key is absent, never null. An empty url therefore means
            // the gift is claimed by id.
            gift.url = item.optString("url");
            // optInt gives 0 when absent, so a gift without these keys counts as none left and not
            // claimable.
            gift.residual = item.optInt("residual");
            gift.status = item.optInt("status");
            list.add(gift);
        }
        return list;
    }
}
