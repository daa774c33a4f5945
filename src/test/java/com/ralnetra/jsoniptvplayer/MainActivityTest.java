/*
 * Tests the start screen MainActivity under Robolectric. Saved lists live as JSON under task list
 * in shared preferences, the privacy flag lives in MainActivity.PREFS_NAME, and a local TestServer
 * can answer the config request. start builds the activity and moves the clock 400 ms on, rows and
 * laidOut force a layout so rows can be read and clicked, and click and fragmentDialog idle the
 * looper so posted work runs. Together the tests cover saved lists, opening a list into
 * MainActivity3 with its extras, server config, updates, no network, privacy, the play-link
 * dialog, button focus and exit.
 */
package com.ralnetra.jsoniptvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.time.Duration;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Path the config is served on; server.count(INFO) shows whether the app asked for it.
     */
    static final String INFO = "/info-v1.2.json";

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * commit is synchronous, so the JSON is stored before the activity reads it.
     */
    static void saveLists(String json) {
        prefs("shared preferences").edit().putString("task list", json).commit();
    }

    /**
     * Marks the privacy policy as accepted, so the privacy dialog does not become the latest
     * dialog in tests that look for another one.
     */
    static void policyAccepted() {
        prefs(MainActivity.PREFS_NAME).edit().putBoolean("dialogShown", true).commit();
    }

    /**
     * Builds one employees entry. appversion 1.2 gives no update dialog and 1.3 opens one, and
     * count 3 becomes the suffix added to ch1. start becomes the startapp extra, retry is passed
     * through, and en picks the ad path.
     */
    static String config(String appversion, String en) {
        return "{\"employees\":[{\"TextBar\":\"Welcome\",\"appversion\":\"" + appversion + "\",\"en\":\"" + en
                + "\",\"count\":\"3\",\"reward\":\"false\",\"start\":\"true\",\"retry\":\"2\"}]}";
    }

    /** Starts MainActivity and lets its delayed start-up (400 ms) run. */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return activity;
    }

    static RecyclerView rows(MainActivity activity) {
        return laidOut(activity.findViewById(R.id.recyclerview));
    }

    /** Lays a list out on a large screen, so that all its rows are there to click. */
    static RecyclerView laidOut(RecyclerView rows) {
        // EXACTLY sizes keep the RecyclerView from shrinking to its content, so as many rows as
        // fit in 2000 pixels are laid out. Without the item animator, deleted rows leave the
        // children at once.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1280, 2000);
        rows.setItemAnimator(null);
        return rows;
    }

    static String rowNames(MainActivity activity) {
        RecyclerView rows = rows(activity);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.append(((TextView) rows.getChildAt(i).findViewById(R.id.text_line1)).getText()).append(';');
        }
        return names.toString();
    }

    static Dialog fragmentDialog(MainActivity activity, String tag) {
        // Showing a DialogFragment is a posted fragment transaction; until it runs,
        // findFragmentByTag returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Clicks and lets what the click posts run (dialog buttons answer through a handler). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent openFirstRow(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity or null.
        rows(activity).getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsSavedListsAfterDelay() {
        saveLists("[{\"line1\":\"News\",\"line2\":\"http://127.0.0.1:1/news.json\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No adapter is set before the 400 ms delay, so the saved list appears only after idleFor.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals("News;", rowNames(activity));
    }

    @Test
    public void addListThroughDialogShowsAndSurvivesRestart() {
        policyAccepted();
        MainActivity activity = start();
        activity.findViewById(R.id.button_insert).performClick();
        Dialog dialog = fragmentDialog(activity, "example dialog");
        ((EditText) dialog.findViewById(R.id.edit_line1)).setText("Sports");
        ((EditText) dialog.findViewById(R.id.edit_line2)).setText("http://127.0.0.1:1/sports.json");
        // ExampleDialog builds an androidx AlertDialog, so its getButton is reached through that
        // type rather than the platform one.
        click(((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));

        assertEquals("Sports;", rowNames(activity));
        // A second start builds a new activity that reads the preferences again, which shows the
        // added list was saved.
        assertEquals("Sports;", rowNames(start()));
    }

    @Test
    public void deleteRemovesThatRowAndIsSaved() {
        saveLists("[{\"line1\":\"A\",\"line2\":\"http://a\"},{\"line1\":\"B\",\"line2\":\"http://b\"}]");
        policyAccepted();
        MainActivity activity = start();

        // Deleting row 0 leaves only B, and the restart shows the removal was written back.
        rows(activity).getChildAt(0).findViewById(R.id.button_delete).performClick();

        assertEquals("B;", rowNames(activity));
        assertEquals("B;", rowNames(start()));
    }

    @Test
    public void openListStartsListScreenAndHidesInsertButtonWithoutConfig() {
        saveLists("[{\"line1\":\"News\",\"line2\":\"http://one<=>http://two<=>key\"}]");
        policyAccepted();
        // With no active network the config is never fetched, so the defaults apply: count 2 in
        // ch1, startapp false and the + button hidden.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = start();

        Intent opened = openFirstRow(activity);

        assertEquals(MainActivity3.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://one<=>http://two<=>key<=>2", opened.getStringExtra("ch1"));
        assertEquals("false", opened.getStringExtra("startapp"));
        assertTrue(opened.hasExtra("reward") && opened.hasExtra("retry"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_insert).getVisibility());
    }

    @Test
    public void openEncryptedListDecryptsLinkWithDe() throws Exception {
        // The stored link is AES-encrypted with a 16-byte key and Base64-encoded; opening the row
        // is expected to decrypt it before the count is added.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES"));
        String stored = Base64.getEncoder().encodeToString(cipher.doFinal("http://one<=>http://two".getBytes(StandardCharsets.UTF_8)));
        saveLists("[{\"line1\":\"Secret\",\"line2\":\"" + stored + "\"},{\"line1\":\"Plain\",\"line2\":\"lists.example/list.json\"}]");
        policyAccepted();
        MainActivity activity = start();

        Intent opened = openFirstRow(activity);

        assertEquals("http://one<=>http://two<=>2", opened.getStringExtra("ch1"));
        // A link that can't be decoded doesn't open the list tapped before it.
        rows(activity).getChildAt(1).performClick();
        // The first intent was already taken by openFirstRow, so this one comes from the second
        // tap.
        assertFalse(shadowOf(activity).getNextStartedActivity().getStringExtra("ch1").startsWith("http://one"));
    }

    @Test
    public void configFromServerSetsBannerCountAndAdPath() throws Exception {
        saveLists("[{\"line1\":\"News\",\"line2\":\"http://one\"}]");
        policyAccepted();
        // try-with-resources closes the server even when an assertion fails.
        try (TestServer server = new TestServer().servingAppInfo().serve(INFO, config("1.2", "1"))) {
            MainActivity activity = start();
            TextView banner = activity.findViewById(R.id.textView);
            // The banner stays empty until the config response arrives, so the test polls instead
            // of idling once.
            TestServer.waitFor(() -> banner.getText().length() > 0);

            assertEquals("Welcome", banner.getText().toString());
            assertNull(ShadowDialog.getLatestDialog());
            Intent opened = openFirstRow(activity);
            assertEquals("http://one<=>3", opened.getStringExtra("ch1"));
            assertEquals("true", opened.getStringExtra("startapp"));
            assertEquals("2", opened.getStringExtra("retry"));
            // Idles so that the ad path started by opening a list can finish before the + button
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // en 1: the interstitial path runs (the stand-in answers "not filled"), the + button stays.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.button_insert).getVisibility());
        }
    }

    @Test
    public void otherAppVersionOpensUpdateDialog() throws Exception {
        policyAccepted();
        try (TestServer server = new TestServer().servingAppInfo().serve(INFO, config("1.3", "4"))) {
            start();
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);

            android.app.AlertDialog update = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Our App got Update تحديث", shadowOf(update).getTitle().toString());
            assertTrue(update.isShowing());
        }
    }

    @Test
    public void withoutNetworkToastsAndFetchesNothing() throws Exception {
        try (TestServer server = new TestServer().servingAppInfo().serve(INFO, config("1.3", "1"))) {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            start();
            // Sleeps in real time, then idles a second, so any request that was going to be sent
            // has time to reach the server before the count is checked.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            assertEquals("لايوجد اتصال بالانترنيت No internet connection", ShadowToast.getTextOfLatestToast());
            assertEquals(0, server.count(INFO));
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void privacyShowsUntilAccepted() {
        start();
        android.app.AlertDialog policy = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Privacy Policy", shadowOf(policy).getTitle().toString());

        click(policy.getButton(Dialog.BUTTON_POSITIVE));

        assertTrue(prefs(MainActivity.PREFS_NAME).getBoolean("dialogShown", false));
        // reset clears Robolectric's record of dialogs, so a null latest dialog after the second
        // start means no privacy dialog was shown.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyCancelFinishes() {
        MainActivity activity = start();
        // The negative button is expected to finish the activity without setting the flag.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE));

        assertTrue(activity.isFinishing());
        assertFalse(prefs(MainActivity.PREFS_NAME).getBoolean("dialogShown", false));
    }

    @Test
    public void playLinkDialogStartsPlayer() {
        policyAccepted();
        MainActivity activity = start();
        activity.findViewById(R.id.network_Button).performClick();
        Dialog dialog = fragmentDialog(activity, "playerdialog");
        ((EditText) dialog.findViewById(R.id.edit_link)).setText("http://127.0.0.1:1/live.m3u8");
        click(((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(playerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/live.m3u8", started.getStringExtra("stream"));
    }

    @Test
    public void policyAndInfoOpenPagesAndFocusSwapsDrawables() {
        policyAccepted();
        MainActivity activity = start();
        // Each row holds the button id, the background expected while it has focus and the
        // background expected after focus is lost.
        int[][] buttons = {
                {R.id.button_policy, R.drawable.ic_baseline_policy_24f, R.drawable.ic_baseline_policy_24},
                {R.id.button_info, R.drawable.ic_baseline_help_center_24f, R.drawable.ic_baseline_help_center_24},
                {R.id.network_Button, R.drawable.network_streamf, R.drawable.network_stream},
                {R.id.button_insert, R.drawable.ic_addf, R.drawable.ic_add}};
        for (int[] b : buttons) {
            View button = activity.findViewById(b[0]);
            // The focus listener is called directly instead of moving focus, so only the drawable
            // swap is tested.
            button.getOnFocusChangeListener().onFocusChange(button, true);
            assertEquals(b[1], shadowOf(button.getBackground()).getCreatedFromResId());
            button.getOnFocusChangeListener().onFocusChange(button, false);
            assertEquals(b[2], shadowOf(button.getBackground()).getCreatedFromResId());
        }

        activity.findViewById(R.id.button_policy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.button_info).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        // Both buttons start ACTION_VIEW intents; the action is checked on the first only, and the
        // link on both.
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://links.example/policy", policy.getDataString());
        assertEquals("https://links.example/site", info.getDataString());
    }

    @Test
    public void backOpensExitDialogAndNoRestoresFocus() {
        policyAccepted();
        MainActivity activity = start();
        // Back is expected to make the screen's buttons unfocusable while the exit dialog is open,
        // and the negative answer to make them focusable again.
        activity.onBackPressed();
        Button insert = activity.findViewById(R.id.button_insert);
        assertFalse(insert.isFocusable());

        android.app.AlertDialog exit = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit", shadowOf(exit).getTitle().toString());
        click(exit.getButton(Dialog.BUTTON_NEGATIVE));

        assertTrue(insert.isFocusable());
        assertTrue(activity.findViewById(R.id.button_policy).isFocusable());
    }
}
