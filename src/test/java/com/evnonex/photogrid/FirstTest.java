/*
 * Checks the first start screen under Robolectric: what it shows, what each tap starts, and how
 * its ads and loading overlay behave. Ads come from the stub MobileAds, so a test calls serve for
 * an ad unit before the activity exists, and each load's answer is posted to the main looper.
 * create() therefore leaves every answer pending, while after launch() the tests expect served ads
 * already in place; idle() drains anything queued later, such as a reload. Shadows collect the
 * intents started, the toasts and the dialogs that the assertions read.
 */
package com.evnonex.photogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstTest {

    /**
     * Keys that serve queues ads under; a served ad fills only a load made with the same key.
     */
    private static final String INTERSTITIAL = "YOUR_LOADING_INTERSTITIAL_AD_UNIT_ID";
    private static final String POPUP = "YOUR_NATIVE_POPUP_AD_UNIT_ID";
    private static final String DIALOG = "YOUR_NATIVE_DIALOG_AD_UNIT_ID";
    /**
     * The market search that both Free and the exit dialog's Yes are expected to open.
     */
    private static final String PUBLISHER_SEARCH = "market://search?q=pub:Example Studio";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Replaced by every create or launch, so in tests that launch twice the later calls act on the
     * second activity.
     */
    private ActivityController<first> controller;
    private first activity;

    /** Creates the start screen only: the ads' answers wait on the main looper, the overlay shows. */
    private void create() {
        controller = Robolectric.buildActivity(first.class).create();
        activity = controller.get();
    }

    private void launch() {
        // setup() takes the activity through create, start, post-create, resume and visible, the
        // state a user sees.
        controller = Robolectric.buildActivity(first.class).setup();
        activity = controller.get();
    }

    /**
     * Runs every task waiting on the main looper, where the stub MobileAds posts each fill or
     * no-fill answer.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String nextStarted() {
        // Pops the oldest unread started intent and gives its data URI; with nothing started it
        // throws, so checks that nothing started call getNextStartedActivity directly.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private void goOffline() {
        // Sets every network the connectivity shadow knows to disconnected; tests call it before
        // launch for the banner and after it for taps.
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    private NativeAd.Image image(Bitmap bitmap) {
        return new NativeAd.Image(new BitmapDrawable(app.getResources(), bitmap));
    }

    @Test
    public void launchShowsButtonsFullScreenClearsSavedPathsAndHidesOverlayWithoutAd() {
        SharedPreferences saved = app.getSharedPreferences("savedPaths", Context.MODE_PRIVATE);
        // A saved path seeds the savedPaths preferences so the test can see the screen empty them.
        saved.edit().putString("path", "/sdcard/a.jpg").commit();
        create();
        // Right after create the overlay is up; with nothing served the interstitial load can only
        // end in no fill, yet the overlay must be gone once the screen is visible.
        assertEquals(View.VISIBLE, visibility(R.id.ad_loading_layout));
        controller.start().resume().visible();

        View screen = activity.getWindow().getDecorView();
        assertEquals("Start", text(screen, R.id.start));
        assertEquals("Free", text(screen, R.id.btnFree));
        assertEquals("More", text(screen, R.id.btnMore));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(saved.getAll().isEmpty());
        assertEquals(View.GONE, visibility(R.id.ad_loading_layout));
    }

    @Test
    public void servedInterstitialIsShownAndTheOverlayHidesWhenItCloses() {
        // The stub InterstitialAd takes an ad of any format, and its show() reports the ad closed
        // at once.
        MobileAds.serve(INTERSTITIAL, new NativeContentAd("Ad", "", "", null, Collections.emptyList()));
        create();
        // Only after idle has the load answer run; before it the overlay is still up.
        idle();
        assertEquals(View.GONE, visibility(R.id.ad_loading_layout));
    }

    @Test
    public void overlayHidesOnBackWithoutTheExitDialogAndWhenTheScreenStops() {
        create();
        activity.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.ad_loading_layout));
        assertNull(ShadowDialog.getLatestDialog());

        controller.start().resume();
        // Forces the overlay up again so the stop check below tests the stop, not the earlier
        // back.
        activity.findViewById(R.id.ad_loading_layout).setVisibility(View.VISIBLE);
        controller.pause().stop();
        assertEquals(View.GONE, visibility(R.id.ad_loading_layout));
    }

    @Test
    public void promoBannerLoadsOnlineAndItsLinksOpenAsGivenAndReloadTheBanner() {
        launch();
        WebView banner = activity.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(activity.URL1, shadowOf(banner).getLastLoadedUrl());
        // Expected height is 66% of the display width in integer math: a 480-pixel display gives
        // 480 * 66 / 100 = 316, the fraction dropped.
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth() * 66 / 100,
                banner.getLayoutParams().height);

        // Loads another page first, so the next check can tell that following a link reloads URL1.
        banner.loadUrl("about:blank");
        // True means the banner's client handled the link itself, here by starting an intent with
        // that URI rather than letting the WebView go there.
        assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "market://details?id=com.example.app"));
        assertEquals("market://details?id=com.example.app", nextStarted());
        assertEquals(activity.URL1, shadowOf(banner).getLastLoadedUrl());

        assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://www.app.example/about"));
        assertEquals("http://www.app.example/about", nextStarted());
    }

    @Test
    public void promoBannerIsHiddenOffline() {
        goOffline();
        launch();
        assertEquals(View.GONE, visibility(R.id.webView));
    }

    @Test
    public void startOpensMainActivityButNotWhileTheOverlayShows() {
        create();
        click(R.id.start);
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.start().resume().visible();
        click(R.id.start);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeAndMoreOpenMarketSearchesAndOfflineAToastSays() {
        launch();
        click(R.id.btnFree);
        assertEquals(PUBLISHER_SEARCH, nextStarted());
        click(R.id.btnMore);
        assertEquals("market://search?q=pub:Jane+Doe", nextStarted());

        goOffline();
        // Offline, More starts nothing and only a toast about the connection appears.
        click(R.id.btnMore);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appInstallAdPutsItsIconOnThePopupButtonShowsWhenTappedAndCloses() {
        Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        MobileAds.serve(POPUP, new NativeAppInstallAd("Photo Editor", "Edit your photos", "Install", image(icon)));
        launch();
        View popupButton = activity.findViewById(R.id.popupButton);
        assertEquals(View.VISIBLE, popupButton.getVisibility());
        assertNotNull(popupButton.getAnimation());
        assertSame(icon, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.popUpImageView)).getDrawable()).getBitmap());

        popupButton.performClick();
        View ad = activity.findViewById(R.id.popup_adplaceholder);
        assertEquals(View.VISIBLE, visibility(R.id.layoutContainer));
        assertEquals("Photo Editor", text(ad, R.id.popup_appinstall_headline));
        assertEquals("Edit your photos", text(ad, R.id.popup_appinstall_body));
        assertEquals("Install", text(ad, R.id.popup_appinstall_call_to_action));
        click(R.id.start);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Queued before closing, since closing is expected to request a fresh popup ad whose fill,
        // after idle, brings the button back.
        MobileAds.serve(POPUP, new NativeAppInstallAd("Next", "", "", image(icon)));
        click(R.id.close_ad_popup);
        assertEquals(View.GONE, visibility(R.id.layoutContainer));
        idle();
        assertEquals(View.VISIBLE, popupButton.getVisibility());
    }

    @Test
    public void contentAdWithoutLogoShowsTheAdsIconThenItsWordsUntilBack() {
        // A null logo and no images: the case where the screen must fall back on its own icon.
        MobileAds.serve(POPUP, new NativeContentAd("Collage", "Make a collage", "Open", null, Collections.emptyList()));
        launch();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.popUpImageView)).getDrawable()).getBitmap();
        // The shadow records which resource a bitmap was created from, which tells the
        // ic_action_ads fallback apart from an ad image.
        assertEquals(R.drawable.ic_action_ads, shadowOf(shown).getCreatedFromResId());

        click(R.id.popupButton);
        View ad = activity.findViewById(R.id.popup_adplaceholder);
        assertEquals("Collage", text(ad, R.id.contentAdsTitle));
        assertEquals("Make a collage", text(ad, R.id.contentAdsBody));
        assertEquals("Open", text(ad, R.id.contentAction));
        assertEquals(View.GONE, ad.findViewById(R.id.contentAdsLogo).getVisibility());

        MobileAds.serve(POPUP, new NativeContentAd("Next", "", "", null, Collections.emptyList()));
        // Back with the popup open only closes it, with no exit dialog, and asks for a new popup
        // ad, which the served Next ad answers after idle.
        activity.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.layoutContainer));
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.popupButton));
    }

    @Test
    public void backOpensTheExitDialogWhoseYesOpensThePublisherSearchAndWhoseNoFinishes() {
        launch();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No dialog ad was served, so the dialog's ad container stays gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.layoutContainer_dialog).getVisibility());
        dialog.findViewById(R.id.btnYes).performClick();
        assertEquals(PUBLISHER_SEARCH, nextStarted());
        assertTrue(activity.isFinishing());

        // A fresh launch, since the first activity is finishing; getLatestDialog then gives the
        // new dialog.
        launch();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preloadedDialogAdOfEitherFormatShowsInTheExitDialog() {
        // Served before launch so the dialog ad is preloaded and in place when back opens the
        // dialog.
        MobileAds.serve(DIALOG, new NativeAppInstallAd("Photo Editor", "", "Install",
                image(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))));
        launch();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layoutContainer_dialog).getVisibility());
        assertEquals("Photo Editor", text(dialog.getWindow().getDecorView(), R.id.popup_appinstall_headline_dialog));

        // Each served ad fills one load only, so the content format needs its own serve and a
        // fresh launch.
        MobileAds.serve(DIALOG, new NativeContentAd("Collage", "", "Open", null, Collections.emptyList()));
        launch();
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Collage", text(dialog.getWindow().getDecorView(), R.id.contentAdsTitle_dialog));
    }
}
