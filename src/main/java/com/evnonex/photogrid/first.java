/*
 * Start screen for the app. It shows a full-screen interstitial behind a loading overlay and
 * offers buttons that open the main screen or store searches. It also loads a web banner, pulses a
 * floating native-ad button that opens an inline ad panel, and asks for confirmation on exit in a
 * dialog that can carry a preloaded native ad. Ad loader callbacks only store the delivered ad and
 * its type in fields. The populate methods read those fields later, when views are inflated. The
 * loading overlay's visibility and IsNativeAdVisible act as shared gates: onClick ignores taps
 * while either is set, and onBackPressed closes whichever layer is on top first.
 */
package com.evnonex.photogrid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * Acts as its own click listener for the start, free and more buttons; the popup button's listener
 * set to this object is replaced later in onCreate.
 */
public class first extends Activity implements View.OnClickListener {

    /**
     * Receives the inline native ad view inflated when the popup button is tapped; emptied when
     * that ad is closed or back is pressed.
     */
    FrameLayout frameLayout;

    Button more, free, start;
    Context context;
    WebView webView;
    /**
     * Page shown in the WebView; it is also reloaded whenever a link inside it is tapped, so the
     * view stays on this page.
     */
    String URL1 = "http://www.app.example/BadgeAd/Android/startad.php?id=com.evnonex.photogrid";
    /**
     * Screen size in pixels, read once in onCreate; height sizes the loading overlay and width
     * sizes the WebView.
     */
    private int width, height;
    private InterstitialAd mInterstitialAdloading;
    private RelativeLayout adLoadingLayout;
    /**
     * Ad unit used by the interstitial requested in setUpLoadingTimeAd.
     */
    private static String LOADING_FULLSCREEN_AD_ID = "YOUR_LOADING_INTERSTITIAL_AD_UNIT_ID";
    private AdRequest adRequest;
    /**
     * Set in onCreate before any ad view is populated; every populate method reads its height, so
     * none may run earlier.
     */
    Display display;

    private LinearLayout requestPopup;
    LinearLayout layoutContainer;
    ImageView popUpImageView;
    Animation animation;
    /**
     * Latest ad from each loader. The "_dialog" fields feed the exit dialog and the others feed
     * the inline panel.
     */
    private NativeAppInstallAd appInstallAd, appInstallAd_dialog;
    private NativeContentAd contentAd, contentAd_dialog;
    /**
     * Records which callback fired last, choosing between the app-install and content ad when
     * views are built.
     */
    boolean isNativeInstall, isNativeInstall_dialog;
    /**
     * True while the inline native ad panel is open; onClick ignores button taps while it is set.
     */
    private boolean IsNativeAdVisible = false;
    /**
     * Set when a dialog ad arrives and cleared on load failure; exitConfirmDialog inserts an ad
     * only when it is true.
     */
    boolean adloaded = false;

    /**
     * Opens url with an ACTION_VIEW intent only when some network is connected. If no app can
     * handle the intent, startActivity throws and the user sees a toast instead of a crash.
     */
    private void actionView(String url) {
        if (isConnectedToInternet()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(first.this, "No app found to open this link", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(first.this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties the "savedPaths" preferences file; commit writes synchronously, so the clear is
     * stored before onCreate returns.
     */
    private void clearpreferences() {
        SharedPreferences preferences = getSharedPreferences("savedPaths", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Builds the exit dialog. Both buttons dismiss it and finish the activity, and "yes" also
     * opens a store search first.
     */
    private void exitConfirmDialog() {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        // Styling failures are logged and ignored so the dialog still shows with the default
        // window look.
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.exit_confirm_dialog_layout);
        // Applied after setContentView, so the window spans the screen width and is only as tall
        // as its content.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        TextView yes = (TextView) dialog.findViewById(R.id.btnYes);
        yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // actionView runs before finish, so the store intent is started from a live
                // activity.
                actionView("market://search?q=pub:Example Studio");
                finish();
            }
        });

        TextView no = (TextView) dialog.findViewById(R.id.btnNo);
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.popup_adplaceholder_dialog);
        LinearLayout containerLayout = (LinearLayout) dialog.findViewById(R.id.layoutContainer_dialog);

        // Uses only the ad last delivered to refreshAd_dialog's callbacks; without one, the
        // container keeps the visibility set in the layout file.
        if (adloaded) {
            containerLayout.setVisibility(View.VISIBLE);
            NativeAdView adView;
            // Chooses the layout and populate method that match the type of the stored dialog ad.
            if (isNativeInstall_dialog) {
                adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup_dialog, null);
                populateAppInstallAdView_dialog(appInstallAd_dialog, (NativeAppInstallAdView) adView);

            } else {
                adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads_dialog, null);
                showNativeContentAd_dialog(contentAd_dialog, (NativeContentAdView) adView);
            }
            // Clears any earlier child before inserting the newly inflated ad view.
            layout.removeAllViews();
            layout.addView(adView);
        }
        dialog.show();
    }

    /**
     * Wires the floating popup button and its inline ad panel, then requests the first popup ad.
     * The panel starts INVISIBLE, so it keeps its space but shows nothing until a tap.
     */
    private void initNativeAdvanced() {

        // The SDK is initialised before refreshAd below issues its first request.
        MobileAds.initialize(this, " YOUR_ADMOB_APP_ID");
        requestPopup = (LinearLayout) findViewById(R.id.popupButton);
        frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
        popUpImageView = (ImageView) findViewById(R.id.popUpImageView);
        // Decoded only to size the popup icon.
        Bitmap dImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_action_ads);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Both sides use the bitmap's width scaled by 0.8, which gives a square; a 96 px icon
        // yields (int)76.8 = 76 px.
        params.width = (int) (dImage.getWidth() * 0.8);
        params.height = (int) (dImage.getWidth() * 0.8);

        popUpImageView.setLayoutParams(params);
        layoutContainer.setVisibility(View.INVISIBLE);
        requestPopup.setOnClickListener(this);
        // Repeats forever; the pulse runs until the popup's click handler cancels it.
        animation.setRepeatCount(Animation.INFINITE);
        // Requests the first popup ad; its callbacks reveal requestPopup when the ad arrives.
        refreshAd();
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. A null
     * manager, a null list or any exception all yield false.
     */
    private boolean isConnectedToInternet() {
        try {
            ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connec != null) {
                NetworkInfo[] info = connec.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Binds an app-install ad into the inline panel. It registers the asset views, fills in text
     * and icon, sizes the media view, and calls setNativeAd only after all assets are registered.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          final NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        // The callback only defers to the default behaviour, so the end of a video triggers
        // nothing extra here.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
        View btnclose = adView.findViewById(R.id.close_ad_popup);

        // Closing empties the panel and clears IsNativeAdVisible so button taps work again. It
        // then asks refreshAd for a new ad, which re-shows the popup button when it arrives.
        btnclose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible = false;
                refreshAd();

            }
        });
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        // Made visible explicitly, whatever visibility the layout gives it.
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        // The media view spans the full display width, and its height is display height / 3.5; a
        // 1080x1920 display gives 1080 by (int)548.57 = 548 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        params.width = display.getWidth();
        params.height = (int) (display.getHeight() / 3.5f);

        MediaView mediaview = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
        mediaview.setLayoutParams(params);
        adView.setMediaView(mediaview);
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Dialog variant of the app-install binding. It uses the dialog layout's ids, has no close
     * button, and leaves the media view's width as WRAP_CONTENT.
     */
    private void populateAppInstallAdView_dialog(NativeAppInstallAd nativeAppInstallAd,
                                                 final NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Only the height is set; for example, 1920 / 3.5 truncates to 548 px.
        params.height = (int) (display.getHeight() / 3.5f);

        MediaView mediaview = (MediaView) adView.findViewById(R.id.popup_appinstall_image_dialog);
        mediaview.setLayoutParams(params);
        adView.setMediaView(mediaview);

        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Requests one native ad of either type for the floating popup. Whichever listener fires
     * stores the ad and records its type in isNativeInstall. It then puts the ad's image on the
     * popup icon and reveals, enables and animates requestPopup.
     */
    private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), "YOUR_NATIVE_POPUP_AD_UNIT_ID");

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                isNativeInstall = true;
                // The icon drawable is cast to BitmapDrawable so its bitmap can be copied onto the
                // popup.
                Bitmap sImage = ((BitmapDrawable) ad.getIcon().getDrawable()).getBitmap();
                popUpImageView.setImageBitmap(sImage);
                appInstallAd = ad;
                requestPopup.setVisibility(View.VISIBLE);
                requestPopup.setEnabled(true);
                requestPopup.startAnimation(animation);
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                isNativeInstall = false;

                // Uses the ad's logo when it is a BitmapDrawable; a missing logo or a failed cast
                // falls back to the bundled ic_action_ads image.
                Bitmap sImage = null;
                try {
                    if (ad.getLogo() != null && ad.getLogo().getDrawable() != null) {
                        sImage = ((BitmapDrawable) ad.getLogo().getDrawable()).getBitmap();
                    }
                    if (sImage == null)
                        sImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
                } catch (Exception e) {
                    if (sImage == null)
                        sImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
                }
                popUpImageView.setImageBitmap(sImage);
                contentAd = ad;
                requestPopup.setVisibility(View.VISIBLE);
                requestPopup.setEnabled(true);
                requestPopup.startAnimation(animation);
            }
        });

        // Video assets in both loaders start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);
        // A failed load does nothing here, so the popup button keeps its current state.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Preloads the exit dialog's ad without showing anything. The callbacks only store the ad and
     * its flags, which exitConfirmDialog reads later.
     */
    private void refreshAd_dialog() {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), "YOUR_NATIVE_DIALOG_AD_UNIT_ID");

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                adloaded = true;
                isNativeInstall_dialog = true;
                appInstallAd_dialog = ad;
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                adloaded = true;
                isNativeInstall_dialog = false;
                contentAd_dialog = ad;
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failure clears adloaded, so exitConfirmDialog skips the ad even if an earlier ad
                // is still stored.
                adloaded = false;
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Covers the screen with the loading overlay while an interstitial loads. The ad is shown as
     * soon as it loads, and the overlay is hidden when the ad closes or fails.
     */
    private void setUpLoadingTimeAd() {
        adLoadingLayout = (RelativeLayout) findViewById(R.id.ad_loading_layout);
        adLoadingLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams adLoadingParam = adLoadingLayout.getLayoutParams();
        // Uses height from onCreate, so this method must run after height is read.
        adLoadingParam.height = height;
        adLoadingLayout.setLayoutParams(adLoadingParam);
        mInterstitialAdloading = new InterstitialAd(this);
        mInterstitialAdloading.setAdUnitId(LOADING_FULLSCREEN_AD_ID);
        mInterstitialAdloading.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // onStop may null the field before the load completes; this check keeps show
                    // from running in that case.
                    if (mInterstitialAdloading != null) {
                        if (mInterstitialAdloading.isLoaded()) {
                            mInterstitialAdloading.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adRequest = new AdRequest.Builder().build();
        mInterstitialAdloading.loadAd(adRequest);
    }

    /**
     * Binds a content ad into the inline panel. The image height is display height / 3.5, and only
     * the ad's first image is shown.
     */
    private void showNativeContentAd(NativeContentAd nativeContentAd, final NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
        adView.setBodyView(adView.findViewById(R.id.contentAdsBody));
        ImageView contentImage = (ImageView) adView.findViewById(R.id.contentAdsImage);
        ViewGroup.LayoutParams params = contentImage.getLayoutParams();
        params.height = (int) (display.getHeight() / 3.5f);
        contentImage.setLayoutParams(params);
        adView.setImageView(contentImage);
        adView.setCallToActionView(adView.findViewById(R.id.contentAction));
        adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));

        // Same close behaviour as the app-install panel: it empties the panel, re-enables taps and
        // requests another popup ad.
        adView.findViewById(R.id.close_ad_content).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible = false;
                refreshAd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        // A missing logo hides its view rather than leaving an empty slot.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // An empty image list leaves the image view showing whatever the layout set.
        if (nativeContentAd.getImages().size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
        }
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Dialog variant of the content binding, without a close button; the image's width wraps and
     * its height is display height / 3.5.
     */
    private void showNativeContentAd_dialog(NativeContentAd nativeContentAd,
                                            NativeContentAdView adView_dialog) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.height = (int) (display.getHeight() / 3.5f);
        // The same view is registered as the ad's image view below, so it keeps these params.
        View imgDial = adView_dialog.findViewById(R.id.contentAdsImage_dialog);
        imgDial.setLayoutParams(params);
        adView_dialog.setHeadlineView(adView_dialog.findViewById(R.id.contentAdsTitle_dialog));
        adView_dialog.setBodyView(adView_dialog.findViewById(R.id.contentAdsBody_dialog));
        adView_dialog.setImageView(adView_dialog.findViewById(R.id.contentAdsImage_dialog));
        adView_dialog.setCallToActionView(adView_dialog.findViewById(R.id.contentAction_dialog));
        adView_dialog.setLogoView(adView_dialog.findViewById(R.id.contentAdsLogo_dialog));

        ((TextView) adView_dialog.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView_dialog.getBodyView()).setText(nativeContentAd.getBody());
        adView_dialog.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView_dialog.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView_dialog.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView_dialog.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView_dialog.getLogoView().setVisibility(View.VISIBLE);
        }
        if (nativeContentAd.getImages().size() > 0) {
            ((ImageView) adView_dialog.getImageView()).setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
        }
        adView_dialog.setNativeAd(nativeContentAd);
    }

    /**
     * Back first closes an open inline ad panel and requests a replacement popup ad. Otherwise it
     * hides the loading overlay if it is up, and once the overlay is gone, it opens the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {
        if (layoutContainer.getVisibility() == View.VISIBLE) {
            // Loading is asynchronous, so the new popup ad arrives after the panel below is
            // cleared.
            refreshAd();
            frameLayout.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
            IsNativeAdVisible = false;
        } else {
            // Requests a new dialog ad. Because loading is asynchronous, the dialog shown just
            // below uses the ad from an earlier request.
            refreshAd_dialog();
            if (adLoadingLayout.getVisibility() == View.GONE) {
                refreshAd_dialog();
                exitConfirmDialog();
            } else {
                adLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ignores taps while the loading overlay covers the screen or the inline ad panel is open.
     */
    @Override
    public void onClick(View v) {
        if (adLoadingLayout.getVisibility() == View.VISIBLE)
            return;

        if (IsNativeAdVisible)
            return;

        switch (v.getId()) {
            case R.id.start:

                // Starts MainActivity without finishing this one, so back returns to this screen.
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);

                break;

            case R.id.btnFree:
                // Both store buttons go through actionView, so an offline tap shows a toast.
                actionView("market://search?q=pub:Example Studio");

                break;

            case R.id.btnMore:
                actionView("market://search?q=pub:Jane+Doe");
                break;

            default:
                break;
        }
    }

    /**
     * Setup order matters: display and screen size are read before setUpLoadingTimeAd and the
     * populate methods use them. initNativeAdvanced must also run before requestPopup's listener
     * is replaced.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.first);

        context = this;
        adLoadingLayout = (RelativeLayout) findViewById(R.id.ad_loading_layout);
        display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        // Pushes the start buttons down by a third of the screen, for example 640 px on a 1920 px
        // tall display.
        int topPadding = height / 3;
        setUpLoadingTimeAd();

        more = (Button) findViewById(R.id.btnMore);
        free = (Button) findViewById(R.id.btnFree);
        start = (Button) findViewById(R.id.start);

        more.setOnClickListener(this);
        free.setOnClickListener(this);
        start.setOnClickListener(this);

        LinearLayout ll = (LinearLayout) findViewById(R.id.startbuttonlayout);
        ll.setPadding(0, topPadding, 0, 0);

        webView = (WebView) findViewById(R.id.webView);

        // Preloads the exit dialog ad early so it may be ready by the first back press.
        refreshAd_dialog();
        try {
            if (isConnectedToInternet()) {
                ViewGroup.LayoutParams winparams = webView.getLayoutParams();
                // The WebView is 66% of the screen width tall; a 1080 px wide screen gives 71280 /
                // 100 = 712 px.
                winparams.height = (width * 66) / 100;
                webView.setLayoutParams(winparams);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.loadUrl(URL1);
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setVisibility(View.VISIBLE);
                // Every tapped link reloads URL1 in place and passes the tapped url to actionView;
                // returning true stops the WebView from navigating itself.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        webView.loadUrl(URL1);
                        actionView(url);
                        return true;
                    }
                });
            } else {
                webView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
        initNativeAdvanced();
        // Replaces the listener set in initNativeAdvanced, so taps on the popup run this handler
        // instead of onClick.
        requestPopup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the pulse and hides and disables the button, so it cannot be tapped again
                // until refreshAd delivers another ad.
                animation.cancel();
                animation.reset();
                requestPopup.clearAnimation();
                requestPopup.setVisibility(View.INVISIBLE);
                requestPopup.setEnabled(false);
                layoutContainer.setVisibility(View.VISIBLE);
                IsNativeAdVisible = true;
                // Always true right after the line above, so an ad view is inflated on every tap.
                if (layoutContainer.getVisibility() == View.VISIBLE) {
                    NativeAdView adView;
                    // Reflects the most recent refreshAd callback and picks which stored ad and
                    // layout to use.
                    if (isNativeInstall) {
                        adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup, null);
                        populateAppInstallAdView(appInstallAd, (NativeAppInstallAdView) adView);
                    } else {
                        adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads, null);
                        showNativeContentAd(contentAd, (NativeContentAdView) adView);
                    }
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            }
        });
        // Runs on every creation, so saved paths never survive a new start of this screen.
        clearpreferences();
    }

    /**
     * Hides the overlay and drops the interstitial reference, so a load that finishes after the
     * activity stops is not shown.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            adLoadingLayout.setVisibility(View.GONE);
            mInterstitialAdloading = null;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
