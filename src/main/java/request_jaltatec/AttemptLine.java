package request_jaltatec;

import vellevan.UrlSelector;

/** The URL that answered, and the weight line its attempt is scored on. */
public class AttemptLine {
    public final String url;
    public final UrlSelector.WeightEntry weight;

    public AttemptLine(String url, UrlSelector.WeightEntry weight) {
        this.url = url;
        this.weight = weight;
    }
}
