/*
 * Base for strategies that try a set of URLs owned by a UrlSelector. prepare turns the selector's
 * current url list into Candidates sorted by summed weight, and each candidate registers a new
 * history entry with the selector. checkAllDone reports failure back to the selector once every
 * candidate has failed or been cancelled.
 */
package vellevan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class UrlProcessor {
    protected final UrlSelector owner;
    UrlProcessor(UrlSelector gather){
        this.owner = gather;
    }

    abstract String getName();

    protected boolean done = false;

    class Candidate{
        public int position;

        String url;
        public int weight;
        public int attempts;
        public UrlSelector.WeightEntry history;


        UrlResponse response;
    }

    protected Candidate[] candidates;
    Candidate selected;

    public void prepare(){
        String[] urls = owner.urls;

        List<Candidate> unsorted = new ArrayList<>();
        for(String url : urls){
            Candidate item = new Candidate();
            item.url = (url);
            item.weight = owner.getWeight(url);
            // The returned entry is the same object stored in the selector's list, so setting its
            // weight later changes getWeight for this url.
            item.history = owner.addHistoryEntry(url);
            unsorted.add(item);
        }

        // Highest weight first
        Collections.sort(unsorted, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByWeight((Candidate) lhs, (Candidate) rhs);
            }


            public int compareByWeight(Candidate lhs, Candidate rhs) {
                // Example: weights 3 and 7 give diff -4, so 1 is returned and 7 sorts first;
                // Collections.sort is stable, so equal weights keep the order of owner.urls.
                int diff = lhs.weight - rhs.weight;
                if (diff > 0) return -1;
                else if (diff < 0) return 1;
                else return 0;
            }
        });


        candidates = new Candidate[urls.length];
        unsorted.toArray(candidates);
    }

    // Reports failure once every candidate has ended without success
    protected void checkAllDone() {
        int count = 0;
        for(int i=0; i < candidates.length; ++i){
            Candidate candidate = candidates[i];
            if(candidate == null || candidate.response == null) continue;
            UrlResponse.State state = candidate.response.getState();
            if(state == UrlResponse.State.FAILED || state == UrlResponse.State.CANCELLED) count++;
        }
        // With no candidates the count and length are both 0, so failure is reported at once; a
        // candidate with no response yet keeps failure from being reported.
        if(count == candidates.length) owner.onFailure(this);
    }
}
