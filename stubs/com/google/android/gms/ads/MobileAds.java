// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It reaches no network:
// each load fails with no fill, unless a test has served an ad for that ad unit with serve().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class MobileAds {

    private static final Map<String, NativeAd> served = new HashMap<>();

    /**
     * Does nothing in this stub, while the SDK starts its ad services with the given application
     * code.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    /** For tests only: the next load of adUnitId fills with ad, once. The app never calls it. */
    public static void serve(String adUnitId, NativeAd ad) {
        served.put(adUnitId, ad);
    }

    /** Answers a load of adUnitId on the main thread after the caller returns, as the real SDK does. */
    static void load(String adUnitId, AdListener listener, Consumer<NativeAd> onFilled) {
        NativeAd ad = served.remove(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            } else {
                onFilled.accept(ad);
            }
        });
    }
}
