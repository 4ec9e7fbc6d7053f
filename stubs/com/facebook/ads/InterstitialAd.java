// Stand-in for the Audience Network SDK's interstitial (the real SDK is not served here): no
// network and nothing drawn. A load answers on the main thread after the call returns; a show
// answers displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private static Integer nextLoadError;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    /** For tests: the next load fails with this error code. */
    public static void failNextLoad(int code) {
        nextLoadError = code;
    }

    /**
     * The context is ignored here; only the placement id is kept, for the error text.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        Integer error = nextLoadError;
        nextLoadError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                // The error message is fixed text naming the placement, whereas the SDK supplies
                // its own message.
                listener.onError(this, new AdError(error, "No ad for " + placementId));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        // Both callbacks come in one posted task with no user action, while the SDK calls
        // dismissed only when the user closes the ad; onAdClicked and onLoggingImpression are
        // never called here.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public static class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static class LoadConfig {
        private final InterstitialAdListener listener;

        LoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
