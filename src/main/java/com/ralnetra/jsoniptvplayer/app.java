/*
 * Shows a full-screen landscape screen that keeps the display on and shows a fixed warning text,
 * and pressing back opens MainActivity.
 */
package com.ralnetra.jsoniptvplayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class app extends AppCompatActivity {

    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sensor landscape allows either landscape direction, following the device's rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        tv = findViewById(R.id.textView2);
        tv.setText("Security Alert :(Json Iptv Player ) will not work if you installed any app on your device Like" +
                " (Traffic capture apps or Firewall apps or AdBlock apps ),  " +
                "please uninstall it then retry.");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so MainActivity is opened instead of only
        // returning to whatever screen was below.
        startActivity(new Intent(this, MainActivity.class));
    }
}
