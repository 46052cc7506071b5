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

/** Function bar rows (J2): label without "识别", checked/unchecked look, click position. */
@RunWith(RobolectricTestRunner.class)
public class MyAdapterTest {

    @Test
    public void rowsShowStateAndReportClicks() {
        ItemContorlContent text = new ItemContorlContent("文字识别", R.drawable.distinguish_text, R.drawable.distinguish_text_un, 0);
        ItemContorlContent object = new ItemContorlContent("物体识别", R.drawable.distinguish_object, R.drawable.distinguish_object_un, 1);
        text.setCheck(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        MyAdapter adapter = new MyAdapter(Arrays.asList(text, object), activity);
        int[] clicked = {-1};
        adapter.setOnItemClickListener((view, position) -> clicked[0] = position);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();

        View first = recyclerView.getChildAt(0), second = recyclerView.getChildAt(1);
        assertEquals("文字", ((TextView) first.findViewById(R.id.contorl_item_name)).getText().toString());
        assertEquals(Color.WHITE, ((TextView) first.findViewById(R.id.contorl_item_name)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) second.findViewById(R.id.contorl_item_name)).getCurrentTextColor());
        assertEquals(R.drawable.distinguish_text, icon(first));
        assertEquals(R.drawable.distinguish_object_un, icon(second));

        second.performClick();
        assertEquals(1, clicked[0]);
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.contorl_item_iv_icon)).getBackground()).getCreatedFromResId();
    }
}
