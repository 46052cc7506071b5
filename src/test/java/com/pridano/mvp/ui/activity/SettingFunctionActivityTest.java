/*
 * Drives SettingFunctionActivity's two function lists with Robolectric clicks, then checks the
 * result against the database and the broadcasts sent. click idles the main looper and presses a
 * button inside the row at an adapter position. used reads the names of the used functions in
 * query order, and broadcasts counts the SETTING_FUNC intents. The single test is a chain: each
 * click works on the lists the previous step left behind.
 */
package com.pridano.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pridano.Image.selector.bean.FunctionItemInfo;
import com.pridano.cuiniaoai.DistinguishType;
import com.pridano.sqlite.DbFunctionTools;
import com.quatero.cuiniaoai.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SettingFunctionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity, already
     * set up through create, start and resume.
     */
    private final SettingFunctionActivity activity = Robolectric.buildActivity(SettingFunctionActivity.class).setup().get();

    private void click(int list, int position, int button) {
        // Idling first runs pending layout and adapter updates; without it
        // findViewHolderForAdapterPosition can return null for a row not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(list);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
    }

    private static List<String> used() {
        List<String> names = new ArrayList<>();
        // The order of this list is what the move assertions compare.
        List<FunctionItemInfo> list = DbFunctionTools.getInstance().queryFunc4IsUsed(true);
        for (FunctionItemInfo info : list) names.add(info.getFunctionName());
        return names;
    }

    private int broadcasts() {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) if ("SETTING_FUNC".equals(i.getAction())) n++;
        return n;
    }

    @Test
    public void removeKeepsOneThenAddAndMoveArePersistedAndBroadcast() {
        // Five presses on row 0 leave only COLOR in use, so at least one removal was refused and
        // spoken as the next assert expects.
        for (int i = 0; i < 5; i++) click(R.id.function_user_recycler, 0, R.id.fun_image_delete);
        assertEquals(Arrays.asList(DistinguishType.COLOR.name), used());
        assertEquals("必须保留一个功能", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals(4, DbFunctionTools.getInstance().queryFunc4IsUsed(false).size());

        // Adding row 0 of the unused list puts TEXT ahead of COLOR.
        click(R.id.function_user_no_recycler, 0, R.id.fun_image_add);
        assertEquals(Arrays.asList(DistinguishType.TEXT.name, DistinguishType.COLOR.name), used());

        // Down on row 0 swaps the two; up on row 1 swaps them back.
        click(R.id.function_user_recycler, 0, R.id.fun_image_down);
        assertEquals(Arrays.asList(DistinguishType.COLOR.name, DistinguishType.TEXT.name), used());
        click(R.id.function_user_recycler, 1, R.id.fun_image_up);
        assertEquals(Arrays.asList(DistinguishType.TEXT.name, DistinguishType.COLOR.name), used());
        // Counted over every click above, removals included.
        assertEquals(8, broadcasts());
        // The view's row count must agree with the two persisted entries.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.function_user_recycler)).getAdapter().getItemCount());
    }
}
