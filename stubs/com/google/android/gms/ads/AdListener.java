// Stand-in for the ads SDK's AdListener: ads are not rebuilt here, so no ad is ever closed and
// onAdClosed is never called by the stand-ins.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
