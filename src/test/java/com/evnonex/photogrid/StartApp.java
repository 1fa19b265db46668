/*
 * Resolves the package's launcher activity through the package manager, loads that class by
 * reflection and takes it through its whole lifecycle with the launch intent. The main looper is
 * then drained so any queued ad answers have run before the buttons' texts, the banner's state and
 * URL, and the overlay are printed.
 */
package com.evnonex.photogrid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of the app, not a test: does a launcher's part under Robolectric, which stands for the
 * device, and prints what the start screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Gives null when no activity of this package takes the launcher intent, and the next line
        // then throws.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        // Nothing is served here, so after this idle every ad load the screen made has answered
        // with no fill.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + launcher.activityInfo.name);
        for (int id : new int[] {R.id.start, R.id.btnFree, R.id.btnMore}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
        WebView banner = activity.findViewById(R.id.webView);
        System.out.println("Promo banner shows: " + (banner.getVisibility() == View.VISIBLE)
                + ", loaded: " + shadowOf(banner).getLastLoadedUrl());
        System.out.println("Loading overlay shows: "
                + (activity.findViewById(R.id.ad_loading_layout).getVisibility() == View.VISIBLE));
    }
}
