// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): AdRequest.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * These values are only stored, and no stub code reads them. The real SDK applies the content
     * rating and child-directed tag to the ad request.
     */
    final String maxAdContentRating;
    final boolean childDirected;

    AdRequest(String maxAdContentRating, boolean childDirected) {
        this.maxAdContentRating = maxAdContentRating;
        this.childDirected = childDirected;
    }

    public static class Builder {
        private String rating = "";
        private boolean childDirected;

        public Builder setMaxAdContentRating(String rating) { this.rating = rating; return this; }

        public Builder tagForChildDirectedTreatment(boolean tag) { this.childDirected = tag; return this; }

        public AdRequest build() { return new AdRequest(rating, childDirected); }
    }
}
