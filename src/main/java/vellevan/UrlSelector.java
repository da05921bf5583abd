/*
 * Keeps a process-wide table of per-URL weight histories, persisted as JSON in preferences, and
 * picks which processor handles each request. request stores the urls and listener, then picks a
 * processor. It uses a refreshing processor on the first call or once the refresh interval has
 * passed, and a cached one otherwise, then calls prepare. Processors read weights and add history
 * entries back here. They report results through onSuccess and onFailure, which forward to the
 * listener only for the current processor.
 */
package vellevan;

import request_jaltatec.AttemptLine;

import androidx.collection.ArrayMap;

import com.appsflyer.LogUtil;
import pridezo.ContextHolder;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlSelector {
    private final static String TAG = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    private static UrlSelector instance = null;
    private static final int MAX_HISTORY = 10;
    private static final long REFRESH_INTERVAL_MS = 5 * 60 * 1000;

    /**
     * Each key's list holds at most MAX_HISTORY entries, oldest first, and a key's weight is the
     * sum of its list.
     */
    private final Map<String, List<UrlSelector.WeightEntry>> weightsByKey = new ArrayMap<>();

    private boolean firstRun = true;
    private long lastRefreshTime = 0;

    public int getWeight(String key){
        if (!weightsByKey.containsKey(key)) {
            return 0;
        }
        List<WeightEntry> weightEntries = weightsByKey.get(key);
        if (weightEntries == null) {
            return 0;
        }
        // Example: entries 2, 5 and a null sum to 7; unknown keys and null lists give 0.
        int total = 0;
        for (WeightEntry entry : weightEntries) {
            if (entry == null) {
                continue;
            }
            total += entry.weight;
        }
        return total;
    }

    public static class WeightEntry {
        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int weight = 0;
    }

    protected UrlSelector() {
        // The refresh clock starts at construction, so the first request's forced refresh does not
        // reset it.
        lastRefreshTime = System.currentTimeMillis();
        loadWeights();
    }

    public static UrlSelector getInstance() {
        if (instance == null) instance = new UrlSelector();
        return instance;
    }
    private void loadWeights(){
        // With the default value the JSONObject constructor throws, the exception is printed, and
        // the table starts empty.
        String content = zenrozo.PrefsStore.get(ContextHolder.getContext(), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), "");
        try {
            JSONObject json = new JSONObject(content);

            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                List<WeightEntry> weights = new LinkedList<>();
                weightsByKey.put(key, weights);
                // A value that is not an array leaves the key with an empty list, and non-numeric
                // elements become weight 0 through optInt.
                JSONArray entries = json.optJSONArray(key);
                if(entries != null){
                    for (int i = 0; i < entries.length(); i++) {
                        WeightEntry weightEntry = new WeightEntry();
                        weightEntry.setWeight(entries.optInt(i, 0));
                        weights.add(weightEntry);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveWeights(){
        try {
            JSONObject json = new JSONObject();
            // Each list is written in order, so loading it back restores the same sums and the
            // oldest-first order.
            for (Map.Entry<String, List<UrlSelector.WeightEntry>> entry : weightsByKey.entrySet()) {
                String key = entry.getKey();
                JSONArray jsonArray = new JSONArray();
                for (UrlSelector.WeightEntry value : entry.getValue()) {
                    jsonArray.put(value.weight);
                }
                json.put(key, jsonArray);
            }

            zenrozo.PrefsStore.put(ContextHolder.getContext(), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    UrlSelector.WeightEntry addHistoryEntry(String key){
        UrlSelector.WeightEntry newEntry = new UrlSelector.WeightEntry();
        List<UrlSelector.WeightEntry> entryList;
        if(!weightsByKey.containsKey(key)){
            entryList = new LinkedList<>();
            weightsByKey.put(key, entryList);
        } else {
            entryList = weightsByKey.get(key);
        }
        entryList.add(newEntry);
        // Trims from the front: a list holding 10 entries gets the 11th appended and index 0
        // removed, so the oldest sample drops out and the size stays 10.
        if(entryList.size() > MAX_HISTORY){
            entryList.remove(0);
        }
        return newEntry;
    }

    private UrlSelector.Listener listener;
    private vellevan.UrlProcessor current;

    // The first request and any request after the refresh interval use a refreshing processor
    public void request(String[] urls, UrlSelector.Listener listener){
        this.listener = listener;
        // urls must be set before prepare, which reads it through owner.urls.
        this.urls = urls;
        if(firstRun){
            firstRun = false;
            current = new vellevan.RefreshProcessor(this);
        } else if(System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL_MS) {
            current =  new vellevan.RefreshProcessor(this);
            lastRefreshTime = System.currentTimeMillis();
        } else {
            current =  new vellevan.CachedProcessor(this);
        }
        current.prepare();
    }

    public interface Listener{
        void onSuccess(UrlResponse response, AttemptLine weightLine);
        void onFailure();
    }

    public void onSuccess(vellevan.UrlProcessor processor, UrlResponse response, AttemptLine attemptLine) {
        // A processor replaced by a later request is ignored, so stale results never reach the
        // listener.
        if(this.current != processor) return;
        // processor.selected must be set before success is reported, since its url is logged here.
        LogUtil.d(TAG, (processor.getName()) + (strings_jaltatec.StringDecoder.decode(new byte[]{}, "")) + (processor.selected.url));
        if (listener != null) listener.onSuccess(response, attemptLine);
    }

    public void onFailure(vellevan.UrlProcessor processor) {
        if(this.current != processor) return;
        if (listener != null) listener.onFailure();
    }


    String[] urls;



    public void init()
    {

    }
}
