// Stand-in for the Google Mobile Ads SDK (see MobileAds): hands a served native ad to the
// listener of its format.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored in this stub; only an ad queued with MobileAds.serve fills the load,
     * unlike the SDK, which asks its servers.
     */
    public void loadAd(AdRequest request) {
        MobileAds.load(builder.adUnitId, builder.adListener, ad -> {
            if (ad instanceof NativeAppInstallAd) {
                builder.appInstallListener.onAppInstallAdLoaded((NativeAppInstallAd) ad);
            } else {
                builder.contentListener.onContentAdLoaded((NativeContentAd) ad);
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        /**
         * Options are dropped in this stub; the SDK's loader applies them to the ads it requests.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
