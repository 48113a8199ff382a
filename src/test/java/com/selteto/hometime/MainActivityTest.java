/*
 * Robolectric tests for MainActivity that check which document event it fires into its WebView for
 * each key sequence. Each test drives a fresh activity through the down, up and longPress helpers,
 * then reads the WebView's last loaded URL. A URL still equal to PAGE means no event has fired
 * since launch. The helpers assert that the activity consumed each key, so a key it does not
 * handle fails at the call rather than at the URL check.
 */
package com.selteto.hometime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private static final String PAGE = "file:///android_asset/www/index.html";

    /**
     * JUnit makes a new test instance per test method, so every test starts from a freshly set-up
     * activity.
     */
    private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String page()
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the WebView is the first child of the content view; any other view there makes
        // the cast throw.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private void assertFired(String event)
    {
        // Only the last loaded URL is visible, so this checks just the most recent event.
        assertEquals("javascript:cordova.fireDocumentEvent('" + event + "');", page());
    }

    private void down(int keyCode)
    {
        assertTrue(activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
    }

    private void up(int keyCode)
    {
        assertTrue(activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode)));
    }

    private void longPress(int keyCode)
    {
        assertTrue(activity.onKeyLongPress(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
    }

    @Test
    public void launchLoadsConfigContentAndStartsInBackgroundOnlyWhenAsked()
    {
        assertEquals(PAGE, page());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        Intent intent = new Intent().putExtra("cdvStartInBackground", true);
        // Reassigning the field makes page() read the new activity's WebView.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals(PAGE, page());
    }

    @Test
    public void headsetShortPressFiresShort()
    {
        down(79);
        // Key 79 fires nothing on press; the choice between short and long is made on release.
        assertEquals(PAGE, page());
        up(79);
        assertFired("HEADSETHOOK_SHORT");
    }

    @Test
    public void headsetLongPressFiresLongAndNothingOnRelease()
    {
        down(79);
        longPress(79);
        up(79);
        assertFired("HEADSETHOOK_LONG");

        // Held on: auto-repeat down events arrive after the long press, then the release.
        down(79);
        longPress(79);
        // A repeat down after the long press must not turn the release back into a short press.
        down(79);
        up(79);
        assertFired("HEADSETHOOK_LONG");
    }

    @Test
    public void volumeDownShortPressFiresDownThenShort()
    {
        down(25);
        assertFired("VOLUME_DOWN_DOWN");
        up(25);
        assertFired("VOLUME_DOWN_SHORT");
    }

    @Test
    public void volumeDownLongPressFiresLongThenOnlyUp()
    {
        down(25);
        longPress(25);
        assertFired("VOLUME_DOWN_LONG");
        // Once the long press has fired, the release reports UP rather than SHORT.
        down(25);
        up(25);
        assertFired("VOLUME_DOWN_UP");
    }

    @Test
    public void otherKeyGoesToAndroid()
    {
        // Returning false leaves key 24 to Android, and the page stays untouched.
        assertFalse(activity.onKeyDown(24, new KeyEvent(KeyEvent.ACTION_DOWN, 24)));
        assertEquals(PAGE, page());
    }
}
