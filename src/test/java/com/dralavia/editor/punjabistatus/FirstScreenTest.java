/*
 * Checks the launch screen under Robolectric with no server running. The status shown comes from
 * the bundled JSON, the banner and the app list stay hidden, taps show the loader and then open
 * the editor or the list, the toolbar menu rates and shares, and back asks for a rating before
 * finishing. The ad classes here answer every request with no fill on the next main-looper pass,
 * so the loader checks idle the looper between showing and closing. launch and waitFor also serve
 * the other test classes.
 */
package com.dralavia.editor.punjabistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dralavia.editor.punjabistatus.Custom.AppDialogs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {
    /**
     * Prefix of every store link the app builds; each check appends the package name.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Starts FirstScreen as a tap on the launcher icon does, from the manifest's launcher intent.
     */
    static FirstScreen launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Going through the launcher intent also checks that the manifest names FirstScreen as the
        // launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FirstScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FirstScreen.class, intent).setup().get();
    }

    /**
     * Runs the app's clock and the replies from other threads until done, for at most 10 s.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 100 ms of real time, which lets network threads answer, and advances
        // the app's clock by 100 ms; 100 rounds give the 10 s.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsAStatusFromTheAssetAndNoBanner() throws Exception {
        FirstScreen screen = launch();
        // No server runs in this class: the list request fails (the library logs it under
        // "JsonHttpRH") and the list stays empty.
        waitFor(() -> !ShadowLog.getLogsForTag("JsonHttpRH").isEmpty());

        assertEquals(screen.getString(R.string.app_name), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        TextView status = screen.findViewById(R.id.Status_txt);
        // Column 2 of each row holds a status's text; the shown status only needs to match one
        // row.
        JSONArray rows = new JSONArray(screen.readStatusJson());
        boolean fromAsset = false;
        for (int i = 0; i < rows.length(); i++) {
            fromAsset |= rows.getJSONArray(i).getString(2).equals(status.getText().toString());
        }
        assertTrue(fromAsset);
        assertEquals(FirstScreen.fontNames[1], EditorTest.font(status));
        // The banner is expected to be hidden because its load fails with no fill.
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
        // No adapter is set when the list request fails.
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.recyclerView_frame)).getAdapter());
    }

    @Test
    public void aTapOnTheStatusStoresItsPositionAndOpensTheEditor() {
        FirstScreen screen = launch();
        TextView status = screen.findViewById(R.id.Status_txt);
        status.performClick();
        // The loader shows at once on the tap, before any ad reply.
        assertTrue(AppDialogs.loadingDialog.isShowing());

        // Running the posted no-fill reply closes the loader and starts the editor.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppDialogs.loadingDialog.isShowing());
        int position = screen.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("position", -1);
        // The stored position must index the very status that was shown.
        assertEquals(status.getText().toString(), FirstScreen.statusItems.get(position).getText());
        assertEquals(StatusViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStartButtonOpensTheList() {
        FirstScreen screen = launch();
        screen.findViewById(R.id.start_btn).performClick();
        assertTrue(AppDialogs.loadingDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppDialogs.loadingDialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMenuRatesAndShares() {
        FirstScreen screen = launch();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        MenuItem rate = menu.findItem(R.id.rate_app);
        // The rate icon is tinted white, which is checked as an equal colour filter.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN), rate.getIcon().getColorFilter());

        screen.onOptionsItemSelected(rate);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(STORE + screen.getPackageName()), store.getData());

        // Sharing goes through a chooser, so the SEND intent is the chooser's EXTRA_INTENT.
        screen.onOptionsItemSelected(menu.findItem(R.id.share_app));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + screen.getPackageName()));
    }

    @Test
    public void backAsksForARatingThenFinishes() {
        FirstScreen screen = launch();
        screen.onBackPressed();
        // Back alone does not finish the screen; the answer to the rate dialog decides.
        assertFalse(screen.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        // Declining finishes the screen without opening anything.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A new screen is launched because the first one is already finishing.
        screen = launch();
        screen.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(STORE + screen.getPackageName()), store.getData());
    }
}
