/*
 * Builds the function-bar adapter inside a RecyclerView on a bare activity. Checks that each row
 * shows its label, its text colour and its icon according to its checked state. Also checks that
 * clicking a row hands that row's position to the listener.
 */
package com.pridano.cuiniaoai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatero.cuiniaoai.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bar rows show state and label, a click gives its position. */
@RunWith(RobolectricTestRunner.class)
public class MyAdapterTest {

    @Test
    public void rowsShowStateAndReportClicks() {
        ItemContorlContent text = new ItemContorlContent("文字识别", R.drawable.distinguish_text, R.drawable.distinguish_text_un, 0);
        text.setCheck(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // The second row is left unchecked and has no checked icon (0), so it must draw its
        // unchecked icon.
        MyAdapter adapter = new MyAdapter(Arrays.asList(text, new ItemContorlContent("颜色识别", 0, R.drawable.distinguish_color_un, 4)), activity);
        // A one-slot array lets the lambda record the clicked position.
        int[] clicked = {-1};
        adapter.setOnItemClickListener((view, position) -> clicked[0] = position);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // Runs the pending layout pass, so both rows exist as children before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView first = rv.getChildAt(0).findViewById(R.id.contorl_item_name);
        TextView second = rv.getChildAt(1).findViewById(R.id.contorl_item_name);
        // The row label is shorter than the item's name: "文字识别" shows as "文字".
        assertEquals("文字", first.getText().toString());
        // Checked rows draw white text and unchecked rows draw black text.
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertEquals(Color.BLACK, second.getCurrentTextColor());
        assertEquals(R.drawable.distinguish_text, icon(rv.getChildAt(0)));
        assertEquals(R.drawable.distinguish_color_un, icon(rv.getChildAt(1)));
        rv.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }

    /**
     * Reads which drawable resource the row icon's background was created from, through its
     * Robolectric shadow.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.contorl_item_iv_icon)).getBackground()).getCreatedFromResId();
    }
}
