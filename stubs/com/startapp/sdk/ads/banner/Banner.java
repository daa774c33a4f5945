// Stand-in for the StartApp SDK, which no registry serves: only the members the app calls.
// A banner view from the layout that never has an ad to show.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showBanner() {
    }

    public void hideBanner() {
    }
}
