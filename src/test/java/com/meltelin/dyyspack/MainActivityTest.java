/*
 * Drives MainActivity under Robolectric, launching it through the package's launcher intent, and
 * checks the fragment shown at start, tab switching, back-key handling, square icon sizes and icon
 * downloads. One local HTTP server runs for the whole class, and the JVM proxy properties send the
 * app's HTTP requests to it. Glide is torn down after each test, so no loaded images or requests
 * carry over to the next activity. Fragment transactions commit on the main looper, so onScreen
 * idles it before reading the frame container.
 */
package com.meltelin.dyyspack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import imagehost.ImageHost;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Indexes line up: position i holds the tab and icon for fragment i, One through Four.
     */
    private static final int[] TABS = {R.id.one_linear, R.id.two_linear, R.id.three_linear, R.id.four_linear};
    private static final int[] ICONS = {R.id.one_img, R.id.two_img, R.id.three_img, R.id.four_img};
    private static HttpServer imageHost;

    /** Every launch loads the tab icons, so the image host's stand-in serves them in each test. */
    @BeforeClass
    public static void startImageHost() throws Exception {
        imageHost = ImageHost.start();
        // Requests go to the proxy whatever host they name, and the server looks up only the file
        // name in the path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(imageHost.getAddress().getPort()));
    }

    @AfterClass
    public static void stopImageHost() {
        imageHost.stop(0);
    }

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    private static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.meltelin.dyyspack");
        // Fails early if the manifest's launcher entry is not MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views exist and its
        // click listeners are set.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Fragment onScreen(MainActivity activity) {
        // Runs pending main-looper tasks so that a just-committed fragment replacement is in
        // place.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void startShowsOneFragment() {
        assertTrue(onScreen(launch()) instanceof OneFragment);
    }

    @Test
    public void startLoadsTabIconsFromImageHost() throws Exception {
        MainActivity activity = launch();
        // Polls up to 100 times, 100 ms apart, about 10 seconds, idling the looper so Glide's
        // main-thread callbacks can set the images.
        for (int i = 0; i < 100 && !iconsArrived(activity); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(iconsArrived(activity));
    }

    private static boolean iconsArrived(MainActivity activity) {
        for (int icon : ICONS) {
            // A null drawable or any drawable other than a BitmapDrawable counts as not yet
            // arrived.
            if (!(((ImageView) activity.findViewById(icon)).getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void eachTabSwapsInItsOwnFragment() {
        MainActivity activity = launch();
        Class<?>[] fragments = {OneFragment.class, TwoFragment.class, ThreeFragment.class, FourFragment.class};
        Fragment[] seen = new Fragment[4];
        // Clicking from tab four down to tab one makes every click a real switch, since launch
        // already shows tab one.
        for (int i = 3; i >= 0; i--) {
            activity.findViewById(TABS[i]).performClick();
            seen[i] = onScreen(activity);
            assertEquals(fragments[i], seen[i].getClass());
        }
        activity.findViewById(TABS[2]).performClick();
        // Clicking tab three again must bring back the same instance, not a new one.
        assertSame(seen[2], onScreen(activity));
    }

    @Test
    public void backKeyGoesToTheFragmentOnScreenWhichFinishes() {
        for (int tab : TABS) {
            // A fresh activity for each tab, since the back key finishes the previous one.
            MainActivity activity = launch();
            activity.findViewById(tab).performClick();
            onScreen(activity);
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void otherKeysAreNotConsumed() {
        MainActivity activity = launch();
        // An ordinary key is passed on, and the activity keeps running.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tabIconsMeasureSquare() {
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();
        for (int icon : ICONS) {
            View view = activity.findViewById(icon);
            // A positive width rules out two zero sizes passing as square.
            assertTrue(view.getMeasuredWidth() > 0);
            assertEquals(view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }
}
