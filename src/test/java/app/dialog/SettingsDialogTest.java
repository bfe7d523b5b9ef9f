package app.dialog;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.ludo.LocaleManager;
import app.ludo.PrefsManager;
import ui.adapters.LocaleAdapter;

import static app.dialog.Screens.dialog;
import static app.dialog.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsDialogTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    private static SettingsDialog open(MainActivity activity) {
        activity.findViewById(R.id.settings_home).performClick();
        idle(300);
        return (SettingsDialog) dialog();
    }

    @Test
    public void soundVibrationFeedbackAndLanguage() throws Exception {
        MainActivity activity = Screens.launch();
        PrefsManager prefs = PrefsManager.getInstance();
        boolean sound = prefs.isSoundOn(activity);
        boolean haptic = prefs.isHapticFeedbackEnabled();
        SettingsDialog settings = open(activity);
        settings.soundRow.performClick();
        settings.hapticRow.performClick();
        assertEquals(!sound, prefs.isSoundOn(activity));
        assertEquals(!haptic, prefs.isHapticFeedbackEnabled());

        settings.feedbackRow.performClick();
        idle(300);
        assertEquals(Intent.ACTION_SEND, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertFalse(settings.isShowing());

        open(activity).localeSelectorRow.performClick();
        idle(300);
        LanguageSelectorDialog languages = (LanguageSelectorDialog) dialog();
        RecyclerView list = languages.findViewById(R.id.localeList_languageActivity);
        list.measure(0, 0);
        list.layout(0, 0, 720, 2400);
        int french = Arrays.asList(((LocaleAdapter) list.getAdapter()).locales).indexOf("fr");
        list.findViewHolderForAdapterPosition(french).itemView.findViewById(R.id.btnLocale).performClick();
        // Stored at once. The two broadcasts then ask for two restarts, which Android merges into one and
        // Robolectric would run nested, so the test stops here.
        assertEquals("fr", LocaleManager.getLocale(RuntimeEnvironment.getApplication()).getLanguage());
        assertEquals(View.VISIBLE, languages.progressLayout.getVisibility());
    }
}
