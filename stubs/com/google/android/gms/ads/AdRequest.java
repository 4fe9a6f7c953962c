// Stand-in for the ads SDK's AdRequest: ads are not rebuilt here, and no request is ever sent.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Ignores deviceId here.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
