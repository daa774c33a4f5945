/*
 * Plays one stream, passed in the launching intent's "stream" extra, in a fullscreen landscape
 * ExoPlayer view, and requests an interstitial ad when the user leaves. The extra is split on
 * "<=>" into the stream URL followed by optional parts: a user agent, header name/value pairs at
 * indices 2, 4 and 6, a subtitle link, and a "true"/"false" quality flag. onCreate either detects
 * the format from the URL and calls initializePlayer(0), or asks for it through dialog(), whose
 * choice calls initializePlayer with a type from 1 to 4. initializePlayer builds the HTTP factory,
 * buffering, one media source per format and a new player, then hands the player a single source
 * chosen by stream type. Source errors retry a limited number of times. The lifecycle callbacks
 * pause, release and rebuild the player through the shared fields position, retryerror and
 * lastStreamtype.
 */
package com.ralnetra.jsoniptvplayer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.FileNotFoundException;

/**
 * Holds at most one SimpleExoPlayer in player at a time; a null player means there is nothing to
 * pause, and onResume uses that to decide whether to rebuild.
 */
public class playerActivity extends AppCompatActivity{
    private SimpleExoPlayer player;
    private PlayerView playerView;
    /**
     * Copied from the player right after it is built; the playback-state listener reads it to
     * decide whether to keep the screen on.
     */
    private boolean playWhenReady;
    /**
     * Subtitle link taken from the split extra, or empty; a ".vtt" or ".srt" inside it selects the
     * subtitle format used when merging.
     */
    private String subtitle;
    TextView vol_text;
    /**
     * Raw "stream" extra, including any "<=>" parts; initializePlayer splits it again on every
     * call.
     */
    String Video_url;
    /**
     * Counts source errors since onCreate and is not reset when the player is rebuilt, so the
     * retry limit applies across rebuilds.
     */
    int retryerror;
    /**
     * Only the part before the first "<=>"; every media source uses it as its URI.
     */
    String Stream_url;
    ProgressDialog progressDialog;
    /**
     * Text after the last "/" of Stream_url; onCreate only checks whether it contains a dot.
     */
    String filetype;
    DefaultTrackSelector trackSelector;
    DataSource.Factory dataSourceFactory;
    BandwidthMeter bandwidthMeter;
    LoadControl loadControl;
    /**
     * Position in milliseconds saved by onPause; onResume and the error retry seek back to it, and
     * it stays 0 until the first pause.
     */
    long position;
    DialogInterface dialog;
    Uri subtitleUri;
    /**
     * Segments of Video_url split on "<=>". Index 0 is the stream URL; the other segments are read
     * by position or by suffix in initializePlayer and createDataSource.
     */
    String [] words;
    String userAgent;
    /**
     * When this has text, the content type is inferred from "." plus its value instead of from
     * Stream_url.
     */
    String overrideExtension;
    // The stream type of the last player built, or -1 while none has been: onResume builds it again after onStop.
    int lastStreamtype = -1;


    private final StartAppAd startAppAd = new StartAppAd(this);  // AdName : Start.io
    public String ZONE_IDS = "YOUR_ADCOLONY_ZONE_ID";          // AdName : AdColony= ZONE_ID
    public String APP_ID = "YOUR_ADCOLONY_APP_ID";             // AdName :AdColony= APP_ID
    private AdColonyAdOptions adOptions;                       // AdName :AdColony= OPTION
    AdColonyInterstitial ad ;                                  // AdName :AdColony= INTERSTITIAL
    AdColonyInterstitialListener listener ;                    // AdName :AdColony= LISTNER
    String consent = "1";                                      // AdName :AdColony= CONSENTSTR

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_player);
        playerView = findViewById(R.id.singleplayer);
        // Sets fullscreen, keeps the screen on and uses sensor-driven landscape before any player
        // exists.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        vol_text = findViewById(R.id.vol_text);
        userAgent = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.72 Mobile Safari/537.36";
        subtitle="";
        retryerror =0;
        // Everything below reads this extra; the launching intent is expected to carry the stream
        // under the key "stream".
        Video_url = getIntent().getStringExtra("stream");

// AdColony Configure

        AdColonyAppOptions options = new AdColonyAppOptions()
                                .setKeepScreenOn(true)
                                .setPrivacyFrameworkRequired("GDPR", true).setPrivacyConsentString("GDPR", consent)
                                .setPrivacyFrameworkRequired("COPPA", true);

        // Configures AdColony here so that the interstitial requested on back press can be served;
        // the app options mark GDPR and COPPA as required and pass the consent string "1".
        AdColony.configure(this.getApplication(), options,APP_ID,ZONE_IDS);
        // Start.io is initialised as well, because the AdColony listener falls back to it when no
        // ad is filled.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
            StartAppAd.disableSplash();


// Example: "host/live/chan.m3u8<=>agent" gives Stream_url "host/live/chan.m3u8" and filetype
// "chan.m3u8".
if (Video_url.contains("<=>"))
{
    words = Video_url.split( "<=>" );
    Stream_url=words[0];
    filetype = Stream_url.substring(Stream_url.lastIndexOf("/") + 1);
}
else
{
    Stream_url=Video_url;
    filetype = Stream_url.substring(Stream_url.lastIndexOf("/") + 1);
}
        // The type cannot be read from a ".php" URL or from a last segment without a dot, such as
        // "host/live/123", so the user picks it; any other URL is detected automatically with
        // stream type 0.
        if (Stream_url.contains(".php")) {
            dialog();
        }
        else if (filetype.contains(".")){
            initializePlayer(0);
        }
        else { dialog(); }
   }


    /**
     * streamtype 0 infers the format from the URL; 1 is HLS, 2 progressive, 3 DASH and 4
     * SmoothStreaming, all chosen in dialog(). Each call rebuilds every source and replaces any
     * existing player, and it stores streamtype first so that onResume can repeat the same choice.
     */
    public void initializePlayer(int streamtype) {
        lastStreamtype = streamtype;

        // Splitting again on each call keeps words and size in step with Video_url, whether the
        // call comes from onCreate, dialog() or onResume.
        words = Video_url.split( "<=>" );
        int size = words.length;
        // Cleared so that a subtitle found by an earlier call does not carry over.
        subtitle="";


        if (Video_url.contains("<=>"))
        {

            // words[1] becomes the user agent unless it is a subtitle link or a "true"/"false"
            // flag, compared case-insensitively here. Example: "url<=>agent" sets userAgent to
            // "agent", while "url<=>true" keeps the current agent.
            if (!(words[1].endsWith(".vtt")|words[1].endsWith(".srt"))&!words[1].toLowerCase().equals("true") & !words[1].toLowerCase().equals("false")) {
                userAgent=words[1];
            }


            // The last segment ending in ".vtt" becomes the subtitle. The ".srt" loop runs
            // afterwards, so an ".srt" segment wins when both kinds are present. subtitleUri is
            // parsed again on every pass, from the empty string when nothing has matched yet.
            for (int startIndex = 0; startIndex < size; startIndex++){
                if(words[startIndex].endsWith(".vtt"))
                    subtitle = words[startIndex];
                subtitleUri = Uri.parse(subtitle);

            }
            for (int startIndex = 0; startIndex < size; startIndex++){
                if(words[startIndex].endsWith(".srt"))
                    subtitle = words[startIndex];
                subtitleUri = Uri.parse(subtitle);

            }


        }
        else
        {
            // Without extras the default agent is restored, which overrides any agent set by an
            // earlier call.
            userAgent = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.72 Mobile Safari/537.36";
        }


        // A new selector is built on each call; createDataSource below changes its parameters, so
        // it has to exist before that factory is used.
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
        // Cross-protocol redirects are allowed, so a redirect from http to https, or the reverse,
        // still loads.
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent(userAgent);
        // Wraps the HTTP factory so that each new data source receives the per-stream headers. The
        // subtitle sources and the player's default factory also use it; the rtmp source does not.
        this.dataSourceFactory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                HttpDataSource dataSource= httpDataSourceFactory.createDataSource();
                // Runs every time a data source is created. Indices 2, 4 and 6 are header names
                // whose value is the next segment, unless the name is a flag or a subtitle link.
                // Example: [url, agent, "Referer", "r", "Origin", "o"] sets Referer=r and
                // Origin=o. A segment equal to "true" (case-sensitive) forces the highest
                // supported bitrate, and "false" limits video to SD size.
                for (int startIndex = 0; startIndex < size; startIndex++){
                    if (startIndex == 2) {if ((!words[2].equals("true") & !words[2].equals("false")& !words[2].endsWith(".vtt"))   & !(words[2].endsWith(".srt"))   )  {dataSource.setRequestProperty(words[startIndex], words[startIndex + 1]);}   }
                    if (startIndex == 4) {if ((!words[4].equals("true") & !words[4].equals("false")& !words[4].endsWith(".vtt"))   & !(words[4].endsWith(".srt"))   )  {dataSource.setRequestProperty(words[startIndex], words[startIndex + 1]);}   }
                    if (startIndex == 6) {if ((!words[6].equals("true") & !words[6].equals("false")& !words[6].endsWith(".vtt"))   & !(words[6].endsWith(".srt"))   )  {dataSource.setRequestProperty(words[startIndex], words[startIndex + 1]);}   }
                    if (words[startIndex].equals("true"))   {  trackSelector.setParameters(trackSelector.buildUponParameters().setForceHighestSupportedBitrate(true)); }
                    else if (words[startIndex].equals("false"))  {  trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd()); }
                }
                return dataSource;
            }
        };

        // Supplies the throughput estimates that the adaptive track selection relies on.
        bandwidthMeter = new DefaultBandwidthMeter.Builder(getApplicationContext()).build();
        DefaultAllocator defaultAllocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
        // Buffers at least 300000 ms (5 minutes) and at most 600000 ms (10 minutes), with the
        // default start and rebuffer thresholds. Because time is not prioritised over size, the
        // byte target the load control derives from the selected tracks can stop loading before 5
        // minutes are buffered.
        loadControl = new DefaultLoadControl.Builder().setAllocator(defaultAllocator)
                .setBufferDurationsMs(300000, 600000,  DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,  DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                .setTargetBufferBytes(C.LENGTH_UNSET)
                .setPrioritizeTimeOverSizeThresholds(false).build();
        // FILL stretches the video to the view's bounds and ignores the aspect ratio.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // A source of each kind is built up front from the same Stream_url and the same retry
        // policy; only the one picked below is given to the player.
        ProgressiveMediaSource Progressive= new ProgressiveMediaSource.Factory(dataSourceFactory).
                setLoadErrorHandlingPolicy(getMyErrorHandlingPolicy()).
                createMediaSource(MediaItem.fromUri(Stream_url));
        MediaSource dashMediaSource = new DashMediaSource.Factory(dataSourceFactory).
                setLoadErrorHandlingPolicy(getMyErrorHandlingPolicy()).
                createMediaSource(MediaItem.fromUri(Stream_url));
        MediaSource hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory).
                setLoadErrorHandlingPolicy(getMyErrorHandlingPolicy()).
                createMediaSource(MediaItem.fromUri(Stream_url));
        MediaSource SmoothStreaming = new SsMediaSource.Factory(dataSourceFactory).
                setLoadErrorHandlingPolicy(getMyErrorHandlingPolicy()).
                createMediaSource(MediaItem.fromUri(Stream_url));
        // The RTMP factory bypasses dataSourceFactory, so the headers and user agent from the
        // extra do not apply to rtmp streams.
        RtmpDataSourceFactory rtmp = new RtmpDataSourceFactory();
        ProgressiveMediaSource rtmpMediaSource = new  ProgressiveMediaSource.Factory(rtmp).
                setLoadErrorHandlingPolicy(getMyErrorHandlingPolicy()).
                createMediaSource(MediaItem.fromUri(Stream_url));

            // Releasing first means a rebuild from dialog() or onResume never leaves two players
            // alive.
            releasePlayer();
            player = new SimpleExoPlayer.Builder(this).setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory)).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();

        int type;
        // Util.inferContentType maps the URL ending to a type, for example ".m3u8" to HLS and
        // ".mpd" to DASH; anything it does not recognise becomes TYPE_OTHER.
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(Stream_url);
        } else {
            type = Util.inferContentType(("." + overrideExtension));}
        playerView.setUseController(true);
        playerView.setFocusable(true);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true); //run file/link when ready to play.
        // This prepare runs before any source is set; the branches below set the source, and some
        // of them call prepare again.
        player.prepare();  //Prepares player for playback
        // A stream type picked by hand in dialog() goes to the default branch, whatever the URL's ending.
        switch (streamtype == 0 ? type : C.TYPE_OTHER) {
            // Automatically detected DASH and SmoothStreaming get their source without a
            // sideloaded subtitle.
            case C.TYPE_DASH:
                if (streamtype == 0 ) {player.setMediaSource(dashMediaSource);}

                break;
            case C.TYPE_SS:
                if (streamtype == 0) {player.setMediaSource(SmoothStreaming);}
                break;
            case C.TYPE_HLS:
                if (streamtype == 0) {
                    // ".vtt" is checked before ".srt". The subtitle becomes a single-sample source
                    // merged with the HLS source, so the text track plays alongside the video and
                    // its requests carry the same headers.
                    if (subtitle.contains(".vtt"))
                    {
                        subtitleUri = Uri.parse(subtitle);
                        // No id, no selection flags and no language are given; C.TIME_UNSET leaves
                        // the subtitle source's duration unknown.
                        Format subtitleformat =  Format.createTextSampleFormat(
                                null, MimeTypes.TEXT_VTT, Format.NO_VALUE, null);
                        SingleSampleMediaSource subtitleSource =
                                new SingleSampleMediaSource.Factory(dataSourceFactory)
                                        .createMediaSource(subtitleUri, subtitleformat, C.TIME_UNSET);
                        // Plays the video with the sideloaded subtitle.
                        MergingMediaSource mergedSource =
                                new MergingMediaSource(hlsMediaSource, subtitleSource);
                        player.setMediaSource(mergedSource);
                        player.prepare(); }
                    else if (subtitle.contains(".srt"))
                    {
                        subtitleUri = Uri.parse(subtitle);
                        Format subtitleformat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP, Format.NO_VALUE, null);
                        SingleSampleMediaSource subtitleSource =
                                new SingleSampleMediaSource.Factory(dataSourceFactory)
                                        .createMediaSource(subtitleUri, subtitleformat, C.TIME_UNSET);
                        // Plays the video with the sideloaded subtitle.
                        MergingMediaSource mergedSource =
                                new MergingMediaSource( hlsMediaSource, subtitleSource);
                        player.setMediaSource(mergedSource);
                        player.prepare(); }
                    else {player.setMediaSource(hlsMediaSource);
                        player.prepare();}}
                 break;
            default:
            // other content types, or a stream type picked by hand in dialog()
            if (type == C.TYPE_OTHER && streamtype == 0 ) {
                if (Video_url.startsWith("rtmp://"))
                {
                player.setMediaSource(rtmpMediaSource);}
                else {
                if (subtitle.contains(".vtt"))
                {
                    subtitleUri = Uri.parse(subtitle);
                    Format subtitleformat =  Format.createTextSampleFormat(
                            null, MimeTypes.TEXT_VTT, Format.NO_VALUE, null);
                    SingleSampleMediaSource subtitleSource =
                            new SingleSampleMediaSource.Factory(dataSourceFactory)
                                    .createMediaSource(subtitleUri, subtitleformat, C.TIME_UNSET);
                    // Plays the video with the sideloaded subtitle.
                    MergingMediaSource mergedSource =
                            new MergingMediaSource(Progressive, subtitleSource);
                    player.setMediaSource(mergedSource);
                    player.prepare(); }
                else if (subtitle.contains(".srt"))
                {
                    subtitleUri = Uri.parse(subtitle);
                    Format subtitleformat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP, Format.NO_VALUE, null);
                    SingleSampleMediaSource subtitleSource =
                            new SingleSampleMediaSource.Factory(dataSourceFactory)
                                    .createMediaSource(subtitleUri, subtitleformat, C.TIME_UNSET);
                    // Plays the video with the sideloaded subtitle.
                    MergingMediaSource mergedSource =
                            new MergingMediaSource(Progressive, subtitleSource);
                    player.setMediaSource(mergedSource);
                    player.prepare(); }
                else {  player.setMediaSource(Progressive);
                    player.prepare();}
            }}
            else if (streamtype == 1 ) {
                    if (subtitle.contains(".vtt"))
                    {
                        subtitleUri = Uri.parse(subtitle);
                        Format subtitleformat =  Format.createTextSampleFormat(
                                null, MimeTypes.TEXT_VTT, Format.NO_VALUE, null);
                        SingleSampleMediaSource subtitleSource =
                                new SingleSampleMediaSource.Factory(dataSourceFactory)
                                        .createMediaSource(subtitleUri, subtitleformat, C.TIME_UNSET);
                        // Plays the video with the sideloaded subtitle.
                        MergingMediaSource mergedSource =
                                new MergingMediaSource(hlsMediaSource, subtitleSource);
                        player.setMediaSource(mergedSource);
                        player.prepare(); }
                    else if (subtitle.contains(".srt"))
                    {
                        subtitleUri = Uri.parse(subtitle);
                        Format subtitleformat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP, Format.NO_VALUE, null);
                        SingleSampleMediaSource subtitleSource =
                                new SingleSampleMediaSource.Factory(dataSourceFactory)
                                        .createMediaSource(subtitleUri, subtitleformat, C.TIME_UNSET);
                        // Plays the video with the sideloaded subtitle.
                        MergingMediaSource mergedSource =
                                new MergingMediaSource(hlsMediaSource, subtitleSource);
                        player.setMediaSource(mergedSource);
                        player.prepare(); }
                    else {  player.setMediaSource(hlsMediaSource);
                        player.prepare();}
                        }
            else if (streamtype == 2 ) {
                    if (subtitle.contains(".vtt"))
                    {
                        subtitleUri = Uri.parse(subtitle);
                        Format subtitleformat =  Format.createTextSampleFormat(
                                null, MimeTypes.TEXT_VTT, Format.NO_VALUE, null);
                        SingleSampleMediaSource subtitleSource =
                                new SingleSampleMediaSource.Factory(dataSourceFactory)
                                        .createMediaSource(subtitleUri, subtitleformat, C.TIME_UNSET);
                        // Plays the video with the sideloaded subtitle.
                        MergingMediaSource mergedSource =
                                new MergingMediaSource(Progressive, subtitleSource);
                        player.setMediaSource(mergedSource);
                        player.prepare(); }
                    else if (subtitle.contains(".srt"))
                    {
                        subtitleUri = Uri.parse(subtitle);
                        Format subtitleformat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP, Format.NO_VALUE, null);
                        SingleSampleMediaSource subtitleSource =
                                new SingleSampleMediaSource.Factory(dataSourceFactory)
                                        .createMediaSource(subtitleUri, subtitleformat, C.TIME_UNSET);
                        // Plays the video with the sideloaded subtitle.
                        MergingMediaSource mergedSource =
                                new MergingMediaSource(Progressive, subtitleSource);
                        player.setMediaSource(mergedSource);
                        player.prepare(); }
                    else {  player.setMediaSource(Progressive);
                        player.prepare();}
                        }
            else if (streamtype == 3) {player.setMediaSource(dashMediaSource); }
            else if (streamtype == 4) {player.setMediaSource(SmoothStreaming); }
                break;}


        // Read once here, so it is true because of the earlier setPlayWhenReady(true); later
        // pauses do not change what the listener sees.
        playWhenReady= player.getPlayWhenReady();
        player.addListener(new Player.EventListener() {
         @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Only STATE_READY passes this check; it also hides any error text left on vol_text
            // from an earlier failure.
            if((playbackState != Player.STATE_BUFFERING) && (playbackState != Player.STATE_IDLE) && (playbackState != Player.STATE_ENDED) && playWhenReady) {
                vol_text.setVisibility(View.INVISIBLE);
                playerView.setKeepScreenOn(true);
            } else{
                playerView.setKeepScreenOn(false);
            }} @Override
        public void onPlayerError(ExoPlaybackException error) {
                // Only source errors are handled; other error types get no handling here.
                if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                    // Some source errors, such as a file that ends early, carry no message.
                    String message = String.valueOf(error.getSourceException().getMessage());
                    // A retry happens unless the message shows that no extractor or parser
                    // accepted the content, which points to a wrong format. Since retryerror runs
                    // from 0 to 5 before failing, up to six retries occur, each seeking back to
                    // position.
                    if ( retryerror <= 5 & !message.contains("None of the available extractors") & !message.contains("xmlpull.v1.XmlPullParserException") & !message.toLowerCase().contains("extm3u"))
                    {
                    player.seekTo(position);
                    player.setPlayWhenReady(true);
                    player.prepare();
                    }
                    else
                    {
                        vol_text.setVisibility(View.VISIBLE);
                        vol_text.setTextColor(Color.parseColor("#FF9800"));
                        vol_text.setText("Error While Playing");
                        // A format mismatch offers the manual stream-type choice; running out of
                        // retries only shows the text.
                        if (message.contains("None of the available extractors") | message.contains("xmlpull.v1.XmlPullParserException") | message.toLowerCase().contains("extm3u")) {dialog();}

                    }
                // Incremented for both a retry and a failure.
                retryerror++;
                }
            }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
        }
    });}



    /**
     * The ad request runs first and shows later through the listener. The player is stopped and
     * released before the activity closes, and any exception from stop or release is caught and
     * ignored.
     */
    @Override
    public void onBackPressed() {
        Interstail_AdColonyRequest();
        if (player != null) {
            try {
                player.stop();
                player.release();
                super.onBackPressed();
            }
            catch (Exception e)
            {
            }
        }
        else
        {
            Interstail_AdColonyRequest();  //Call AdColony
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // onStop releases the player completely; lastStreamtype is what allows onResume to rebuild
        // it.
        if (player != null) {
            player.stop();
            releasePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only while the player is set to play, so a second pause without a
        // resume keeps the first position.
        if (player!=null && player.getPlayWhenReady()){
            position=player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is null after onStop, so it is rebuilt with the last type. A lastStreamtype
        // of -1, as when dialog() is still open, means there is nothing to rebuild.
        if (player == null && lastStreamtype >= 0) {
            initializePlayer(lastStreamtype);
        }
        if (player!=null) {
            // Seeking after the rebuild restores the saved position on the new player as well.
            player.seekTo(position);
            player.setPlayWhenReady(true);
        }

    }

    /**
     * The null check makes repeated calls harmless, and setting player to null is what onResume
     * and onPause rely on.
     */
    protected void releasePlayer() {
        if (player != null)
        {
            player.release();
            player = null;
        }
    }

    /**
     * Each list index maps to stream type index + 1: HLS 1, Progressive 2, Dash 3, SmoothStreaming
     * 4. A touch outside does not close the dialog, but the back key can cancel it, which leaves
     * no player.
     */
    public void dialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialogTheme);
        alertDialog.setTitle("Error:please choose  stream type manually");
        alertDialog.setCancelable(true);
        String[] items = {"HLS:(m3u8|mp3)", "Progressive:(Mp4|MPEG-TS|Rtmp)", "Dash:(Mpd|WebVTT)", "SmoothStreaming"};
        int checkedItem = 20;
        alertDialog.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The player is built before the dialog is dismissed.
                switch (which) {
                    case 0:
                        initializePlayer(1);
                        dialog.dismiss();
                        break;
                    case 1:
                        initializePlayer(2);
                        dialog.dismiss();
                        break;
                    case 2:
                        initializePlayer(3);
                        dialog.dismiss();
                        break;
                    case 3:
                        initializePlayer(4);
                        dialog.dismiss();
                        break;
                    case 4:
                        initializePlayer(5);
                        dialog.dismiss();
                        break; } }
        });
        AlertDialog customAlertDialog = alertDialog.create();
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.show();
    }

    /**
     * Every media source shares this policy, which controls how failed loads are retried before
     * they reach onPlayerError.
     */
    private static LoadErrorHandlingPolicy getMyErrorHandlingPolicy()     {

        return new LoadErrorHandlingPolicy() {

            @Override
            public long getBlacklistDurationMsFor(LoadErrorInfo loadErrorInfo) {
                // A duration of 0 ms means a failing track or playlist is never excluded.
                return 0;
            }

            @Override
            public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
                // These errors are not retried: C.TIME_UNSET reports them as fatal right away, and
                // they then reach onPlayerError.
                if (loadErrorInfo.exception instanceof ParserException ||
                        loadErrorInfo.exception instanceof FileNotFoundException ||
                        loadErrorInfo.exception instanceof Loader.UnexpectedLoaderException) {
                    return C.TIME_UNSET;

                }
                // Example: errorCount 1 waits 1000 ms and errorCount 2 waits 2000 ms; errorCount 3
                // returns C.TIME_UNSET, so the error goes to onPlayerError.
                long retryDelay = Math.min((loadErrorInfo.errorCount) * 1000, 5000);
                return loadErrorInfo.errorCount<=2?retryDelay:C.TIME_UNSET;

            }

            @Override
            public int getMinimumLoadableRetryCount(int dataType) {
                return dataType;

            }

            @Override
            public void onLoadTaskConcluded(long loadTaskId) {
                // unused
            }

        };}

    /**
     * A new listener is built on each call and stored in the field. A filled request is shown at
     * once, an expiring ad is requested again, and an unfilled request falls back to a Start.io
     * interstitial.
     */
    public void Interstail_AdColonyRequest()
    {
        listener = new AdColonyInterstitialListener() {

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                super.onExpiring(ad);
                // The field holds this same listener, so the new request reports back to the same
                // callbacks.
                AdColony.requestInterstitial(ZONE_IDS, listener, adOptions);
            }
            @Override
            public void onIAPEvent(AdColonyInterstitial ad, String product_id,int engagement_type) {
                super.onIAPEvent(ad, product_id, engagement_type);
            }
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                ad.show();
            }
            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
            }
            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
            }
            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
            }
            @Override
            public void onLeftApplication(AdColonyInterstitial ad) {
                super.onLeftApplication(ad);
            }
            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                // Falls back to Start.io when AdColony has no ad for the zone.
                StartAppAd.showAd(playerActivity.this);
            }

        };
        AdColony.requestInterstitial(ZONE_IDS, listener, adOptions);
    }
}
