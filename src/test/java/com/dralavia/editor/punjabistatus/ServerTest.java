/*
 * Runs FirstScreen against the local AppsServer, started once for the class. One test checks that
 * the device registers its push token, keyed by device id and package, with status "1" or "0"
 * depending on whether notifications are on. The other checks the horizontal app list built from
 * the server reply, its images and its link to the store.
 */
package com.dralavia.editor.punjabistatus;

import static com.dralavia.editor.punjabistatus.FirstScreenTest.launch;
import static com.dralavia.editor.punjabistatus.FirstScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavia.editor.punjabistatus.Custom.MyFirebaseInstanceIDService;
import com.google.firebase.iid.FirebaseInstanceId;

import example.AppsServer;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Glide's engine outlives a test in the sandbox, and an image load still running when a test ends
 * can leave a later load of that image waiting: the list test, which waits for an image, runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before all tests and stopped after them, so both tests share its recorded
        // registrations.
        AppsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppsServer.stop();
    }

    @Test
    public void registersTheDeviceOnceItHasAToken() throws Exception {
        // Robolectric's device has no id of its own.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        FirstScreen first = launch();
        // The first launch has no token yet and starts the instance-ID service instead of
        // registering.
        Intent service = shadowOf(first).getNextStartedService();
        assertEquals(MyFirebaseInstanceIDService.class.getName(), service.getComponent().getClassName());
        // Running the service produces the token that the next launch sends.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, service).create().startCommand(0, 1);

        FirstScreen screen = launch();
        // Advances the app's clock 2 s before the wait for the server's record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Registrations are keyed by device id and package name.
        final String key = "device-1/" + screen.getPackageName();
        waitFor(() -> AppsServer.registrations.containsKey(key));
        Map<String, String> registration = AppsServer.registrations.get(key);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registration.get("token"));
        // "1" while notifications are enabled, which is Robolectric's default.
        assertEquals("1", registration.get("status"));

        // With notifications off, the next start registers status "0".
        shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Same device and package, so the wait reads the record under the same key.
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "0".equals(AppsServer.registrations.get(key).get("status")));
    }

    @Test
    public void listsTheAppsThatAreNotInstalled() throws Exception {
        FirstScreen screen = launch();
        final RecyclerView list = screen.findViewById(R.id.recyclerView_frame);
        // The server's reply yields exactly two visible entries.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertEquals("Punjabi Shayari", ((TextView) list.getChildAt(0).findViewById(R.id.txt_app_name)).getText().toString());
        assertEquals("Gurmukhi Keyboard", ((TextView) list.getChildAt(1).findViewById(R.id.txt_app_name)).getText().toString());
        final ImageView image = list.getChildAt(0).findViewById(R.id.img_app);
        // The icon arrives later, through Glide on another thread, so the test waits for it too.
        waitFor(() -> image.getDrawable() != null);

        list.getChildAt(1).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Tapping the second entry opens the store page for that app's package.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.dralavia.gurmukhikeyboard"), store.getData());
    }
}
