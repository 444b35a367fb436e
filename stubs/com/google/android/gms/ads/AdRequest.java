// Stand-in for Google's Mobile Ads SDK class of the same name (no ad network here: it delivers no ad).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
