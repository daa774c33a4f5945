/*
 * Plays the channels of a JSON list whose address arrives in the launching intent, and places ads
 * around list and channel choices. onCreate splits the "<=>"-separated launch string, and
 * parseJSON2 fetches the list; a body that is not plain JSON is Base64-decoded and decrypted
 * first. list1 and flag then fill the channel and category lists shown in two RecyclerViews. Two
 * local broadcast receivers handle a category or channel choice; the channel one puts the channel
 * string into txparse, which initializePlayer splits to build the player. Counters and the reward
 * flag decide when AdColony or StartApp ads are requested.
 */
package com.ralnetra.jsoniptvplayer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class MainActivity3 extends AppCompatActivity {
    /**
     * Counts category selections handled by broadcastReceiver1; an interstitial is requested on
     * even values below Adcount, and setting it to Adcount stops further requests.
     */
    private int adscounter1 = 1;
    /**
     * Counts channel plays handled by broadcastReceiver; interstitials fire on even values below
     * Adcount2, and setting it to Adcount2 ends them.
     */
    private int adscounter2 = 1;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.LayoutManager layoutManager2;
    RecyclerView.LayoutManager layoutManager3;
    RecyclerView recyclerView;
    RecyclerView recyclerView2;
    Button search_button;
    EditText editText;
    private TextView txparse, txurl,vol_text;
    private RequestQueue mRequestQueue;
    private String listJson;
    private String subtitle = "";
    public RecyclerView.Adapter adapter;
    public RecyclerView.Adapter adapter2;
    public RecyclerAdapter3 recyclerAdapter3;
    public long mBackPressed;
    /**
     * Static, so it is shared by every instance of this activity; it is set from the "retry"
     * extra, or to 3 when an extra is missing.
     */
    private static int retry_count;
    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    public static final int TIME_INTERVAL = 2000;
    private RelativeLayout adContainer;
    /**
     * Category rows built by flag(); each holds only a flag image and a list name.
     */
    ArrayList<ExampleItem3> arrayList2 = new ArrayList<>();
    /**
     * Every channel parsed by list1(); search, list2 and layoutchanger all read from this list,
     * and recyclerAdapter3 is built on it.
     */
    ArrayList<ExampleItem3> arrayList3 = new ArrayList<>();
    public String retry;
    RelativeLayout relativeLayout3;
    private ProgressDialog progressDialog;
    AudioManager audioManager;

    /**
     * Ad limits as text from the first list entry, "4" when absent; they stay null until list1
     * reaches that entry, and the receivers parse them with Integer.parseInt.
     */
    private String Adcount, Adcount2;
    DefaultTrackSelector trackSelector;
    LoadControl loadControl;
    BandwidthMeter bandwidthMeter;
    private GestureDetectorCompat mGestureDetectorCompat;
    private LoadErrorHandlingPolicy loadErrorHandlingPolicy;

    /*****************Adcolony****************************/
    AdColonyInterstitial ad;
    private AdColonyAdOptions adOptions;
    AdColonyInterstitialListener listener;
    private AdColonyAdViewListener bannerListener;
    private AdColonyAdView adView;
    /**
     * Registered in onCreate and unregistered in onDestroy; both must stay paired with the same
     * LocalBroadcastManager.
     */
    BroadcastReceiver broadcastReceiver, broadcastReceiver1;

    /**
     * Builds the two lists, configures ads, checks installed packages, parses the launch string
     * and starts the first list fetch, then wires search, broadcast, focus and gesture handlers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        // The queue must exist before parseJSON2 runs further down, since each fetch is added to
        // it.
        mRequestQueue = Volley.newRequestQueue(this);
        // Fullscreen hides the status bar, and keep-screen-on stops the display sleeping during
        // playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        search_button = findViewById(R.id.search_b);
        vol_text=findViewById(R.id.vol_text);
        playerView = findViewById(R.id.player_view);
        txparse = findViewById(R.id.parse_tx);
        editText = findViewById(R.id.search);
        txurl = findViewById(R.id.tx_url3);
        adContainer = findViewById(R.id.ad_container);


        relativeLayout3 = findViewById(R.id.recycler_layout3);
        layoutManager3 = new GridLayoutManager(this, 1);
        recyclerView2 = findViewById(R.id.recyclerView3);
        // recyclerAdapter3 wraps arrayList3 itself, so items that list1 appends later are in the
        // same list; the search filter calls filterList on this adapter.
        recyclerView2.setAdapter(recyclerAdapter3 = new RecyclerAdapter3(arrayList3));
        recyclerView2.setLayoutManager(layoutManager3);
        recyclerView2.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recyclerView2);
        // adapter is still null here; flag() attaches a real adapter once the category list is
        // parsed.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The channel grid stays hidden until a category is chosen through broadcastReceiver1.
        recyclerView2.setVisibility(View.GONE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        playerView.setFocusable(false);

        playerView.setVisibility(View.GONE);

        // Not cancelable until the list loads; list1, flag or an exhausted retry count dismisses
        // it.
        progressDialog = new ProgressDialog(this,R.style.alertDialogTheme);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The banner zone is configured and requested before the interstitial and reward zones are
        // configured below.
        adcolony_banner();

        /*****************************adcolony******************************/
        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setKeepScreenOn(true)
                .setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
                .setPrivacyConsentString(AdColonyAppOptions.GDPR, consent)
                .setPrivacyFrameworkRequired(AdColonyAppOptions.COPPA, true);//////////////adcolony
        // Both the reward zone and the interstitial zone are configured, so either kind can be
        // requested later.
        AdColony.configure(getApplication(), appOptions, APP_ID, ZONE_IDS2);//////////////adcolony
        AdColony.configure(getApplication(), appOptions, APP_ID, ZONE_IDS);/////////////////adcolony
        /******************************************************************************/

        if(startapp_boolean.contains("true") & startapp_boolean!=null){
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
            StartAppAd.disableSplash();//////////////////////////////////////////////startapp
        }
        // Any one of ten fixed package names being installed sends the user to the app activity
        // instead of loading the list; the same set is checked again in onStart and onResume.
        if (isAppAvailable(MainActivity3.this, "app.greyshirts.sslcapture") |
                isAppAvailable(MainActivity3.this, "com.guoshi.httpcanary") |
                isAppAvailable(MainActivity3.this, "com.minhui.networkcapture") |
                isAppAvailable(MainActivity3.this, "com.myprog.netutils") |
                isAppAvailable(MainActivity3.this, "com.evbadroid.proxymon") |
                isAppAvailable(MainActivity3.this, "com.packagesniffer.frtparlak") |
                isAppAvailable(MainActivity3.this, "com.adguard.android.contentblocker") |
                isAppAvailable(MainActivity3.this, "com.adguard.android") |
                isAppAvailable(MainActivity3.this, "com.adlock") |
                isAppAvailable(MainActivity3.this, "s.sdownload.adblockerultimatebrowser")) {
            Toast.makeText(MainActivity3.this, "uninstall all  Traffic capture app then Retry ", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(MainActivity3.this, app.class));

        } else {
            try {
                // The launch intent carries the channel list address ("ch1"), the reward and
                // StartApp flags as text, and the retry limit.
                Intent intent = getIntent();
                url = intent.getStringExtra("ch1");
                Reward_bolean = intent.getStringExtra("reward");
                startapp_boolean=intent.getStringExtra("startapp");
                retry = intent.getStringExtra("retry");
                // Part 0 is the main list URL, part 1 the alternate used on failure, part 2 the
                // decryption key and part 3 an optional retry counter; for example "A<=>B<=>K<=>2"
                // gives currentUrl A, keye K and counter 2.
                urlParts = url.split("<=>");///////////////////////////////////////////////
                currentUrl = urlParts[0];//////////////////////////////////////////////////////////
                // With two parts or fewer, keye stays null and counter keeps its field default of
                // 6.
                if (urlParts.length > 2) {
                    try {
                        keye = urlParts[2];
                        if (urlParts.length > 3) {
                            // A non-numeric part 3 throws here and the empty catch keeps the
                            // counter as it was, keye already being set.
                            counter = Integer.parseInt(urlParts[3]);
                        } else {
                            counter = 4;
                        }
                    } catch (Exception e) {
                    }
                }
                // The extras from the intent are used only when all three are present; otherwise a
                // fixed default of three retries is used and the reward flag is "false".
                if (retry != null & Reward_bolean != null & startapp_boolean!=null) {
                    retry_count = Integer.parseInt(retry);
                    maxRetries = Integer.parseInt(retry);
                } else {
                    retry="5";
                    retry_count = 3;
                    Reward_bolean="false";
                }
                // The argument is only handed on to retries; the request itself reads the
                // currentUrl field set just above.
                parseJSON2(urlParts[0]);

            } catch (Error error) {
            }
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 20000);

        // The last check fires at 5 × 1,800,000 ms, that is 150 minutes after onCreate; each run
        // reads currentUrl as it stands at that time.
        for(int i=1;i<=5;i++){
            new Handler().postDelayed(()-> parseJSON1(currentUrl), 1800000*i);// re-check the list every 30 minutes, five times
        }

        // On cancel the dialog becomes cancelable, so later back presses can dismiss it.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog.setCancelable(true);
            }
        });
        // Swaps the button drawable so the focused state is visible when moving with a remote.
        search_button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.search_bf);
                } else {
                    v.setBackgroundResource(R.drawable.search_b);
                }
            }
        });

        // The search field is shown only on demand and gets focus so typing goes straight into it.
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setVisibility(View.VISIBLE);
                editText.requestFocus();
            }
        });
        // Only afterTextChanged does work, so the list is refiltered after each edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }

            // An empty query matches every channel, since contains("") is always true.
            private void filter(String text) {
                ArrayList<ExampleItem3> filterlist = new ArrayList<>();

                for (ExampleItem3 item : arrayList3) {
                    // The test is case-insensitive and by substring, so "new" matches a channel
                    // named "World News".
                    if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                        filterlist.add(item);
                        // A new adapter is attached on each match; when nothing matches,
                        // recyclerView2 keeps whichever adapter it last had.
                        adapter2 = new RecyclerAdapter3(filterlist);
                        recyclerView2.setAdapter(adapter2);
                    }
                }
                // The original adapter also receives the filtered list, empty or not.
                recyclerAdapter3.filterList(filterlist);
            }
        });

        // Handles a channel choice sent with the action "message_subject_intent3": "vidurl" holds
        // the "<=>"-separated channel string that initializePlayer reads back from txparse.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String videoUrl = intent.getStringExtra("vidurl");
                String pos = intent.getStringExtra("pos");
                // initializePlayer gets its input from this text view, so the text must be set
                // before the player is rebuilt below.
                txparse.setText(videoUrl);

                // A "=" in the first channel's group marks the grid layout; there the lists,
                // search and banner are hidden once a channel starts playing.
                if (arrayList3.get(0).getGroup().contains("=")) {
                    search_button.setVisibility(View.INVISIBLE);
                    editText.setVisibility(View.INVISIBLE);
                    recyclerView2.setVisibility(View.INVISIBLE);
                    adContainer.setVisibility(View.INVISIBLE);
                }


                // The old player is stopped and released before a new one is built, so only one
                // player holds decoders and network at a time.
                if (player != null) {
                    player.stop();
                    player.release();
                    player = null;
                    initializePlayer();
                } else {
                    initializePlayer();
                }


                // With the reward flag set, the counter jumps to the limit, so the check below
                // never requests another interstitial for channel plays.
                if (Reward_bolean.contains("true")) {
                    adscounter2 = Integer.parseInt(Adcount2);
                } else {
                    // Interstitials go only on even counts below the limit; with Adcount2 "6" the
                    // counts 2 and 4 request one, and from 6 on none, while the counter keeps
                    // rising.
                    if (adscounter2 < Integer.parseInt(Adcount2)) {
                        boolean evenCount=(adscounter2 % 2==0);
                        if(evenCount & !Reward_bolean.contains("true")){
                            Interstail_AdColonyRequest();
                        }
                    }
                    adscounter2++;
                }
                // Each new channel starts with a fresh error count, so the retry limit in
                // onPlayerError applies per channel.
                playerErrors=0;
            }
        };
        // The action string must match the one the sender of channel choices broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("message_subject_intent3"));
        // Handles a category choice sent with "message_subject_intent": "name" is the group to
        // show, and pos "0" selects the whole channel list.
        broadcastReceiver1 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String listUrl = intent.getStringExtra("listurl");
                String pos = intent.getStringExtra("pos");
                // list2 filters channels by exact equality with this name, so case and spacing
                // must match each channel's group.
                name=intent.getStringExtra("name");
                search_button.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.VISIBLE);
                url2 = listUrl;
                playerView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                // For pos "0" every parsed channel is shown and the loading dialog is closed; any
                // other position filters by group in list2.
                if (pos.contentEquals("0")) {

                    adapter2 = new RecyclerAdapter3(arrayList3);
                    recyclerView2.setAdapter(adapter2);
                    layoutchanger();
                    recyclerView2.requestFocus();
                    recyclerView.setFocusable(false);
                    progressDialog.dismiss();
                } else {
                    list2();
                }
                // A pending reward shows a three-second dialog, starts the AdColony rewarded
                // request and clears the flag, so the reward is offered once per request cycle.
                if (Reward_bolean.contains("true")) {
                    try{
                        progressDialog = new ProgressDialog(MainActivity3.this ,R.style.alertDialogTheme);
                        progressDialog.setMessage("Reward Ads is Loading...");
                        progressDialog.show();
                        new Handler().postDelayed(new Runnable(){
                            public void run(){
                                progressDialog.dismiss();
                            }
                        }, 3000);
                        Reward_adcolony();
                        Reward_bolean="false";
                        // Setting the counter to the limit stops category interstitials; if
                        // Adcount cannot be parsed, the empty catch skips this step.
                        adscounter1 = Integer.parseInt(Adcount);
                    }catch(Exception e){}
                } else {
                    // Unlike the channel receiver, this counter rises only while below the limit;
                    // with Adcount "4", counts 1, 2 and 3 are used, count 2 gets an interstitial,
                    // and it stops at 4.
                    if (adscounter1 < Integer.parseInt(Adcount)) {

                        boolean evenCount = (adscounter1 % 2 == 0);
                        if(!Reward_bolean.contains("true") & evenCount){
                            Interstail_AdColonyRequest();
                        }
                        adscounter1++;
                    }
                }
            }
        };
        // The action string must match the one the sender of category choices broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver1, new IntentFilter("message_subject_intent"));

        // Gesture handling on the player view: a single tap toggles the controller and a double
        // tap toggles the channel list.
        GestureDetector gd = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            private static final int SWIPE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;


            final AudioManager mAudioManager = (AudioManager) getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);

            int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            final int volumePercent = (int) ((float) volume / maxVolume * 100);


            // Returning true on the down event makes the detector receive the rest of the gesture,
            // which taps and flings depend on.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Reports a swipe without acting on it; the larger of the two deltas decides the axis,
            // and both distance and speed must exceed 100.
            @Override
            public boolean onFling(MotionEvent downEvent, MotionEvent currentEvent, float velocityX, float velocityY) {
                boolean swiped = false;
                try {
                    float differenceY = currentEvent.getY() - downEvent.getY();
                    float differenceX = currentEvent.getX() - downEvent.getX();
                    // For example dx 150 px, dy 40 px and velocityX 300 px/s is horizontal and
                    // counts as a swipe; dx 80 px is not, whatever the speed.
                    if (Math.abs(differenceX) > Math.abs(differenceY)) {
                        if (Math.abs(differenceX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            swiped = true;
                        }
                    } else {
                        if (Math.abs(differenceY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                            swiped = true;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return swiped;
            }


            @Override
            public void onLongPress(MotionEvent event) {
                super.onLongPress(event);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {

                return true;
            }

            // The controller hides itself 2000 ms after being shown; a tap while it is showing
            // hides it at once.
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (!playerView.isControllerVisible()) {
                    playerView.setUseController(true);
                    playerView.showController();
                    playerView.setControllerShowTimeoutMs(2000);

                } else {
                    playerView.hideController();

                }
                return super.onSingleTapUp(event);
            }

            // Returns true when it opened the channel list and false when it hid everything.
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // The channel list opens when it is hidden or when the category list is up;
                // otherwise the double tap clears the screen down to the video.
                if (recyclerView2.getVisibility() == View.INVISIBLE || recyclerView2.getVisibility() == View.GONE ||
                        recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView2.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    search_button.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.VISIBLE);
                    playerView.hideController();
                    return true;
                } else {

                    recyclerView2.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    search_button.setVisibility(View.INVISIBLE);
                    adContainer.setVisibility(View.INVISIBLE);
                    editText.setVisibility(View.INVISIBLE);
                    playerView.hideController();
                    return false;
                }
            }
        });

        // All touches on the player go through the gesture detector, whose result decides whether
        // the view consumes the event.
        playerView.setOnTouchListener((v, event) -> {
            return gd.onTouchEvent(event);
        });

    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    /*********************************************LIST DISPLAY************************************************/
    public void flag() {
        // Reads the category names ("List") and flag images ("Flag") from the same "hits" array
        // that list1 reads channels from.
        try {
            JSONObject jsonObject2 = new JSONObject(listJson);
            JSONArray jsonArray2 = jsonObject2.getJSONArray("hits");
            for (int i3 = 0; i3 < jsonArray2.length(); i3++) {

                JSONObject group = jsonArray2.getJSONObject(i3);
                // getString throws when "List" is missing, which ends the loop at that entry; the
                // rows added before it stay.
                String listName = group.getString("List");
                String flagUrl;
                if (group.isNull("Flag")) {
                    // A null flag gets this literal text as its image value, not a resource id.
                    flagUrl = "R.mipmap.ic_launcher";
                } else {
                    flagUrl = group.getString("Flag");
                }
                ExampleItem3 item2 = new ExampleItem3("", flagUrl, listName, "");
                // arrayList2 is never cleared here, so each call appends to what earlier calls
                // added.
                arrayList2.add(item2);
                adapter = new RecyclerAdapter(arrayList2);
                recyclerView.setAdapter(adapter);
                recyclerView.requestFocus();
                layoutManager = new LinearLayoutManager(this);
            }
            // Dismissing here closes the launch dialog once categories are ready.
            progressDialog.dismiss();
            recyclerView.requestFocus(0);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Turns each "hits" entry into a channel row with URL, image, name and group, then reads the
     * ad limits from the first entry.
     */
    public void list1() {
        try {
            JSONObject jsonObject = new JSONObject(listJson);
            JSONArray jsonArray = jsonObject.getJSONArray("hits");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject channel = jsonArray.getJSONObject(i);
                String imageUrl;
                String channelName;
                String group, channelUrl;
                // Missing or null "imgurl" and "ch" get defaults; "url" and "group" are required,
                // and a missing one throws and ends parsing.
                if (channel.isNull("imgurl")) {
                    imageUrl = "R.mipmap.ic_launcher";
                } else {
                    imageUrl = channel.getString("imgurl");
                }

                if (channel.isNull("ch")) {
                    channelName = "No Name";
                } else {
                    channelName = channel.getString("ch");
                }
                channelUrl = channel.getString("url");
                group = channel.getString("group");
                ExampleItem3 item1 = new ExampleItem3(channelUrl, imageUrl, channelName, group);
                // Appends to arrayList3 without clearing it, so a second successful parse adds the
                // channels again.
                arrayList3.add(item1);
                adapter2 = new RecyclerAdapter3(arrayList3);
                recyclerView2.setAdapter(adapter2);
                layoutManager3 = new GridLayoutManager(this, 1);
                recyclerView2.requestFocus();
                recyclerView.setFocusable(false);
                progressDialog.dismiss();
            }

            // With an empty "hits" array, or when the loop stopped early, this line is not reached
            // and Adcount and Adcount2 stay as before.
            JSONObject firstChannel = jsonArray.getJSONObject(0);
            if (firstChannel.isNull("adcount1")) {
                Adcount = "4";
            } else {
                Adcount = firstChannel.getString("adcount1");
            }
            if (firstChannel.isNull("adcount2")) {
                Adcount2 = "4";
            } else {
                Adcount2 = firstChannel.getString("adcount2");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the channels whose group equals the chosen name; the local list shadows the
     * category field of the same name.
     */
    private void list2() {
        ArrayList<ExampleItem3> arrayList2 = new ArrayList<>();
        int size = arrayList3.size();
        for (int i = 0; i < size; i++) {
            if (arrayList3.get(i).getGroup().equals(name)) {

                arrayList2.add(arrayList3.get(i));
                // The adapter is replaced on each match; when no channel matches, the channel list
                // keeps its previous adapter.
                adapter2 = new RecyclerAdapter3(arrayList2);
                recyclerView2.setAdapter(adapter2);
                layoutchanger();
                recyclerView2.requestFocus();
                recyclerView.setFocusable(false);

            }
        }
    }
    /********************************************RETRYMETHOD************************************************/
    String url;
    String name;
    String url2 = "";
    /**
     * Holds the URL the next fetch uses; the failover code switches it between urlParts[0] and
     * urlParts[1].
     */
    String currentUrl = null;
    int rs = 0;
    /**
     * Shared retry budget for both fetch methods; set from the fourth launch part, or 4 when a key
     * is given without it.
     */
    int counter = 6;
    private final StartAppAd startAppAd = new StartAppAd(this);

    /*******************************adcolony*************************************/
    public String ZONE_IDS = "YOUR_ADCOLONY_ZONE_ID"; ///change the place holder
    String ZONE_IDS2 = "YOUR_ADCOLONY_REWARD_ZONE_ID"; //change the place holder
    public String APP_ID = "YOUR_ADCOLONY_APP_ID"; //change the place holder
    public String ZONE_IDS_banner = "YOUR_ADCOLONY_BANNER_ZONE_ID"; //change the place holder
    /**
     * Text flag, "true" when a rewarded ad should be offered on the next category choice.
     */
    public String Reward_bolean;
    String consent = "1";
    /*******************************adcolony***********************************/
    /*************************************************************************************************************************************************************************/
    public String startapp_boolean = "false";
    /***********************************Retry Method**************************************************/
    String[] urlParts;
    /**
     * Upper bound on playerErrors before onPlayerError stops retrying; taken from the "retry"
     * extra when all three extras are present.
     */
    int maxRetries = 3;
    /**
     * Player errors seen since the last channel choice; the channel receiver resets it to 0.
     */
    int playerErrors = 0;
    /**
     * Loads the list once: a body starting with {"hits": is taken as plain JSON, anything else as
     * Base64 text to decrypt with keye, then list1 and flag fill both lists.
     */
    private void parseJSON2(String listUrl) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, currentUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The prefix test is exact, so plain JSON with leading whitespace or a
                        // different first key is treated as encrypted.
                        if(!response.startsWith("{\"hits\":")){
                            try {
                                // The IV is filled with random bytes for each response before
                                // being passed to decrypt.
                                byte[] iv = new byte[16];
                                SecureRandom random = new SecureRandom();
                                random.nextBytes(iv);
                                // If keye is null, this throws and the catch below switches to the
                                // alternate URL.
                                byte[] key = keye.getBytes(StandardCharsets.UTF_8);
                                cipherText2 = Base64.decode(response,Base64.DEFAULT);
                                String data = decrypt(cipherText2, key, iv);
                                listJson = data;
                                list1();
                                flag();
                                progressDialog.dismiss();
                            }catch (Exception e){
                                // The counter is decremented after the new request is queued; the
                                // request runs later, so the order does not change the count it
                                // sees.
                                if (counter != 0) {
                                    currentUrl = urlParts[1];
                                    parseJSON2(listUrl);
                                    counter--;
                                } else {
                                    progressDialog.dismiss();
                                }
                            }
                        }else {
                            try {
                                // Volley decodes bodies without a declared charset as ISO-8859-1,
                                // so re-encoding restores the raw bytes for UTF-8 decoding; "é"
                                // sent as C3 A9 arrives as "Ã©" and comes back as "é".
                                listJson = new String(response.getBytes(ISO_8859_1), UTF_8);
                                list1();
                                flag();
                                progressDialog.dismiss();
                            }catch (Exception e){
                                // This branch switches to the alternate URL without checking or
                                // decrementing counter.
                                currentUrl = urlParts[1];
                                parseJSON2(listUrl);
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (counter != 0) {
                    // Compares references, so this holds only while currentUrl is the same String
                    // object taken from urlParts[0].
                    if (currentUrl == urlParts[0]) {
                        // Going from the main to the alternate URL costs nothing; only the return
                        // to the main URL decrements, so counter 4 allows nine requests before the
                        // dialog is closed.
                        currentUrl = urlParts[1];
                        parseJSON2(listUrl);
                    } else {
                        currentUrl = urlParts[0];
                        parseJSON2(urlParts[0]);
                        counter--;
                    }
                }else{
                    progressDialog.dismiss();
                }
            }
        });
        // Skipping Volley's cache and clearing it makes every fetch hit the network, which the
        // periodic checks rely on to notice list changes.
        stringRequest.setShouldCache(false);
        mRequestQueue.getCache().clear();
        mRequestQueue.add(stringRequest);

    }


    /*****************************************************************************************************************************************************************************************************************************************************/
     /*****************************************************************************************************************************************************************************************************************************************************/
       private void parseJSON1(String listUrl) {////////////////////////////////////////////Repeater
        // Repeats the fetch that parseJSON2 does, but on an encrypted body it only compares the
        // result with the loaded list and asks whether to restart, without rebuilding the lists.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, currentUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(!response.startsWith("{\"hits\":")){
                            try {

                                byte[] iv = new byte[16];
                                SecureRandom random = new SecureRandom();
                                random.nextBytes(iv);

                                byte[] key = keye.getBytes(UTF_8);

                                cipherText2 = Base64.decode(response, Base64.DEFAULT);
                                String data = decrypt(cipherText2, key, iv);
                                // If the first load never set listJson, this call throws and the
                                // catch below handles it as a failed fetch.
                                if(!listJson.equals(data)) {

                                    // listJson is replaced before the prompt, so answering No
                                    // stops the same change from prompting again at the next
                                    // check.
                                    listJson = data;
                                    AlertDialog alertDialog = new AlertDialog.Builder(MainActivity3.this,R.style.alertDialogTheme).create();
                                    alertDialog.setTitle("list has been changed");
                                    alertDialog.setMessage("do you want to refresh the list");
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Yes ends the whole process; the lists are rebuilt
                                                    // only when the app is started again.
                                                    System.exit(0);
                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                 dialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();
                                }
                                progressDialog.dismiss();
                            }catch (Exception e){
                                if (counter != 0) {
                                    currentUrl = urlParts[1];
                                    parseJSON1(listUrl);
                                    counter--;
                                } else {
                                    progressDialog.dismiss();
                                }
                            }
                        }else{
                            try {
                                // A plain-JSON response only replaces the stored text, with no
                                // comparison and no prompt.
                                listJson = new String(response.getBytes(ISO_8859_1), UTF_8);
                                progressDialog.dismiss();
                            }catch (Exception e){
                                currentUrl = urlParts[1];
                                // Falls back to parseJSON2, which on success runs list1 and flag
                                // again and so appends the entries once more to the existing
                                // lists.
                                parseJSON2(listUrl);
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same alternation as in parseJSON2, sharing its counter, so periodic failures use
                // up the budget left from the first load.
                if (counter != 0) {
                    if (currentUrl == urlParts[0]) {
                        currentUrl = urlParts[1];
                        parseJSON1(listUrl);
                    } else {
                        currentUrl = urlParts[0];
                        parseJSON1(urlParts[0]);
                        counter--;
                    }

                }else{
                    progressDialog.dismiss();
                }
            }
        });
        stringRequest.setShouldCache(false);
        mRequestQueue.getCache().clear();
        mRequestQueue.add(stringRequest);
    }

    /*******************************************************************************************************************************************************************************************************************************************************************/
     /*******************************************************************************************************************************************************************************************************************************************************************/
    DataSource.Factory dataSourceFactory1 ;
    /**
     * Last Base64-decoded response body, kept between calls only as this field.
     */
    byte[] cipherText2;
    /**
     * Key text from the third launch part; its UTF-8 bytes form the AES key.
     */
    String keye;
    /**
     * Rebuilds the player from the "<=>"-separated text in txparse: part 0 is the media URL, part
     * 1 the stream type and part 2 a user agent, followed by header pairs, subtitle URLs and a
     * quality flag.
     */
    private void initializePlayer() {
        // A string with fewer than three parts throws at channelParts[2] below, and the outer
        // catch leaves no player built.
        String[] channelParts = txparse.getText().toString().split("<=>");//////////////////////split
        vol_text.setVisibility(View.INVISIBLE);
        ////////////////set header
        subtitle = "";

        try {


            // Part 2 is the user agent unless it is a subtitle URL or a "true"/"false" flag, in
            // which case a fixed mobile browser user agent is sent.
            String user_agent = (channelParts[2].endsWith(".vtt") | channelParts[2].endsWith(".srt") | channelParts[2].toLowerCase().equals("true") | channelParts[2].toLowerCase().equals("false")) ? "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.72 Mobile Safari/537.36" : channelParts[2];
            int length = channelParts.length;

            for (int i2 = 0; i2 < length; i2++) {
                if (channelParts[i2].endsWith(".vtt")) {
                    subtitle = channelParts[i2];
                }
                subtitleUri = Uri.parse(subtitle);

            }
            // This loop runs after the .vtt one, so a .srt part wins when both kinds are present,
            // and the last match of each kind is the one kept.
            for (int i2 = 0; i2 < length; i2++) {
                if (channelParts[i2].endsWith(".srt")) {
                    subtitle = channelParts[i2];
                }
                subtitleUri = Uri.parse(subtitle);

            }
            /************************************New trackselector*******************************************************************/
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(this,trackSelectionFactory);
            // Buffering aims for 300,000 to 600,000 ms, that is five to ten minutes of media, with
            // no byte target and time not given priority over size.
            loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                    .setBufferDurationsMs(300000, 600000, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                    .setTargetBufferBytes(C.LENGTH_UNSET)
                    .setPrioritizeTimeOverSizeThresholds(false)
                    .build();

           HttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setUserAgent(user_agent).setConnectTimeoutMs(DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS).setReadTimeoutMs(DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS);
            // Each data source created gets the extra request headers and re-applies the quality
            // flag; the player calls this factory for each load, not once.
            dataSourceFactory1 = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    final HttpDataSource dataSource = dataSourceFactory.createDataSource();
                    for(int i=3;i<length;i++){
                        /**************************set header*****************************************************************/
                        if(i==3){
                            // Parts 3/4, 5/6 and 7/8 are read as header name and value; a name
                            // slot holding a flag or subtitle URL adds no header from that pair.
                            if(!channelParts[3].equals("true") & !channelParts[3].equals("false")& !channelParts[3].endsWith(".vtt")  & !channelParts[3].endsWith(".srt") ){
                                dataSource.setRequestProperty(channelParts[i], channelParts[i +1]);////////////////////////////////////////////////////////// header
                            }
                        }
                        if(i==5){
                            if(!channelParts[5].equals("true") & !channelParts[5].equals("false") & !channelParts[5].endsWith(".vtt")  & !channelParts[5].endsWith(".srt")) {
                                dataSource.setRequestProperty(channelParts[i], channelParts[i + 1]);////////////////////////////////////////////////////////// header
                            }
                        }
                        if(i==7) {
                            if(!channelParts[7].equals("true") & !channelParts[7].equals("false") & !channelParts[7].endsWith(".vtt")  & !channelParts[7].endsWith(".srt")){
                                dataSource.setRequestProperty(channelParts[i], channelParts[i + 1]);////////////////////////////////////////////////////////// header
                            }
                        }
                        /*************************END***************************************************************************************/

                        if(channelParts[i].equals("true")){

                            // Any part from index 3 equal to "true" forces the highest bitrate and
                            // "false" caps video to SD; a later part overrides an earlier one.
                            trackSelector.setParameters(trackSelector.buildUponParameters().setForceHighestSupportedBitrate(true));//highest quality

                        }else if(channelParts[i].equals("false")){
                            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd());//SD
                        }
                    }
                    return dataSource;
                }
            };
            bandwidthMeter = new DefaultBandwidthMeter.Builder(getApplicationContext()).build();
            if (player != null) { player.release(); }
            // The new player is built from this method's track selector, load control and
            // bandwidth meter and is attached to the view before a source is set.
            player = new SimpleExoPlayer.Builder(this).setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory1)).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
            playerView.setPlayer(player);
            /**************************************************************************************************************************/
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL); ///stretch video to fill the view



            // A source is prepared for each supported format from the same URL, and only the one
            // matching the stream type is used below.
            ProgressiveMediaSource progressiveSource = new ProgressiveMediaSource.Factory(dataSourceFactory1).setLoadErrorHandlingPolicy(getMyErrorHandlingPolicy()).createMediaSource(MediaItem.fromUri(channelParts[0])); ///////////////build mediasource .mp4
            DashMediaSource dashSource = new DashMediaSource.Factory(dataSourceFactory1).setLoadErrorHandlingPolicy(getMyErrorHandlingPolicy()).createMediaSource(MediaItem.fromUri(channelParts[0]));
            HlsMediaSource hlsSource = new HlsMediaSource.Factory(dataSourceFactory1).setLoadErrorHandlingPolicy(getMyErrorHandlingPolicy()).createMediaSource(MediaItem.fromUri(channelParts[0]));
            SsMediaSource smoothStreamingSource = new SsMediaSource.Factory(dataSourceFactory1).setLoadErrorHandlingPolicy(getMyErrorHandlingPolicy()).createMediaSource(MediaItem.fromUri(channelParts[0]));
            // A non-numeric part 1 throws here and the outer catch ends the method with no source
            // set.
            int streamType = Integer.parseInt(channelParts[1]);
            RtmpDataSourceFactory rtmpDataSourceFactory = new RtmpDataSourceFactory();
            ProgressiveMediaSource rtmpSource = new ProgressiveMediaSource.Factory(rtmpDataSourceFactory).setLoadErrorHandlingPolicy(getMyErrorHandlingPolicy()).createMediaSource(MediaItem.fromUri(channelParts[0]));

            /********************************************MEDIA SOURCE**************************************************/
            /*****************************************************************************************************************************************************SET MEDIASORCE***************************************************************************************************************/

            if (channelParts[1].contains("0")) {
                if (player != null) {

                    player.stop();
                    player.setPlayWhenReady(true);
                    // HLS plays without controller or focus; the subtitle, if any, is merged in as
                    // a separate text track.
                    playerView.setUseController(false);
                    playerView.setFocusable(false);
                    if (subtitle.contains(".vtt")) {
                        subtitleUri = Uri.parse(subtitle);//Set your subtitle uri here
                        Format textFormat = Format.createTextSampleFormat(null, MimeTypes.TEXT_VTT, Format.NO_VALUE, null); //(VTT FORMAT)
                        SingleSampleMediaSource textMediaSource =new SingleSampleMediaSource.Factory(dataSourceFactory1).
                                createMediaSource(subtitleUri, textFormat, C.TIME_UNSET);
                        MergingMediaSource mergedSource =new MergingMediaSource(hlsSource, textMediaSource);
                        player.setMediaSource(mergedSource);
                        player.prepare();

                    } else if (subtitle.contains(".srt")) {
                        subtitleUri = Uri.parse(subtitle);//Set your subtitle uri here
                        Format textFormat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP, Format.NO_VALUE, null); //(SRT FORMAT)
                        SingleSampleMediaSource textMediaSource =new SingleSampleMediaSource.Factory(dataSourceFactory1).
                                createMediaSource(subtitleUri, textFormat, C.TIME_UNSET);
                        MergingMediaSource mergedSource =new MergingMediaSource(hlsSource, textMediaSource);
                        player.setMediaSource(mergedSource);
                        player.prepare();

                    } else {
                        player.setMediaSource(hlsSource);
                        player.prepare();
                    }

                }

            }

            // Type 1 is a plain file stream with controller and focus enabled, again with optional
            // subtitles.
            if(streamType==1){
                if (player != null) {

                    player.stop();
                    player.setPlayWhenReady(true);
                    playerView.setUseController(true);
                    playerView.setFocusable(true);
                    if (subtitle.contains(".vtt")) {
                        subtitleUri = Uri.parse(subtitle);//Set your subtitle uri here
                        Format textFormat = Format.createTextSampleFormat(null, MimeTypes.TEXT_VTT, Format.NO_VALUE, null); //(VTT FORMAT)
                        SingleSampleMediaSource textMediaSource =new SingleSampleMediaSource.Factory(dataSourceFactory1).
                                createMediaSource(subtitleUri, textFormat, C.TIME_UNSET);
                        MergingMediaSource mergedSource =new MergingMediaSource(progressiveSource, textMediaSource);
                        player.setMediaSource(mergedSource);
                        player.prepare();

                    } else if (subtitle.contains(".srt")) {
                        subtitleUri = Uri.parse(subtitle);//Set your subtitle uri here
                        Format textFormat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP, Format.NO_VALUE, null); //(SRT FORMAT)
                        SingleSampleMediaSource textMediaSource =new SingleSampleMediaSource.Factory(dataSourceFactory1).
                                createMediaSource(subtitleUri, textFormat, C.TIME_UNSET);
                        MergingMediaSource mergedSource =new MergingMediaSource(progressiveSource, textMediaSource);
                        player.setMediaSource(mergedSource);
                        player.prepare();

                    } else {
                        player.setMediaSource(progressiveSource);
                        player.prepare();
                    }
                }

            }
            // Types 2, 3 and 4 select DASH, RTMP and SmoothStreaming respectively, without
            // subtitles or controller.
            if(streamType==2){
                if (player != null) {
                    player.stop();
                    player.setMediaSource(dashSource);
                    player.prepare();
                    player.setPlayWhenReady(true);
                    playerView.setFocusable(false);
                }

            }
            if(streamType==3){
                if (player != null) {
                    player.stop();
                    player.setMediaSource(rtmpSource);
                    player.prepare();
                    player.setPlayWhenReady(true);
                    playerView.setFocusable(false);
                }
            }
            if(streamType==4){
                if (player != null) {
                    player.stop();
                    player.setMediaSource(smoothStreamingSource);
                    player.prepare();
                    player.setPlayWhenReady(true);
                    playerView.setFocusable(false);

                }

            }
            // Type 5 hands the URL to a fixed external player package and then kills this app's
            // process.
            if(streamType==5){
                 Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(channelParts[0]),"");
                intent.setPackage("com.mxtech.videoplayer.ad");

                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            /*************************************RETRY METHOD PLAYER ERROR*********************************************************/

            if (player != null) {
                player.addListener(new Player.EventListener() {
                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }
                    @Override
                        public void onPlaybackStateChanged(int state) {
                            // Uses the activity's playWhenReady field, not the player's own state,
                            // to decide whether the screen may sleep.
                            if (state == Player.STATE_IDLE || state==Player.STATE_ENDED || !playWhenReady) {
                                 playerView.setKeepScreenOn(false);
                            }else {
                                vol_text.setVisibility(View.INVISIBLE);
                                playerView.setKeepScreenOn(true);
                            }

                            }
                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        // With maxRetries 3, errors counted 0 through 3 all retry, so the fifth
                        // error shows the message unless the exception also matches the 403/404
                        // test below.
                        boolean withinRetryLimit = maxRetries >= playerErrors;
                        // Only a source error has a source exception, and its message may be null.
                        String message = error.type == ExoPlaybackException.TYPE_SOURCE ? String.valueOf(error.getSourceException().getMessage()) : "";
                        boolean forbidden = message.contains("Response code: 403")
                                | message.contains("Response code: 404");
                        // A 403 or 404 whose message mentions extm3u retries regardless of the
                        // limit.
                        if ((message.toLowerCase().contains("extm3u") & forbidden) | withinRetryLimit) {
                            // Retries resume from the position saved in onPause, or 0 if none was
                            // saved.
                            player.seekTo(position);
                            player.setPlayWhenReady(true);
                            player.prepare();
                        }else{
                            vol_text.setVisibility(View.VISIBLE);
                            vol_text.setTextColor(Color.parseColor("#FF9800"));
                            vol_text.setText("Error While Playing");
                        }
                        playerErrors++;
                    }

                    /***********************************************************************************************************************/

                });
            }
            }

        catch (Exception e) {

        }
        }

    /**
     * Last subtitle URI parsed in initializePlayer, used when building the text source.
     */
    Uri subtitleUri;

    /**
     * Playback position saved by onPause and restored by onResume and by player-error retries.
     */
    long position = 0;

    /**
     * Stays true unless releasePlayer1 copies the player's value into it; the playback-state
     * listener reads it.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    /**
     * Runs the same package check as onCreate; otherwise, on API levels above 23, the player is
     * rebuilt from whatever channel string txparse holds.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isAppAvailable(MainActivity3.this, "app.greyshirts.sslcapture") ||
                (isAppAvailable(MainActivity3.this, "com.guoshi.httpcanary")) ||
                (isAppAvailable(MainActivity3.this, "com.minhui.networkcapture")) ||
                (isAppAvailable(MainActivity3.this, "com.myprog.netutils")) ||
                (isAppAvailable(MainActivity3.this, "com.evbadroid.proxymon")) |
                isAppAvailable(MainActivity3.this, "com.packagesniffer.frtparlak") |
                isAppAvailable(MainActivity3.this, "com.adguard.android.contentblocker") |
                isAppAvailable(MainActivity3.this, "com.adguard.android") |
                isAppAvailable(MainActivity3.this, "com.adlock") |
                isAppAvailable(MainActivity3.this, "s.sdownload.adblockerultimatebrowser")) {
            startActivity(new Intent(MainActivity3.this, app.class));
        } else {
            if (Util.SDK_INT > 23) {
                initializePlayer();
            }
        }

    }

    /**
     * onStart runs just before this, so the player seeked here is the one it just rebuilt, resumed
     * at the position saved by onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!(isAppAvailable(MainActivity3.this, "app.greyshirts.sslcapture") ||
                (isAppAvailable(MainActivity3.this, "com.guoshi.httpcanary")) ||
                (isAppAvailable(MainActivity3.this, "com.minhui.networkcapture")) ||
                (isAppAvailable(MainActivity3.this, "com.myprog.netutils")) ||
                (isAppAvailable(MainActivity3.this, "com.evbadroid.proxymon")) |
                isAppAvailable(MainActivity3.this, "com.packagesniffer.frtparlak") |
                isAppAvailable(MainActivity3.this, "com.adguard.android.contentblocker") |
                isAppAvailable(MainActivity3.this, "com.adguard.android") |
                isAppAvailable(MainActivity3.this, "com.adlock") |
                isAppAvailable(MainActivity3.this, "s.sdownload.adblockerultimatebrowser"))) {

            if (player != null) {
                player.seekTo(position);
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * The position is saved only while playback is on, so pausing an already paused player keeps
     * the earlier value.
     */
    @Override
    protected void onPause() {
        super.onPause();
       if((player != null) && player.getPlayWhenReady()){
           position=player.getCurrentPosition();
           player.setPlayWhenReady(false);
       }

    }

    @Override
    public void onStop() {
        super.onStop();
        isAppAvailable(MainActivity3.this, "app.greyshirts.sslcapture");
        isAppAvailable(MainActivity3.this, "com.guoshi.httpcanary");
        isAppAvailable(MainActivity3.this, "com.minhui.networkcapture");
        isAppAvailable(MainActivity3.this, "com.myprog.netutils");
        isAppAvailable(MainActivity3.this, "com.evbadroid.proxymon");
        isAppAvailable(MainActivity3.this, "com.packagesniffer.frtparlak");
        isAppAvailable(MainActivity3.this, "com.adguard.android.contentblocker");
        isAppAvailable(MainActivity3.this, "com.adguard.android");
        isAppAvailable(MainActivity3.this, "com.adlock");
        isAppAvailable(MainActivity3.this, "s.sdownload.adblockerultimatebrowser");
    }

    /**
     * Unregisters both receivers registered in onCreate, so no broadcast reaches a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver1);
    }

    /**
     * Saves play state, position and window index and then releases the player, leaving the field
     * null so callers can tell it is gone.
     */
    private void releasePlayer1() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }

    /***********************remote control keys*************************/

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The percentage is computed before adjustVolume runs, so the shown value is the level
        // before the press: 7 of 15 gives (int)(46.67) = 46.
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int volumePercent = (int) ((float) volume / maxVolume * 100);

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right toggles the channel list; it is made visible only after a category
                    // name has been chosen, though the search and banner appear either way.
                    if (recyclerView2.getVisibility() == View.INVISIBLE) {
                        if (name != null) {
                            recyclerView2.setVisibility(View.VISIBLE);
                        }
                        recyclerView.setVisibility(View.INVISIBLE);
                        recyclerView2.requestFocus();
                        search_button.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.INVISIBLE);
                        recyclerView2.setVisibility(View.INVISIBLE);
                        search_button.setVisibility(View.INVISIBLE);
                        adContainer.setVisibility(View.INVISIBLE);
                        editText.setVisibility(View.INVISIBLE);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left shows the category list and hides the channel list, or hides the
                    // category list if it is already shown.
                    if (recyclerView.getVisibility() == View.INVISIBLE) {
                        search_button.setVisibility(View.INVISIBLE);
                        editText.setVisibility(View.INVISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView2.setVisibility(View.INVISIBLE);
                        adContainer.setVisibility(View.INVISIBLE);
                        recyclerView.requestFocus();
                    } else {
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    playerView.setUseController(true);
                    playerView.showController();
                    playerView.requestFocus();
                    return true;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    try {
                        // Returning true consumes the key, so this handler adjusts the volume and
                        // shows its own label, which disappears after 3000 ms.
                        audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        vol_text.setTextColor(Color.parseColor("#FF9800"));
                        vol_text.setVisibility(View.VISIBLE);
                        vol_text.setText("Vol: "+volumePercent);
                        vol_text.postDelayed(new Runnable() {
                            public void run() {
                                vol_text.setVisibility(View.INVISIBLE);
                            }
                        }, 3000);
                        return true;
                    } catch (Exception e) {
                    }
                    // falls through to the volume down handling
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    try {
                        vol_text.setTextColor(Color.parseColor("#FF9800"));
                        vol_text.setVisibility(View.VISIBLE);
                        audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        vol_text.setText("Vol: "+volumePercent);
                        vol_text.postDelayed(new Runnable() {
                            public void run() {
                                vol_text.setVisibility(View.INVISIBLE);
                            }
                        }, 3000);
                        return true;
                    } catch (Exception e) {
                    }
                    // falls through to the list display
                case KeyEvent.KEYCODE_ENTER:
                    // Enter reopens the channel list and then still passes the key on to the
                    // default handling.
                    recyclerView2.setVisibility(View.VISIBLE);
                    recyclerView2.requestFocus();
                    search_button.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.VISIBLE);
                    return super.onKeyDown(keyCode, event);

                default:
                    return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    /****************************************************back2exit********************************************/
    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the armed time exits; with mBackPressed at 10,000 ms, a
        // press at 11,500 ms exits and one at 12,500 ms does not.
        if(mBackPressed + TIME_INTERVAL > System.currentTimeMillis()){
            super.onBackPressed();
            if (player != null) {
                player.stop();
                player.release();
            }
            progressDialog.setCancelable(true);
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
        }
            System.exit(1);
        }
        // Back steps out one level: the category list closes everything and arms the exit timer,
        // the channel list returns to categories, and with only the player shown the app exits at
        // once.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView2.setVisibility(View.INVISIBLE);
            search_button.setVisibility(View.INVISIBLE);
            adContainer.setVisibility(View.INVISIBLE);
            editText.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            progressDialog.setCancelable(true);
            if(progressDialog.isShowing()){
                progressDialog.cancel();
            }
            Toast.makeText(getBaseContext(), "Tap back button again in order to exit", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }else if (recyclerView2.getVisibility() == View.VISIBLE) {
            search_button.setVisibility(View.INVISIBLE);
            adContainer.setVisibility(View.INVISIBLE);
            editText.setVisibility(View.INVISIBLE);
            recyclerView2.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            progressDialog.setCancelable(true);
            if(progressDialog.isShowing()){
                progressDialog.cancel();
            }
        }else {
            if (player != null) {
                player.stop();
                player.release();
            }
            System.exit(1);
            progressDialog.setCancelable(true);
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

    }
    /*******************************************************************************************************************/
    /********************************************************************************************************************/

    public static boolean isAppAvailable(Context context, String appName) {
        // Reports whether a package is installed; on Android 11 and later a package not visible to
        // this app also throws NameNotFoundException and reads as not installed.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(appName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Decrypts with AES under the given key bytes and IV and decodes the result as text in the
     * platform charset; any failure prints the stack trace and returns null.
     */
    public static String decrypt(byte[] cipherText, byte[] key, byte[] initialVector) {   //Decrypt

        try {

            Cipher cipher = Cipher.getInstance("AES");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] cipherText2 = cipher.doFinal(cipherText);
            return new String(cipherText2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Builds the load error policy used by every media source in initializePlayer.
     */
    private static LoadErrorHandlingPolicy getMyErrorHandlingPolicy() {
        final int[] rty = {0};
        System.out.print(rty[0]);
        return new LoadErrorHandlingPolicy() {
            @Override
            public long getBlacklistDurationMsFor(LoadErrorInfo loadErrorInfo) {
                // Zero means a failing track or stream is never excluded for a time.
                return 0;
            }

            @Override
            public long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
                // Parser, file-not-found and unexpected loader errors, and any error after the
                // second, are final; otherwise the delay is errorCount × 2000 ms capped at 5000,
                // so 2000 ms and then 4000 ms.
                return loadErrorInfo.exception instanceof ParserException
                        || loadErrorInfo.exception instanceof FileNotFoundException
                        || loadErrorInfo.exception instanceof Loader.UnexpectedLoaderException
                        || loadErrorInfo.errorCount > 2
                        ? C.TIME_UNSET : Math.min((loadErrorInfo.errorCount) * 2000, 5000);
            }

            @Override
            public int getMinimumLoadableRetryCount(int dataType) {
                // Returns the data type constant itself as the minimum retry count, so the minimum
                // differs by kind of load.
                return dataType;
            }

            @Override
            public void onLoadTaskConcluded(long loadTaskId) {

            }
        };
    }
/*********************************************************startapp video***************************************************************************************/
    public   void showRewardedVideo(){
         // StartApp rewarded video used when AdColony has no rewarded ad and StartApp is enabled.
         StartAppAd rewardedVideo = new StartAppAd(MainActivity3.this);

        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                Toast.makeText(MainActivity3.this, "Thank you : Ads has been disabled on app", Toast.LENGTH_LONG).show();
                // Completing the video sets both counters to their limits, which ends interstitial
                // requests for the session.
                adscounter2 = Integer.parseInt(Adcount2);
                adscounter1 = Integer.parseInt(Adcount);
                progressDialog.dismiss();
            }
        });
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                progressDialog.dismiss();
                rewardedVideo.showAd();
                // The counters are also set to their limits as soon as the ad is shown, so
                // interstitials stop even if the video is not finished.
                adscounter2 = Integer.parseInt(Adcount2);
                adscounter1 = Integer.parseInt(Adcount);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                progressDialog.dismiss();
                // Setting the flag back to "true" makes the next category choice try the reward
                // again.
                Reward_bolean="true";

            }
        });
    }
    /*****************************************************Adcolony video*************************/

    private void Reward_adcolony() {
        // The listener is kept in the shared listener field, which Interstail_AdColonyRequest also
        // replaces when it runs.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled( AdColonyInterstitial ad)
            {
                MainActivity3.this.ad = ad;
                ad.show();
            }

            /** AdColonyInterstitialListener callback methods */
            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                // With no AdColony reward ad, StartApp is tried if enabled; otherwise the zone is
                // configured again and the flag is reset so the next category choice retries.
                if(startapp_boolean.contains("true")){
                    showRewardedVideo();
                }else {

                    AdColonyAppOptions appOptions = new AdColonyAppOptions()
                            .setKeepScreenOn(true)
                            .setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
                            .setPrivacyConsentString(AdColonyAppOptions.GDPR, consent)
                            .setPrivacyFrameworkRequired(AdColonyAppOptions.COPPA, true);//////////////adcolony
                    AdColony.configure(getApplication(), appOptions, APP_ID, ZONE_IDS2);//////////////adcolony
                    Reward_bolean="true";

                }

            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
                progressDialog.dismiss();
                // Opening the rewarded ad sets both counters to their limits, ending interstitial
                // requests on both receivers.
                adscounter2 = Integer.parseInt(Adcount2);
                adscounter1 = Integer.parseInt(Adcount);


            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                progressDialog.dismiss();
            }

            @Override
            public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
                super.onIAPEvent(ad, product_id, engagement_type);
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                super.onExpiring(ad);
                progressDialog.dismiss();
                // Re-requests with whatever listener the field holds at expiry, which may be the
                // interstitial one by then.
                AdColony.requestInterstitial(ZONE_IDS2, listener, adOptions);
            }

            @Override
            public void onLeftApplication(AdColonyInterstitial ad) {
                super.onLeftApplication(ad);
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
                progressDialog.dismiss();
            }
        };

        AdColony.requestInterstitial(ZONE_IDS2, listener, adOptions);
        /******************************************************reward*****************************************/
        AdColony.setRewardListener(new AdColonyRewardListener() {
            // The reward callback only closes the dialog and thanks the user; the counters were
            // already set in onOpened.
            @Override public void onReward(AdColonyReward reward) {
                progressDialog.dismiss();
                Toast.makeText(MainActivity3.this, " Thank you ads has been disabled on app",Toast.LENGTH_SHORT).show();
            }
        });



    }


    /**********************************INTERSTAIL****************************/
    public void Interstail_AdColonyRequest(){
        // Requests one AdColony interstitial; on fill a new loading dialog replaces the
        // progressDialog field before the ad is shown.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled( AdColonyInterstitial ad)
            {
                progressDialog = new ProgressDialog(MainActivity3.this ,R.style.alertDialogTheme);
                progressDialog.setMessage("Ads is Loading...");
                progressDialog.show();
                ad.show();
            }

            /** AdColonyInterstitialListener callback methods */
            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                // When no ad is filled, StartApp shows an interstitial if enabled; otherwise the
                // zone is configured again and nothing is shown this time.
                if(startapp_boolean.contains("true")){
                    StartAppAd.showAd(MainActivity3.this);
                }else {
                    AdColonyAppOptions appOptions = new AdColonyAppOptions()
                            .setKeepScreenOn(true)
                            .setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
                            .setPrivacyConsentString(AdColonyAppOptions.GDPR, consent)
                            .setPrivacyFrameworkRequired(AdColonyAppOptions.COPPA, true);//////////////adcolony
                    AdColony.configure(getApplication(), appOptions, APP_ID, ZONE_IDS);//////////////adcolony
                }
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
                progressDialog.dismiss();
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                progressDialog.dismiss();
            }

            @Override
            public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
                super.onIAPEvent(ad, product_id, engagement_type);
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                super.onExpiring(ad);
                // An expiring ad triggers a new request with the listener field as it stands then.
                AdColony.requestInterstitial(ZONE_IDS, listener, adOptions);
            }

            @Override
            public void onLeftApplication(AdColonyInterstitial ad) {
                super.onLeftApplication(ad);
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
            }
        };

        AdColony.requestInterstitial(ZONE_IDS, listener, adOptions); ////////////trigger function
    }

    /*****************************Adcolony banner********************/
    private void adcolony_banner(){
         // Configures the banner zone and requests one banner; a filled banner is added to
         // ad_container and kept in adView.
         AdColonyAppOptions appOptions = new AdColonyAppOptions();
        AdColony.configure(getApplication(), appOptions, APP_ID, ZONE_IDS_banner);
        bannerListener= new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                adContainer = findViewById(R.id.ad_container);
                adContainer.addView(ad);
                adView=ad;
            }

            @Override
            public void onOpened(AdColonyAdView ad) {
                super.onOpened(ad);
            }

            @Override
            public void onClosed(AdColonyAdView ad) {
                super.onClosed(ad);
            }

            @Override
            public void onLeftApplication(AdColonyAdView ad) {
                super.onLeftApplication(ad);
            }

            @Override
            public void onClicked(AdColonyAdView ad) {
                super.onClicked(ad);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // A banner that was not filled only reconfigures the zone; no new request is made
                // here.
                super.onRequestNotFilled(zone);
                AdColonyAppOptions appOptions = new AdColonyAppOptions();
                 AdColony.configure(getApplication(), appOptions, APP_ID, ZONE_IDS_banner);

            }
        };

        AdColony.requestAdView(ZONE_IDS_banner, bannerListener, AdColonyAdSize.BANNER, adOptions); ///////////////request adview

    }

    /**
     * Chooses the channel list layout from the first channel's group: a "=" gives a full-width
     * four-column grid, otherwise one column; an empty channel list throws here.
     */
    private void layoutchanger() {
        if (arrayList3.get(0).getGroup().contains("=")) {

            relativeLayout3.getLayoutParams().width=RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutManager3= new GridLayoutManager(this, 4, RecyclerView.VERTICAL,false);
            recyclerView2.setLayoutManager(layoutManager3);
            // The four-column branch reattaches adapter2 so the new layout manager lays out the
            // current items.
            recyclerView2.setAdapter(adapter2);


        } else {
            layoutManager3 = new GridLayoutManager(this, 1);
            recyclerView2.setLayoutManager(layoutManager3);
        }
    }
}
