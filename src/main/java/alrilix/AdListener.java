/*
 * Callbacks for each stage of an ad's life, each given the placement string it concerns.
 */
package alrilix;

public interface AdListener {
    void onAdLoaded(String pos);

    void onAdLoadFailed(String pos);

    void onAdDisplayed(String pos);

    void onAdHidden(String pos);

    void onAdClicked(String pos);

    void onAdRewarded(String pos);
}
