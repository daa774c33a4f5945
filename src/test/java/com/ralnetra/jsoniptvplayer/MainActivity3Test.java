/*
 * Drives the list screen MainActivity3 under Robolectric against a local TestServer. Each test
 * serves list JSON, plain or AES-encrypted with KEY, and starts the activity with the extras
 * MainActivity would send. It then waits for the group list, clicks groups and channels, and
 * checks the views along with the request counts and headers the server saw. start builds the
 * intent and controller, open adds the wait on the group count, and groups, channels and
 * channelNames lay out the RecyclerViews before reading them. setUp and tearDown give each test a
 * fresh server and a cleared LocalBroadcastManager singleton.
 */
package com.ralnetra.jsoniptvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.squareup.picasso.PicassoProvider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class MainActivity3Test {
    /**
     * Sixteen ASCII characters make 16 bytes, an AES-128 key; the same value goes into the ch1
     * extra and into encrypt.
     */
    static final String KEY = "0123456789abcdef";
    TestServer server;
    /**
     * Set by start; the helpers and the tests read the activity and its controller from these
     * fields.
     */
    MainActivity3 activity;
    ActivityController<MainActivity3> controller;

    @Before
    public void setUp() throws Exception {
        // Robolectric does not start content providers on its own, so Picasso's is set up before
        // any activity loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        // LocalBroadcastManager is one per process; a new test is a new process for the app.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Builds one hits entry with Flag, imgurl and both ad counts fixed; the url argument carries
     * extra fields after <=> separators. Arguments are pasted in without escaping, so they must
     * not contain quotes or backslashes.
     */
    static String hit(String list, String ch, String url, String group) {
        return "{\"List\":\"" + list + "\",\"Flag\":null,\"ch\":\"" + ch + "\",\"url\":\"" + url
                + "\",\"imgurl\":\"\",\"group\":\"" + group + "\",\"adcount1\":\"4\",\"adcount2\":\"4\"}";
    }

    /**
     * The three hits carry List values All, News and Sports, matching the three group rows open
     * waits for by default. The first and third channels are in firstGroup and the second in
     * Sports. Only the first channel also carries a user agent, a header name and a header value.
     */
    String list(String firstGroup) {
        return "{\"hits\":[" + hit("All", "News One", server.url("/one.m3u8") + "<=>0<=>TestAgent<=>X-Token<=>abc", firstGroup) + ","
                + hit("News", "Sport Two", server.url("/two.mp4") + "<=>1", "Sports") + ","
                + hit("Sports", "News Three", server.url("/three.m3u8") + "<=>0", firstGroup) + "]}";
    }

    /**
     * AES in ECB mode with PKCS5 padding under KEY, then Base64. For example, a 40-byte text pads
     * to 48 bytes and encodes to 64 characters.
     */
    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Starts the list screen as MainActivity does and waits until the group list has loaded. */
    MainActivity3 open(String first, String second, String retry) {
        return open(first, second, retry, 3);
    }

    /**
     * groupCount must equal the number of group rows the list gives, or the wait is never
     * satisfied.
     */
    MainActivity3 open(String first, String second, String retry, int groupCount) {
        start(first, second, retry);
        TestServer.waitFor(() -> groups().getAdapter() != null && groups().getAdapter().getItemCount() == groupCount);
        return activity;
    }

    /** Starts the list screen with the two list links, the key and a count of 2, as MainActivity does. */
    void start(String first, String second, String retry) {
        // retry is the only extra that differs between tests; the failing-stream test shows how it
        // sets the number of play attempts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity3.class)
                .putExtra("ch1", server.url(first) + "<=>" + server.url(second) + "<=>" + KEY + "<=>2")
                .putExtra("reward", "false").putExtra("startapp", "false").putExtra("retry", retry);
        // setup runs create, start, postCreate, resume and visible, so the list request is already
        // under way when this returns.
        controller = Robolectric.buildActivity(MainActivity3.class, intent).setup();
        activity = controller.get();
    }

    RecyclerView laidOut(int id) {
        // Uses the same 1280 by 2000 layout as MainActivityTest, so each row is a child and
        // getChildAt(position) finds it.
        return MainActivityTest.laidOut(activity.findViewById(id));
    }

    RecyclerView groups() {
        return laidOut(R.id.recyclerView2);
    }

    RecyclerView channels() {
        return laidOut(R.id.recyclerView3);
    }

    String channelNames() {
        RecyclerView rows = channels();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.append(((TextView) rows.getChildAt(i).findViewById(R.id.blist3)).getText()).append(';');
        }
        return names.toString();
    }

    void pickGroup(int position) {
        // Clicks blist2 inside the row, not the row itself, then idles the main looper so the work
        // the click posts runs before the next check.
        groups().getChildAt(position).findViewById(R.id.blist2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void playChannel(int position) {
        channels().getChildAt(position).findViewById(R.id.blist3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void loadListFillsGroupsAndChannels() {
        server.serve("/list.json", list("News"));
        open("/list.json", "/second.json", "2");

        // Row 0 shows the first hit's List value, and the channel adapter already holds all three
        // channels before any group is picked. The single fetch shows the list was read once.
        assertEquals("All", ((TextView) groups().getChildAt(0).findViewById(R.id.blist2)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView3)).getAdapter().getItemCount());
        assertEquals(1, server.count("/list.json"));
    }

    @Test
    public void failedFirstUrlReadsSecond() {
        // Only /second.json is served, so the first link fails and the activity falls back to the
        // second; each link is fetched exactly once.
        server.serve("/second.json", list("News"));
        open("/missing.json", "/second.json", "2");

        assertEquals(1, server.count("/missing.json"));
        assertEquals(1, server.count("/second.json"));
    }

    @Test
    public void encryptedListIsReadWithKeyFromLink() throws Exception {
        // Inserted at position 1 of the JVM-wide provider list, so Cipher lookups find
        // BouncyCastle first for the rest of the run.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        server.serve("/list.enc", encrypt("{\"hits\":[" + hit("Новости", "Первый", server.url("/one.m3u8") + "<=>0", "Новости") + "]}"));
        open("/list.enc", "/second.json", "2", 1);

        // The second link is never fetched, so the first link was decrypted with the key carried
        // in ch1. The Cyrillic group name shows the text survives the UTF-8 round trip.
        assertEquals(0, server.count("/second.json"));
        assertEquals("Новости", ((TextView) groups().getChildAt(0).findViewById(R.id.blist2)).getText().toString());
    }

    @Test
    public void unreadableListsAreRetriedByCountThenLeft() {
        // Both links answer with text that is neither JSON nor encrypted JSON, so no groups ever
        // load and open could not return. The test waits for the wait dialog to close instead.
        server.serve("/list.enc", "not a list").serve("/second.enc", "not a list either");
        start("/list.enc", "/second.enc", "2");
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !wait.isShowing());

        // The first link is read once and the second twice, as the count of 2 in ch1 allows; after
        // that, loading stops.
        assertEquals(1, server.count("/list.enc"));
        assertEquals(2, server.count("/second.enc"));
    }

    @Test
    public void pickGroupShowsAllOrThatGroupsChannels() {
        server.serve("/list.json", list("News"));
        open("/list.json", "/second.json", "2");

        // Group 1 is News, so only the two channels in News show, and the screen switches from the
        // group list to the channel list.
        pickGroup(1);
        assertEquals("News One;News Three;", channelNames());
        assertEquals(View.VISIBLE, visibility(R.id.recyclerView3));
        assertEquals(View.INVISIBLE, visibility(R.id.recyclerView2));

        pickGroup(0);
        assertEquals("News One;Sport Two;News Three;", channelNames());
    }

    @Test
    public void movieGroupUsesFourColumnGrid() {
        // A group named Movies=2021 is expected to turn the channel list into a four-column grid
        // whose rows begin with an ImageView.
        server.serve("/list.json", list("Movies=2021"));
        open("/list.json", "/second.json", "2");

        pickGroup(0);

        RecyclerView rows = channels();
        assertEquals(4, ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());
        assertTrue(((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void playChannelSendsAgentAndHeaderAndLoadsSubtitle() {
        // The fields after the stream link are 0, the user agent, a header name, its value and a
        // subtitle link.
        String channel = server.url("/one.m3u8") + "<=>0<=>TestAgent<=>X-Token<=>abc<=>" + server.url("/sub.vtt");
        server.serve("/list.json", "{\"hits\":[" + hit("All", "News One", channel, "News") + "]}")
                .serve("/one.m3u8", PlayerActivityTest.PLAYLIST).serve("/seg.aac", PlayerActivityTest.adts());
        open("/list.json", "/second.json", "2", 1);
        pickGroup(0);

        playChannel(0);
        // Waits until both a media segment and the subtitle have been fetched, which shows the
        // playlist was read and playback began.
        TestServer.waitFor(() -> server.count("/seg.aac") > 0 && server.count("/sub.vtt") > 0);

        assertEquals("TestAgent", server.header("/one.m3u8", "User-Agent"));
        assertEquals("abc", server.header("/one.m3u8", "X-Token"));

        // Playing again, or coming back from Home, builds a new player and releases the old one.
        playChannel(0);
        // controller drives the lifecycle by hand: pause, stop, restart and resume is the path an
        // activity takes when the user leaves for Home and comes back.
        controller.pause().stop().restart().resume();
        assertEquals(1, PlayerActivityTest.players());
    }

    @Test
    public void failingStreamRetriesThenShowsError() {
        // fail makes /one.m3u8 answer 404, so every load of the first channel fails.
        server.serve("/list.json", list("News")).fail("/one.m3u8", 404);
        open("/list.json", "/second.json", "1");
        pickGroup(0);

        playChannel(0);
        TextView message = activity.findViewById(R.id.vol_text);
        // contentEquals compares the CharSequence directly, so the poll needs no toString of the
        // live text view.
        TestServer.waitFor(() -> "Error While Playing".contentEquals(message.getText()));

        assertEquals("Error While Playing", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        // retry "1": the first try and two retries, each load tried three times by the error policy.
        assertEquals(9, server.count("/one.m3u8"));
    }

    @Test
    public void cutStreamOrHeaderWithoutValueShowsErrorAndKeepsRunning() {
        // The first channel streams the truncated MP4 from cutMp4, and the second gives a header
        // name with nothing after it, so both channels are meant to fail.
        server.serve("/cut.mp4", PlayerActivityTest.cutMp4()).serve("/list.json", "{\"hits\":["
                + hit("All", "Cut", server.url("/cut.mp4") + "<=>1<=>TestAgent", "News") + ","
                + hit("News", "No Value", server.url("/two.mp4") + "<=>1<=>TestAgent<=>X-Token", "News") + "]}");
        open("/list.json", "/second.json", "1", 2);
        pickGroup(0);
        TextView message = activity.findViewById(R.id.vol_text);

        // An error without a message, then one that is not the source's: each ends in the error text.
        for (int channel = 0; channel < 2; channel++) {
            playChannel(channel);
            // Each pass waits for the error text again, so the activity must still be running and
            // taking taps after the first error.
            TestServer.waitFor(() -> message.getVisibility() == View.VISIBLE && "Error While Playing".contentEquals(message.getText()));
        }
    }

    @Test
    public void searchFiltersChannelsByName() {
        server.serve("/list.json", list("News"));
        open("/list.json", "/second.json", "2");
        pickGroup(0);

        // search_b reveals the search field. Setting its text filters the shown channels with no
        // further click, and news matches News One and News Three regardless of case.
        activity.findViewById(R.id.search_b).performClick();
        EditText search = activity.findViewById(R.id.search);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("news");

        assertEquals("News One;News Three;", channelNames());
    }

    @Test
    public void keysTapsAndBackSwitchTheLists() {
        server.serve("/list.json", list("News"));
        open("/list.json", "/second.json", "2");
        pickGroup(1);

        // onKeyDown is called directly: DPAD_LEFT brings back the group list and DPAD_RIGHT the
        // channel list.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(View.VISIBLE, visibility(R.id.recyclerView2));
        assertEquals(View.INVISIBLE, visibility(R.id.recyclerView3));
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(View.INVISIBLE, visibility(R.id.recyclerView2));
        assertEquals(View.VISIBLE, visibility(R.id.recyclerView3));

        // Volume up is expected to show vol_text as Vol: followed by the current level in digits
        // only.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        TextView vol = activity.findViewById(R.id.vol_text);
        assertTrue(vol.getText().toString().matches("Vol: \\d+"));
        assertEquals(View.VISIBLE, vol.getVisibility());

        // A double tap on the player hides the visible channel list.
        View player = activity.findViewById(R.id.player_view);
        // Two down/up pairs 100 ms apart at the same point make a double tap; each up comes 10 ms
        // after its down.
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 100}) {
            player.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
            player.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        assertEquals(View.INVISIBLE, visibility(R.id.recyclerView3));

        // Back with the group list showing hides it and asks for a second back.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // This back is expected to hide the group list and show a toast, not finish the activity.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, visibility(R.id.recyclerView2));
        assertEquals("Tap back button again in order to exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedListAfterThirtyMinutesAsksToRefresh() throws Exception {
        // The list is encrypted under KEY so that the body at the same path can later be swapped
        // for a changed one.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        server.serve("/list.enc", encrypt(list("Новости")));
        open("/list.enc", "/second.json", "2");
        // mRequestQueue is private; the listener counts finished Volley requests so the test knows
        // when the first timed refetch has completed.
        Field queue = MainActivity3.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        AtomicInteger read = new AtomicInteger();
        ((RequestQueue) queue.get(activity)).addRequestEventListener((request, event) -> read.addAndGet(event == RequestQueue.RequestEvent.REQUEST_FINISHED ? 1 : 0));
        // Moving the looper 30 minutes on triggers a refetch; the list is unchanged, so no
        // AlertDialog should appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        TestServer.waitFor(() -> read.get() == 1);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // The new body differs only in group name, so the next refetch 30 minutes later is
        // expected to notice and open an AlertDialog.
        server.serve("/list.enc", encrypt(list("Changed")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Three reads in all: the first load and the two timed refetches.
        assertEquals(3, server.count("/list.enc"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void captureAppOpensSecurityAlertAndBackReturnsHome() {
        // Installs a package the list screen is expected to treat as a traffic-capture app; its
        // presence alone should lead to the security alert before any list is fetched.
        PackageInfo capture = new PackageInfo();
        capture.packageName = "com.adguard.android";
        capture.applicationInfo = new android.content.pm.ApplicationInfo();
        capture.applicationInfo.packageName = capture.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(capture);
        // Only ch1 is given, and the zero count below shows the list is never requested.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity3.class).putExtra("ch1", server.url("/list.json"));
        MainActivity3 list = Robolectric.buildActivity(MainActivity3.class, intent).setup().get();

        Intent alert = shadowOf(list).getNextStartedActivity();
        assertEquals(app.class.getName(), alert.getComponent().getClassName());
        assertEquals(0, server.count("/list.json"));

        app screen = Robolectric.buildActivity(app.class, alert).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.textView2)).getText().toString().startsWith("Security Alert"));
        screen.onBackPressed();
        // Back on the alert screen is expected to start MainActivity, not return to the list
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
