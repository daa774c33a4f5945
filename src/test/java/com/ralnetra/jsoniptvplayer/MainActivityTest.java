package com.ralnetra.jsoniptvplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static void saveLists(String json) {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("shared preferences", Context.MODE_PRIVATE)
                .edit().putString("task list", json).commit();
    }

    @Test
    public void startShowsSavedListsAfterDelay() {
        saveLists("[{\"line1\":\"News\",\"line2\":\"http://127.0.0.1:1/news.json\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        assertEquals(null, rows.getAdapter());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);

        assertEquals(1, rows.getAdapter().getItemCount());
        TextView name = rows.getChildAt(0).findViewById(R.id.text_line1);
        assertEquals("News", name.getText().toString());
    }
}
