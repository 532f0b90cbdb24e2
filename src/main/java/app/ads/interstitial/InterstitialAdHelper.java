/*
 * Only the static field carries state: callers build the helper and drop it, and whichever helper
 * was built last decides the interstitial that every screen reads.
 */
package app.ads.interstitial;

import android.content.Context;

import b.e.b.a.a.e;
import b.e.b.a.a.j;

/**
 * Holds the one interstitial that both screens show. Each new helper replaces it with a fresh
 * interstitial and requests an ad for it.
 */
public class InterstitialAdHelper {

    /**
     * Null until the first helper is built; each later helper overwrites it.
     */
    public static j interstitialAd;

    public InterstitialAdHelper(Context context) {
        interstitialAd = new j(context, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.b(new e.a_2().b());
    }
}
