// Stand-in for the AdMob SDK's banner view (the real SDK is not served here): no network, nothing drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in fetches no banner, so a load has nothing to show. */
    public void loadAd(AdRequest adRequest) {
    }
}
