/*
 * Keeps a user-built list of named playlist links, shows it in a RecyclerView and opens the chosen
 * entry in MainActivity3. The list is stored as Gson JSON in SharedPreferences under "task list":
 * it is read once when the list is built, and written again after each add or delete. If the
 * network was reachable at start, onCreate schedules a remote JSON settings fetch at 100 ms, a
 * one-time privacy dialog at 200 ms and the list build at 400 ms, so the settings usually land
 * before the first click. Those settings set the click threshold for interstitials, the value
 * forwarded to MainActivity3 and whether StartApp ads fill in when AdColony has no ad.
 * ExampleDialog adds entries through applyTexts, and playerdialog plays a single stream through
 * applyTexts2.
 */
package com.ralnetra.jsoniptvplayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnetra.jsoniptvplayer.utils.NetworkHelper;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for both dialogs: ExampleDialog returns a name and a link through
 * applyTexts, and playerdialog returns a stream link through applyTexts2.
 */
public class MainActivity extends AppCompatActivity implements playerdialog.PlayerDialogListener, AdapterView.OnItemSelectedListener, ExampleDialog.ExampleDialogListener {

    /**
     * This is a preferences file of its own, read and written only by privacy() for the
     * "dialogShown" flag; the playlist lives in a separate file named "shared preferences".
     */
    public static final String PREFS_NAME = "MyPrefsFile";

    /**
     * Backing list shared by reference with the adapter, so changes here show up through notify
     * calls or a rebuild. It stays null until loadData runs in the 400 ms delayed task, and list
     * code relies on that task having run.
     */
    ArrayList<ExampleItem> mExampleList;

    private RecyclerView mRecyclerView;

    private ExampleAdapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    private RequestQueue mQueue;
    private TextView textView;
    private String listName;
    private String storedLink;
    /**
     * Holds the Base64-decoded bytes of the last clicked encrypted link; it is overwritten on each
     * such click.
     */
    byte[] cipherText;
    /**
     * The link resolved on the latest item click; each click sets it again, to null when resolving
     * fails.
     */
    String listLink;
    /**
     * Static, so it keeps the last fetched remote version for as long as the process lives, even
     * across new instances of this activity.
     */
    private static String Updateversion;
    /**
     * Compared with the remote "appversion" value; any difference triggers the non-cancelable
     * update dialog.
     */
    String VersionName = "1.2"; // this is AppVersion Name
    /**
     * Click counter for the interstitial rule: a click requests an interstitial only while en1 <=
     * 3, then en1 goes up by one. With the default 4 no click requests one. If the settings send
     * en = 1, the clicks seen at 1, 2 and 3 request ads and the fourth click, at 4, does not.
     */
    int en1 = 4;
    /**
     * Appended to the link with a "<=>" separator in the "ch1" extra. It stays 2 unless the
     * settings give a "count".
     */
    int count1 = 2;
    /**
     * Forwarded as the "reward" extra; it stays null if the settings never arrive.
     */
    String Reward1;
    /**
     * Holds the privacy dialog so onStop can dismiss it.
     */
    AlertDialog alert;
    private boolean networkOk;
    String Text_Bar = "";
    public long mBackPressed;
    public static final int TIME_INTERVAL = 2000; // in milliseconds
    /**
     * Read with contains("true"), so StartApp fallback ads are off until the settings' "start"
     * value contains that text.
     */
    String startapp = "false";
    String retry1;
    Banner bannerstartapp;
    Button buttonInsert;
    Button policyButton;
    Button info_button;
    Button network_Button;
    //ads------------------------------------------------------------------------------------------------
    // ADS ID >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    public String ZONE_IDS = "YOUR_ADCOLONY_BANNER_ZONE_ID"; // adcolony banner zone id
    public String APP_ID = "YOUR_ADCOLONY_APP_ID"; // adcolony APP ID
    /**
     * Passed to AdColony as the GDPR consent string in onCreate.
     */
    String consent = "1";// "1" is mean The user consents to be shown the ads and "0" is mean not consent.
    private RelativeLayout adContainer;
    private AdColonyAdView adView;
    private AdColonyAdOptions adOptions;
    private AdColonyAdViewListener listener;
    String ZONE_IDS_inter = "YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID"; // adcolony_interstitial_zoneid
    AdColonyInterstitialListener listener2;

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and orientation are set right after the layout is inflated. This gives a
        // full-screen, always-on, landscape screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        //Ads -----------------------------------------------------
        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setKeepScreenOn(true)
                .setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
                .setPrivacyConsentString(AdColonyAppOptions.GDPR, consent)
                .setPrivacyFrameworkRequired(AdColonyAppOptions.COPPA, true);
        // adcolony_banner configures AdColony with the banner zone and plain options, then
        // requests the banner. The next line configures it again with the privacy settings and the
        // interstitial zone.
        adcolony_banner();
        AdColony.configure(this.getApplication(), appOptions, APP_ID, ZONE_IDS_inter);
        // StartApp app ID
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        //-----------------------------------------------------
        buttonInsert = findViewById(R.id.button_insert);
        policyButton = findViewById(R.id.button_policy);
        info_button = findViewById(R.id.button_info);
        network_Button = findViewById(R.id.network_Button);
        bannerstartapp = findViewById(R.id.startAppBanner); //startapp id
        this.textView = findViewById(R.id.textView);
        // Connectivity is checked once here. A connection that appears later does not trigger the
        // settings fetch or the privacy dialog in this instance.
        networkOk = NetworkHelper.hasNetworkAccess(MainActivity.this);
        mQueue = Volley.newRequestQueue(this);
        // recyclerview Delay ------

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // some code to run after some time
                loadData();
                buildRecyclerView();
                setInsertButton();
            }
        }, 400); //set the delay duration in milliseconds
        // ************************************
        if (networkOk == true) {
            // The catch covers only the scheduling calls. jsonParse and privacy run later on the
            // main thread, outside this try.
            try {
                new Handler().postDelayed(() -> jsonParse(), 100); // jsonParse = 100 , privacy = 200
                new Handler().postDelayed(() -> privacy(), 200);
            } catch (Exception ignored) {
            }

        } else {
            Toast.makeText(MainActivity.this, "لايوجد اتصال بالانترنيت No internet connection", Toast.LENGTH_LONG).show();

        }
        // ************************************
        buttonInsert.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundResource(hasFocus ? R.drawable.ic_addf : R.drawable.ic_add);
                if (hasFocus) {
                    bannerstartapp.setVisibility(View.INVISIBLE);
                } else {
                    bannerstartapp.setVisibility(View.VISIBLE);
                }

            }
        });

        // Opens the policy page in whatever app handles ACTION_VIEW for the link.
        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://links.example/policy";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            }
        });
        policyButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundResource(hasFocus ? R.drawable.ic_baseline_policy_24f : R.drawable.ic_baseline_policy_24);

            }
        });
        network_Button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundResource(hasFocus ? R.drawable.network_streamf : R.drawable.network_stream);

            }
        });
        info_button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundResource(hasFocus ? R.drawable.ic_baseline_help_center_24f : R.drawable.ic_baseline_help_center_24);

            }
        });
        info_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://links.example/site";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        // Opens the single-stream dialog; its result comes back through applyTexts2, which starts
        // the player directly without saving anything.
        network_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openplayerDialog();

            }
        });
    }

    //-------------------- shared Preferences -------------------
    private void loadData() {
        // Reads the same file and key that applyTexts and RemoveItemMethod write. When nothing is
        // stored, getString gives null, Gson returns null for null input, and the check below
        // replaces it with an empty list.
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("task list", null);
        Type type = new TypeToken<ArrayList<ExampleItem>>() {
        }.getType();
        mExampleList = gson.fromJson(json, type);

        if (mExampleList == null) {
            mExampleList = new ArrayList<>();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void buildRecyclerView() {
        // Makes a new adapter over the current list on every call. insertItem calls this again, so
        // the click listener below is attached anew each time.
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new ExampleAdapter(mExampleList);

        //----------------------------------------------------

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);


        mAdapter.setOnItemClickListener(new ExampleAdapter.OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(int position) {

                // Line1 is the entry's display name and Line2 its stored link, either plain or
                // encrypted.
                listName = mExampleList.get(position).getLine1();
                storedLink = mExampleList.get(position).getLine2();

                // A 16-byte buffer filled from SecureRandom is passed as the IV to de for this
                // click.
                byte[] iv = new byte[16];
                SecureRandom random = new SecureRandom();
                random.nextBytes(iv);


                // If decoding throws, listLink becomes null, as it does when de fails on its own,
                // and the list screen is given no link rather than the one from the previous click.
                try {
                    byte[] key = "AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8);
                    // links not starting with "http" are stored encrypted and Base64-encoded
                    if (!storedLink.startsWith("http")) {
                        cipherText = Base64.decode(storedLink, Base64.DEFAULT);
                        String decryptedText = de(cipherText, key, iv);
                        listLink = decryptedText;
                    } else {
                        listLink = storedLink;
                    }
                } catch (Exception e) {
                    listLink = null;
                    e.printStackTrace();
                }

                // Both branches start MainActivity3 with the same four extras. They differ only in
                // the interstitial request or in hiding the insert button.
                if (en1 <= 3) {

                    Intent myintent = new Intent(MainActivity.this, MainActivity3.class);
                    // The "ch1" extra is the link and count1 joined by "<=>". With count1 2 it
                    // ends in "<=>2", and a null link turns into the text "null<=>2".
                    myintent.putExtra("ch1", listLink + "<=>" + count1);
                    myintent.putExtra("reward", Reward1);
                    myintent.putExtra("startapp", startapp);
                    myintent.putExtra("retry", retry1);
                    startActivity(myintent);

                    // The interstitial is requested after MainActivity3 has been started, so its
                    // listener may show the ad over that screen.
                    Interstail_AdColonyRequest();
                } else {

                    Intent myintent = new Intent(MainActivity.this, MainActivity3.class);
                    myintent.putExtra("ch1", listLink + "<=>" + count1);
                    myintent.putExtra("reward", Reward1);
                    myintent.putExtra("startapp", startapp);
                    myintent.putExtra("retry", retry1);
                    startActivity(myintent);

                    // Once en1 is above 3, the insert button is hidden after each click, and
                    // nothing in this class shows it again.
                    buttonInsert.setVisibility(View.INVISIBLE);

                }
                // Increments on every click whichever branch ran, so the threshold test moves one
                // step per click.
                en1 += 1;
            }

            @Override
            public Void onDeleteClick(int position) {

                // Deleting goes through the same path as any other removal, so the list is saved
                // again right away.
                RemoveItemMethod(position);

                return null;
            }

        });
    }

    private void setInsertButton() {
        // This local variable shadows the field but looks up the same view id, so the listener
        // lands on the same button.
        Button buttonInsert = findViewById(R.id.button_insert);
        buttonInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
                textView.setVisibility(View.VISIBLE);
            }
        });
    }

    //------------------------------------------------------------------------------------------------------
    //                                              My Functions
    //------------------------------------------------------------------------------------------------------
    private void insertItem(String line1, String line2) {
        // The new entry is appended at the end. buildRecyclerView then sets a fresh adapter, so
        // the whole list is drawn again whatever the notify call reports.
        mExampleList.add(new ExampleItem(line1, line2));
        mAdapter.notifyItemInserted(mExampleList.size());
        buildRecyclerView();


    }

    /**
     * The position must be a valid index into mExampleList, or remove throws. After the change the
     * whole remaining list is written back under "task list".
     */
    public void RemoveItemMethod(int position) {
        mExampleList.remove(position);
        mAdapter.notifyItemRemoved(position);

        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(mExampleList);
        editor.putString("task list", json);
        editor.apply();
    }

    @Override
    public void onBackPressed() {

        // The buttons lose focusability while the exit dialog is open. The No button restores it,
        // and so does closing the dialog by back or outside touch.
        info_button.setFocusable(false);
        network_Button.setFocusable(false);
        policyButton.setFocusable(false);
        buttonInsert.setFocusable(false);


        // Cancelable, so back or an outside touch reaches the cancel listener instead of either
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialogTheme);
        builder.setTitle("Do you want to exit");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(true);
        // Restores focus to all four buttons and to the list.
        builder.setNegativeButton("No",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

                info_button.setFocusable(true);
                network_Button.setFocusable(true);
                policyButton.setFocusable(true);
                buttonInsert.setFocusable(true);
                mRecyclerView.setFocusable(true);


            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                info_button.setFocusable(true);
                network_Button.setFocusable(true);
                policyButton.setFocusable(true);
                buttonInsert.setFocusable(true);
                mRecyclerView.setFocusable(true);
            }
        });
        // finish() is followed by System.exit(1), which ends the whole process, not just this
        // activity.
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(1);


            }
        });
        // Not kept in a field, so onStop does not dismiss this dialog the way it dismisses the
        // privacy one.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();



    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        String text = parentView.getItemAtPosition(position).toString();
    }

    /**
     * Inflates activity_main again on a configuration change this activity handles itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_main);
    }

    /**
     * Fetches the settings document by GET. It expects an "employees" array whose elements each
     * have all seven string keys. A missing key throws JSONException, which ends the loop for the
     * rest of the array.
     */
    private void jsonParse() {

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, "https://appinfo.example/info-v1.2.json", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("employees");

                            // Each element overwrites the same fields, so when the array has
                            // several elements the last one that parses wins.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject employee = jsonArray.getJSONObject(i);

                                 String textBar = employee.getString("TextBar");
                                 String appversion = employee.getString("appversion");
                                String en = employee.getString("en");
                                String count = employee.getString("count");
                                String reward = employee.getString("reward");
                                String start = employee.getString("start");
                                String retry = employee.getString("retry");


                                Updateversion = appversion;
                                Reward1 = reward;
                                startapp = start;
                                retry1 = retry;
                                // The values must be decimal integer text. For example "1" gives
                                // en1 1, which lets the next three clicks request interstitials.
                                en1 = Integer.parseInt(en);
                                count1 = Integer.parseInt(count);

                                Text_Bar = textBar;
                                // The settings' text is shown in textView, the view that becomes
                                // visible when the insert button is clicked.
                                textView.setText(textBar);

                                // When VersionName is "1.2" and appversion is "1.3", a dialog is
                                // shown for that element. Matching text shows nothing.
                                if (!VersionName.equals(Updateversion) && Updateversion != null) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this,R.style.alertDialogTheme);
                                    builder.setTitle("Our App got Update تحديث");
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    // The dialog has no cancel path. Its only button opens the
                                    // update link and then finishes this activity, even when no
                                    // app can open the link.
                                    builder.setCancelable(false);
                                    builder
                                            .setMessage("New version available, يتوفر تحديث جديد")
                                            .setPositiveButton("UPDATE تحديث",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            try {

                                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/update")));
                                                            } catch (android.content.ActivityNotFoundException ignored) {

                                                            }

                                                            finish();
                                                        }
                                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();


                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                    }
                });
        // following cache line for not caching the response
        request.setShouldCache(false);
        mQueue.add(request);
    }

    /**
     * The tag is passed to the fragment manager along with the dialog; the result arrives in
     * applyTexts2.
     */
    public void openplayerDialog() {
        playerdialog playerdialog = new playerdialog();
        playerdialog.show(getSupportFragmentManager(), "playerdialog");
    }

    public void openDialog() {
        ExampleDialog exampleDialog = new ExampleDialog();
        exampleDialog.show(getSupportFragmentManager(), "example dialog");
    }

    /**
     * Passes the typed stream link straight to playerActivity as the "stream" extra, without
     * storing it in the list.
     */
    @Override
    public void applyTexts2(String link) {

        Intent myintent = new Intent(MainActivity.this, playerActivity.class);
        myintent.putExtra("stream", link);
        startActivity(myintent);

    }

    /**
     * Appends the entry and rebuilds the list through insertItem, then saves the whole list under
     * the key that loadData reads on the next start.
     */
    @Override
    public void applyTexts(String line1, String line2) {
        insertItem(line1, line2);
        //saveData
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(mExampleList);
        editor.putString("task list", json);
        editor.apply();
        mRecyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * Decrypts cipherText as AES with the given key and IV, then turns the bytes into a String
     * with the platform default charset. Any exception is printed and null is returned, which the
     * item click stores as listLink.
     */
    public static String de(byte[] cipherText, byte[] key, byte[] iv) {
        String plainText = null;
        try {
            Cipher cipher = Cipher.getInstance("AES");
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            byte[] decryptedData = cipher.doFinal(cipherText);
            plainText = new String(decryptedData);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return plainText;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dismisses the privacy dialog if it is showing and clears the reference. privacy() is
     * scheduled only from onCreate, so the dialog comes back only on a later start, and only while
     * it has not been accepted.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The dialog appears while "dialogShown" is false. Only Accept sets it, so cancelling closes
     * the activity, and the dialog appears again on the next start.
     */
    @SuppressLint("ApplySharedPref")
    public void privacy() {
        // shows the privacy policy once, until it is accepted
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        if (!settings.getBoolean("dialogShown", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialogTheme);
            builder.setTitle("Privacy Policy");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setCancelable(false);
            builder.setMessage("This privacy policy covers the use of 'JSON IPTV PLAYER' \nPlease read it before accepting it:" +
                    "\nPersonal Information" +
                    "\nWe do not collect personally identifiable information about you. In other words, we do not collect information such as your name, address, phone number or email address." +
                    "\n\nWe do not use or collect your precise geographic location." +
                    "\n\nThe app is only an IPTV video player. We are not responsible for the content that you will play in the app.in other words We disclaim all responsibility for the content you watch." +
                    "\n\nAnonymous usage information" +
                    "\nOur apps may collect anonymous usage information to help improve the quality of our services and applications. We use Google Analytics for Firebase which may gather information like device type, session length, and interactions with various user interface elements. The analytics data collected is anonymous.\n" +
                    "\nGoogle Analytics for Firebase is an analytics service provided by Google Inc.\n" +
                    "\nIn order to understand Google's use of Data, consult Google's partner policy." +

                    "\n\nAdvertising" +
                    "\nOur apps may use advertising to provide services free of charge. These advertisements are provided by third-party partners. We do not control which specific ads are shown in our apps (this is controlled by our ad partners), however, we do blacklist certain categories of ads. When you use the apps with advertising your device automatically sends certain information to our advertising partners. This information includes, for example, name of the app, device type, and advertising ID. The information gathered is used to provide our advertising partners with the bare minimum of information they need to provide their services. We are working with the following advertising partners:\n" +
                    "\nStartapp Ads" +
                    "\nAdColony" +

                    "\n \n " +
                    "\nThis privacy policy was last updated on 15-03-2021. Our privacy policy may change from time to time. We recommend that you check the privacy policy button frequently so that you are informed of any changes." +
                    "\n\nIf you have any questions or concerns about this privacy policily, please contact us at support@mail.example.")

                    .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            try {
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putBoolean("dialogShown", true);
                                // commit writes the flag synchronously before focus moves, unlike
                                // the apply calls used for the list.
                                editor.commit();


                                // Moving focus to the insert button fires its focus listener,
                                // which hides the StartApp banner and shows the focused icon.
                                buttonInsert.requestFocus();
                            } catch (final ActivityNotFoundException ignored) {
                            }
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {

                            // Closes the activity without setting the flag.
                            finish();
                        }
                    });
            alert = builder.create();
            alert.show();

        }
    }

    //************************** Ads *****************************
    //------------------------------------------------------------------------------------------------------
    //                                        ADS  Modules
    //------------------------------------------------------------------------------------------------------
    //                       =============>  /START ADCOLONY ADS  /<=============
    private void adcolony_banner() {
        AdColonyAppOptions appOptions = new AdColonyAppOptions();
        AdColony.configure(this.getApplication(), appOptions, APP_ID, ZONE_IDS);
        //-------------

        listener = new AdColonyAdViewListener() {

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
                super.onRequestNotFilled(zone);

                // With the StartApp fallback on, its banner is shown in place of the missing
                // AdColony one. Otherwise AdColony is only configured again, and no new banner
                // request is made here.
                if((startapp).contains("true")){
                    bannerstartapp.setVisibility(View.VISIBLE);
                    bannerstartapp.showBanner();
                }else {
                    AdColonyAppOptions appOptions = new AdColonyAppOptions();
                    AdColony.configure(MainActivity.this.getApplication(), appOptions, APP_ID, ZONE_IDS);
                }
            }

            @Override
            public void onRequestFilled(AdColonyAdView ad) {

                // A filled banner replaces the StartApp banner: the StartApp one is hidden and the
                // AdColony view is added to ad_container.
                adContainer = findViewById(R.id.ad_container);
                bannerstartapp.hideBanner();
                adContainer.addView(ad);

            }
        };
        AdColony.requestAdView(ZONE_IDS, listener, AdColonyAdSize.BANNER, adOptions);
    }

    //                       =============>  /Start Interstitial ADCOLONY ADS  /<=============
    public void Interstail_AdColonyRequest() {
        listener2 = new AdColonyInterstitialListener() {

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                if ((startapp).contains("true")) {

                    StartAppAd.showAd(MainActivity.this);


                }


            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
            }

            @Override
            public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
                super.onIAPEvent(ad, product_id, engagement_type);
            }

            // When a loaded ad is about to expire, a new one is requested with the same listener,
            // and it is shown as soon as it fills.
            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                super.onExpiring(ad);
                AdColony.requestInterstitial(ZONE_IDS_inter, listener2, adOptions);
            }

            @Override
            public void onLeftApplication(AdColonyInterstitial ad) {
                super.onLeftApplication(ad);
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // The ad is shown as soon as it loads, with no separate show step.
                ad.show();

            }
        };
        AdColony.requestInterstitial(ZONE_IDS_inter, listener2, adOptions);
    }



    //                ====================> /    END  ADCOLONY             /   <==========================
}
