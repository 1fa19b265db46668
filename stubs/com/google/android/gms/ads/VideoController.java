// Stand-in for the Google Mobile Ads SDK (see MobileAds): its ads have no video to report on.
package com.google.android.gms.ads;

public class VideoController {

    /**
     * Callbacks are dropped here, so onVideoEnd never runs, unlike the SDK.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
