package dispatch;

/** One URL of a request queue, its call, and the stats its score goes to. */
public class Entry {
    public final String url;
    public final Stats stats;
    RequestCall call;
    int order;
    int index;

    /** Where an entry's score is kept. */
    public interface Stats {
        void addScore(int score);
    }

    Entry(String url, Stats stats) {
        this.url = url;
        this.stats = stats;
    }
}
