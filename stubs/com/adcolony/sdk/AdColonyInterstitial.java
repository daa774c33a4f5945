// Stand-in for the AdColony SDK, which no registry serves: only the members the app calls.
// Never filled here, so show() has nothing to show.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    public boolean show() {
        return false;
    }
}
