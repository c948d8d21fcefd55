/*
 * Fixes the device id, launches twice so the second start has a push token to register, and lets
 * about 3 s of real and app time pass. It then prints one line per field read from the views and
 * stops the server.
 */
package com.dralavia.editor.punjabistatus;

import static com.dralavia.editor.punjabistatus.FirstScreenTest.launch;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dralavia.editor.punjabistatus.Custom.MyFirebaseInstanceIDService;

import example.AppsServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not a test: runs the app under Robolectric with the apps.example server
 * stand-in and prints what the launch screen shows. Run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        AppsServer.start();
        // A fixed id, since Robolectric's device has none and registration keys on it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // The first start has no push token yet and asks for the instance-ID service, which the
        // system then runs; the next start registers the device.
        FirstScreen first = launch();
        Robolectric.buildService(MyFirebaseInstanceIDService.class, shadowOf(first).getNextStartedService()).create().startCommand(0, 1);
        FirstScreen screen = launch();
        // Unlike waitFor, this checks no condition: it always runs 30 rounds of 100 ms real sleep
        // plus 100 ms of app time, 3 s in all.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        System.out.println("Title:  " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Status: " + ((TextView) screen.findViewById(R.id.Status_txt)).getText());
        System.out.println("Button: " + ((TextView) screen.findViewById(R.id.start_btn)).getText());
        // Reports "hidden" for GONE and INVISIBLE alike.
        System.out.println("Banner: " + (screen.findViewById(R.id.adView).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        RecyclerView apps = screen.findViewById(R.id.recyclerView_frame);
        // Only entries the RecyclerView has laid out as children are printed.
        for (int i = 0; i < apps.getChildCount(); i++) {
            System.out.println("App:    " + ((TextView) apps.getChildAt(i).findViewById(R.id.txt_app_name)).getText());
        }
        AppsServer.stop();
    }
}
