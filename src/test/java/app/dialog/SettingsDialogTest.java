/*
 * Tests the home settings dialog. The sound and haptic rows flip preferences, and the feedback row
 * starts a send-mail intent and closes the dialog. The language list sets LocaleManager's locale
 * and shows a progress layout. Because the restart is not run, home's texts are checked by reading
 * strings through a configuration set to the chosen locale, as the restarted screens would load
 * them.
 */
package app.dialog;

import android.content.Intent;
import android.content.res.Configuration;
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

    /**
     * Opens the dialog through home's settings button.
     */
    private static SettingsDialog open(MainActivity activity) {
        activity.findViewById(R.id.settings_home).performClick();
        idle(300);
        return (SettingsDialog) dialog();
    }

    private static void pick(RecyclerView list, String language) {
        // The language code's position in the adapter's locale array gives its row, and -1 means
        // the code is not listed.
        int row = Arrays.asList(((LocaleAdapter) list.getAdapter()).locales).indexOf(language);
        // A view holder is found only for rows that have been laid out, so the list must be
        // measured and laid out first.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btnLocale).performClick();
    }

    private static String homeText(MainActivity activity, int id) {
        // The activity's configuration is copied, not changed, so only this context reads in the
        // chosen locale.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.setLocale(LocaleManager.getLocale(activity));
        return activity.createConfigurationContext(config).getString(id);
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
        // The feedback row sends mail.
        assertEquals(Intent.ACTION_SEND, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertFalse(settings.isShowing());

        open(activity).localeSelectorRow.performClick();
        idle(300);
        LanguageSelectorDialog languages = (LanguageSelectorDialog) dialog();
        RecyclerView list = languages.findViewById(R.id.localeList_languageActivity);
        // A 720×2400 px layout gives the rows view holders that can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2400);
        pick(list, "es");
        assertEquals("es", LocaleManager.getLocale(RuntimeEnvironment.getApplication()).getLanguage());
        // The progress layout shows while the locale change waits for the restart.
        assertEquals(View.VISIBLE, languages.progressLayout.getVisibility());
        assertEquals("Jugar contra la computadora", homeText(activity, R.string.vs_computer));
        // The two broadcasts ask for two restarts, which Android merges into one and Robolectric would run
        // nested, so the looper is not run: Hindi is picked from the list still open, and home's texts are
        // read as the restarted screens would load them, through the chosen locale's configuration.
        pick(list, "hi");
        assertEquals("hi", LocaleManager.getLocale(RuntimeEnvironment.getApplication()).getLanguage());
        assertEquals("कंप्यूटर से खेलें", homeText(activity, R.string.vs_computer));
    }
}
