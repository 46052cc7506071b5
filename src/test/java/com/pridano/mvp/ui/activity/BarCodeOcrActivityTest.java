/*
 * Opens the barcode screen with a code in its BARCODE extra. Checks that the code appears in the
 * text view and is handed to text-to-speech.
 */
package com.pridano.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quatero.cuiniaoai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Barcode screen: the code the camera screen hands on is shown and spoken. */
@RunWith(RobolectricTestRunner.class)
public class BarCodeOcrActivityTest {

    @Test
    public void codeIsShownAndSpoken() {
        // The value is a 13-digit EAN code, which the screen receives as a plain string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarCodeOcrActivity.class)
                .putExtra(BarCodeOcrActivity.BARCODE, "6901234567892");
        BarCodeOcrActivity activity = Robolectric.buildActivity(BarCodeOcrActivity.class, intent).setup().get();
        assertEquals("6901234567892", ((TextView) activity.findViewById(R.id.bar_code_text)).getText().toString());
        // Robolectric tracks the last TextToSpeech instance that was created, and this reads what
        // it last spoke.
        assertEquals("6901234567892", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
