/*
 * Puts one saved list into the app's shared preferences and launches MainActivity with the
 * launcher intent under Robolectric. It then lays out the list and prints the banner text, each
 * visible saved row, the labels in the buttons bar and the title of any open dialog. It asserts
 * nothing; the printed output is the result.
 */
package com.ralnetra.jsoniptvplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The README's launcher example, not a test (Maven's test run leaves it out): starts the app as
 * Android's launcher would, under Robolectric, and prints what MainActivity's screen shows.
 * Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric does not start the app's content providers by itself, so Picasso's provider
        // is set up before the activity loads any image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A list saved earlier, as the + button would have saved it.
        app.getSharedPreferences("shared preferences", Context.MODE_PRIVATE).edit()
                .putString("task list", "[{\"line1\":\"Example list\",\"line2\":\"https://lists.example/list.json\"}]")
                .commit();

        // The package manager's launch intent is used, so the printed short class name shows which
        // entry the manifest marks as the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Moves the main looper's clock on by one second, which covers the 400 ms delayed
        // start-up, so the saved list is shown before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("== " + activity.getClass().getSimpleName() + " (launched by " + launcher.getComponent().getShortClassName() + ")");
        System.out.println("banner text: " + ((TextView) activity.findViewById(R.id.textView)).getText());
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        // measure(0, 0) leaves both sizes unspecified; layout then gives a 1280 by 720 frame so
        // the RecyclerView creates child rows. Only rows that fit become children, so the loop can
        // print fewer rows than getItemCount reports.
        rows.measure(0, 0);
        rows.layout(0, 0, 1280, 720);
        System.out.println("saved lists: " + rows.getAdapter().getItemCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("  row " + (i + 1) + ": " + ((TextView) row.findViewById(R.id.text_line1)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.text_line2)).getText() + " [Delete]");
        }
        ViewGroup buttons = activity.findViewById(R.id.buttons);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            labels.append(" [").append(((TextView) buttons.getChildAt(i)).getText()).append("]");
        }
        System.out.println("buttons:" + labels);
        // Only the most recent dialog is checked; since this run never sets dialogShown, that is
        // usually the privacy dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // A dialog that is not an android.app.AlertDialog has no title to read here, so its
            // toString is printed instead.
            String title = dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getTitle()) : dialog.toString();
            System.out.println("dialog open: " + title);
        }
    }
}
