/*
 * Cordova host activity that loads the configured start page and turns headset-hook and
 * volume-down presses into document events fired in the page through javascript: URLs. It hides
 * itself at launch when started with the cdvStartInBackground extra. onKeyDown tracks each press
 * so onKeyLongPress can fire the long event and clear the short flag. onKeyUp fires the short
 * event only if that flag survived, then resets the flags for the next press.
 */
package com.selteto.hometime;

import android.os.Bundle;
import android.view.KeyEvent;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{
    /**
     * Per-key flag pairs shared by the three key handlers; the short flag decides whether a key-up
     * counts as a short press.
     */
    boolean shortPress = false;
    boolean longPress = false;
    boolean volumeDownShortPress = false;
    boolean volumeDownLongPress = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("cdvStartInBackground", false))
        {
            // The activity keeps running and loads its page, but its task is sent behind other
            // apps.
            moveTaskToBack(true);
        }


        // Set by <content> in config.xml
        loadUrl(launchUrl);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
        {
            loadUrl("javascript:cordova.fireDocumentEvent('HEADSETHOOK_LONG');");
            shortPress = false;
            longPress = true;
            return true;
        }

        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            loadUrl("javascript:cordova.fireDocumentEvent('VOLUME_DOWN_LONG');");
            volumeDownShortPress = false;
            volumeDownLongPress = true;
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
        {
            // Without tracking, the system would not deliver onKeyLongPress for this press.
            event.startTracking();

            if(longPress)
            {
                shortPress = false;
            }
            else
            {
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            loadUrl("javascript:cordova.fireDocumentEvent('VOLUME_DOWN_DOWN');");
            event.startTracking();
            if(volumeDownLongPress)
            {
                volumeDownShortPress = false;
            }
            else
            {
                volumeDownShortPress = true;
                volumeDownLongPress = false;
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
        {
            event.startTracking();
            // A quick tap reaches here with shortPress true and fires HEADSETHOOK_SHORT; a held
            // press had it cleared by onKeyLongPress, so only HEADSETHOOK_LONG was sent.
            if(shortPress)
            {
                loadUrl("javascript:cordova.fireDocumentEvent('HEADSETHOOK_SHORT');");
            }
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            loadUrl("javascript:cordova.fireDocumentEvent('VOLUME_DOWN_UP');");
            event.startTracking();

            // VOLUME_DOWN_UP fires on every release; VOLUME_DOWN_SHORT fires only when no long
            // press cleared the flag.
            if (volumeDownShortPress)
            {
                loadUrl("javascript:cordova.fireDocumentEvent('VOLUME_DOWN_SHORT');");
            }
            volumeDownShortPress = true;
            volumeDownLongPress  = false;
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
