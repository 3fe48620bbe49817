/*
 * Opens the voice settings with the reading-voice flag set to false and no tip sound chosen. One
 * test taps the voice row, builds the voice-type screen from the intent that tap started, picks
 * the male voice, and hands that screen's result code back, after which the label changes from 女声
 * to 男声. The other test builds the tip-sound list from its started intent and taps the second row,
 * which saves a raw resource name.
 */
package com.solraren.art.commonmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.app.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice settings: the reading voice and the tip sound. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSetActivityTest {
    private VoiceSetActivity voice;

    @Before
    public void setUp() {
        SpUtil sp = SpUtil.getinstance(RuntimeEnvironment.getApplication());
        // False is the value the label shows as 女声, so the first test starts from a known voice.
        sp.putBoolean("BAIDU_SPEECH_VOICE", false);
        sp.removeKey("CUSTOM_RAW");
        voice = Robolectric.buildActivity(VoiceSetActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // a tapped view's click debounce is lifted by a post to the main thread: let it run
        // before the next test resets the thread
        TestHost.idle(0);
    }

    @Test
    public void theChosenVoiceTypeIsSavedAndShown() {
        TextView current = voice.findViewById(R.id.tv_me_setup_current_person_voice);
        assertEquals("女声", current.getText().toString());
        voice.findViewById(R.id.rl_me_setup_person_voice_set).performClick();
        Intent open = shadowOf(voice).getNextStartedActivity();
        // The picker is built from the started intent so it receives whatever extras the settings
        // screen sent.
        SetPersonVoiceTypeActivity type = Robolectric.buildActivity(SetPersonVoiceTypeActivity.class, open).setup().get();
        type.findViewById(R.id.tv_person_voice_set_nansheng).performClick();
        assertTrue(((RadioButton) type.findViewById(R.id.rb_person_voice_set_nansheng)).isChecked());
        assertTrue(SpUtil.getinstance(voice).getBoolean("BAIDU_SPEECH_VOICE", false));

        // The two screens were built separately, so the result is delivered by hand. Only the
        // result code is passed, with no data.
        shadowOf(voice).receiveResult(open, shadowOf(type).getResultCode(), null);
        assertEquals("男声", current.getText().toString());
    }

    @Test
    public void theChosenTipSoundIsSaved() {
        voice.findViewById(R.id.rl_me_setup_custom_raw).performClick();
        Intent open = shadowOf(voice).getNextStartedActivity();
        CustomRawActivity raws = Robolectric.buildActivity(CustomRawActivity.class, open).setup().get();
        ListView list = raws.findViewById(R.id.lv_custom_raw);
        // Position 1 is the second row of the tip-sound list.
        shadowOf(list).performItemClick(1);
        assertEquals("raw_tip_didi", SpUtil.getinstance(voice).getString("CUSTOM_RAW", ""));
    }
}
