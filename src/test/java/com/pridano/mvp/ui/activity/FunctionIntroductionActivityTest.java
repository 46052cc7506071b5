/*
 * Starts the introduction screen with a function name in its type extra. Checks that the name
 * becomes the toolbar title and that the body text belongs to that function, then presses the
 * toolbar back arrow.
 */
package com.pridano.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quatero.cuiniaoai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The introduction of the function named in "type", and toolbar back. */
@RunWith(RobolectricTestRunner.class)
public class FunctionIntroductionActivityTest {

    @Test
    public void showsTheIntroductionOfTheGivenFunction() {
        Intent intent = new Intent().putExtra("type", "颜色识别");
        FunctionIntroductionActivity activity = Robolectric.buildActivity(FunctionIntroductionActivity.class, intent).setup().get();
        assertEquals("颜色识别", ((TextView) activity.findViewById(R.id.toolbar_name)).getText().toString());
        String text = ((TextView) activity.findViewById(R.id.function_intro_text)).getText().toString();
        // The body is matched on a phrase rather than in full, and the whole text is passed as the
        // failure message.
        assertTrue(text, text.contains("颜色名称"));
        activity.findViewById(R.id.toolbar_iv_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
