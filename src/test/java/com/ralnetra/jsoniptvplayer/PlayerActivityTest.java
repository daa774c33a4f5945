/*
 * Robolectric tests that start playerActivity with a "stream" extra and check what it fetches from
 * a local TestServer and how its player, error text and stream-type chooser behave. play builds
 * the activity through the whole start sequence and keeps its controller, which player and the
 * pause, stop and restart steps then use. TestServer.waitFor runs the main looper until a request
 * count, a manifest type or a dialog shows up. chooser picks out the type dialog by its title, and
 * players counts live players by their volume receivers. setUp registers the paths before each
 * test and tearDown stops the server.
 */
package com.ralnetra.jsoniptvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;


@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * One 10-second segment and an end tag make a finite HLS stream, served at both /live.m3u8 and
     * /live.
     */
    static final String PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg.aac\n#EXT-X-ENDLIST\n";
    /**
     * A static 10-second DASH period with one video representation; the tests check only that it
     * parses as a DashManifest.
     */
    static final String MPD = "<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
            + " mediaPresentationDuration=\"PT10S\"><Period><AdaptationSet mimeType=\"video/mp4\">"
            + "<Representation id=\"v\" bandwidth=\"1000\"><BaseURL>v.mp4</BaseURL></Representation>"
            + "</AdaptationSet></Period></MPD>";
    TestServer server;
    ActivityController<playerActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Paths not registered here, such as /gone.mp4, /sub.vtt and /get.php, answer 404.
        // /radio.m3u8 returns audio frames instead of a playlist.
        server = new TestServer().serve("/live.m3u8", PLAYLIST).serve("/live", PLAYLIST)
                .serve("/show.mpd", MPD).serve("/bad.mp4", "not a video").serve("/seg.aac", adts()).serve("/radio.m3u8", adts()).serve("/cut.mp4", cutMp4());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Ten silent AAC frames in ADTS (44.1 kHz, stereo): a segment that the player can read. */
    static byte[] adts() {
        // Ten frames of 27 bytes each give 270 bytes.
        byte[] frames = new byte[10 * 27];
        for (int i = 0; i < frames.length; i += 27) {
            // The 7-byte header is copied at offsets 0, 27, …, 243, so the last 20 bytes of each
            // frame stay zero.
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 27 >> 3, (byte) ((27 & 7) << 5 | 0x1F), (byte) 0xFC}, 0, frames, i, 7);
        }
        return frames;
    }

    /** The start of an MP4 file, cut off inside its movie header: reading it ends in an error without a message. */
    static byte[] cutMp4() {
        // A 16-byte ftyp box, then a moov box that claims 100 bytes and an mvhd box that claims
        // 50; the buffer holds only 42 bytes, so both end early.
        return ByteBuffer.allocate(42).putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0)
                .putInt(100).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(50).put("mvhd".getBytes(StandardCharsets.US_ASCII)).array();
    }

    playerActivity play(String stream) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), playerActivity.class).putExtra("stream", stream);
        // setup() runs create, start and resume, so the player is built before this returns.
        controller = Robolectric.buildActivity(playerActivity.class, intent).setup();
        return controller.get();
    }

    Player player() {
        return ((PlayerView) controller.get().findViewById(R.id.singleplayer)).getPlayer();
    }

    /** Players alive: each registers a volume receiver until it is released. */
    static int players() {
        // Counts the receivers registered for the volume-change action in the shadow application.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("android.media.VOLUME_CHANGED_ACTION")).size();
    }

    static AlertDialog chooser() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is showing and its title matches exactly,
        // including the double space.
        return dialog != null && dialog.isShowing()
                && "Error:please choose  stream type manually".contentEquals(shadowOf(dialog).getTitle()) ? dialog : null;
    }

    @Test
    public void hlsLinkPlaysWithAgentHeaderAndSubtitle() {
        // The parts are split on "<=>": stream URL, user agent, header name, header value,
        // subtitle URL.
        play(server.url("/live.m3u8") + "<=>TestAgent<=>X-Token<=>abc<=>" + server.url("/sub.vtt"));
        // Waits until both the media segment and the subtitle have been requested.
        TestServer.waitFor(() -> server.count("/seg.aac") > 0 && server.count("/sub.vtt") > 0);

        assertEquals("TestAgent", server.header("/live.m3u8", "User-Agent"));
        assertEquals("abc", server.header("/live.m3u8", "X-Token"));
        assertTrue(player().getCurrentManifest() instanceof HlsManifest);
        // A known ".m3u8" ending plays without asking for the type.
        assertNull(chooser());
    }

    @Test
    public void dashLinkPlaysAsDash() {
        play(server.url("/show.mpd"));
        TestServer.waitFor(() -> player().getCurrentManifest() instanceof DashManifest);
    }

    @Test
    public void linkWithoutEndingOpensChooserAndHlsChoicePlaysHls() {
        play(server.url("/live") + "<=>" + server.url("/sub.vtt"));
        AlertDialog chooser = chooser();
        // The chooser appears before any request is made.
        assertEquals(0, server.paths.size());

        // Item 0 leads to HLS, as the manifest check shows.
        shadowOf(chooser).clickOnItem(0);
        TestServer.waitFor(() -> player().getCurrentManifest() instanceof HlsManifest && server.count("/sub.vtt") > 0);
    }

    @Test
    public void choiceAfterFormatErrorPlaysThatTypeInANewPlayer() {
        // The HLS parser gets audio bytes, fails with a format error, and the chooser appears.
        play(server.url("/radio.m3u8"));
        TestServer.waitFor(() -> chooser() != null);
        assertEquals(1, players());

        shadowOf(chooser()).clickOnItem(1);
        // The second request shows the same URL is loaded again as the chosen type; the player
        // count staying at 1 shows the first player was released.
        TestServer.waitFor(() -> server.count("/radio.m3u8") == 2);

        assertEquals(1, players());
    }

    @Test
    public void phpLinkOpensChooser() {
        play(server.url("/get.php?id=1"));
        // A ".php" link opens the chooser at once, with no looper idling.
        assertTrue(chooser() != null);
    }

    @Test
    public void formatErrorShowsErrorAndOpensChooser() {
        playerActivity activity = play(server.url("/bad.mp4"));
        TestServer.waitFor(() -> chooser() != null);

        // A format error is not retried: the file is requested only once.
        assertEquals(1, server.count("/bad.mp4"));
        assertEquals("Error While Playing", ((TextView) activity.findViewById(R.id.vol_text)).getText().toString());
    }

    @Test
    public void sourceErrorsRetrySixTimesThenShowError() {
        // This path answers 404, which is a source error.
        playerActivity activity = play(server.url("/gone.mp4"));
        TextView message = activity.findViewById(R.id.vol_text);
        TestServer.waitFor(() -> "Error While Playing".contentEquals(message.getText()));

        // The first try and six retries, each load tried up to three times by the error policy.
        assertTrue(server.count("/gone.mp4") >= 7);
        // Source errors end in the error text, not in the chooser.
        assertNull(chooser());

        // A cut file fails with no message; it is retried and shown the same way.
        TextView cut = play(server.url("/cut.mp4")).findViewById(R.id.vol_text);
        TestServer.waitFor(() -> "Error While Playing".contentEquals(cut.getText()));
        assertTrue(server.count("/cut.mp4") >= 7);
    }

    @Test
    public void pauseKeepsPositionAndResumeSeeksBack() {
        play(server.url("/live.m3u8"));
        TestServer.waitFor(() -> player().getCurrentManifest() != null);
        // 4000 ms lies inside the 10-second segment.
        player().seekTo(4000);

        controller.pause();
        assertFalse(player().getPlayWhenReady());
        // Moving to 0 while paused shows that resume seeks back to the saved 4000 ms rather than
        // staying put.
        player().seekTo(0);
        controller.resume();

        assertTrue(player().getPlayWhenReady());
        assertEquals(4000, player().getCurrentPosition());

        // Home and back: the player released at stop is built again and goes on from there.
        controller.pause().stop().restart().resume();
        TestServer.waitFor(() -> player().getCurrentManifest() != null);
        assertEquals(4000, player().getCurrentPosition());
        // After the rebuild only one player exists, so the player released at stop is not still
        // registered.
        assertEquals(1, players());
    }

    @Test
    public void backReleasesPlayerAndFinishes() {
        playerActivity activity = play(server.url("/live.m3u8"));
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        // Back leaves the player idle, which the state check here confirms.
        assertEquals(Player.STATE_IDLE, player().getPlaybackState());
    }
}
