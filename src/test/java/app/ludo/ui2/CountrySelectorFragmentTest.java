/*
 * Checks the country list and the device-country lookup together. loadCountryNames must return
 * names already in ascending order, and the same map again on a second call.
 * AppUtils.getCountryCode is tried with a SIM country, then a network country, then with both
 * cleared and only the default time zone left. Each code it returns is resolved through that same
 * map.
 */
package app.ludo.ui2;

import android.app.Application;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import app.ludo.AppUtils;
import app.ludo.StringCache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The country the device reports is looked up in the list the country screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountrySelectorFragmentTest {

    @Test
    public void theSimNetworkOrIndiaTimeZoneCodeFindsItsNameInTheListOrderedByName() {
        // The static cache is set to null before loading, so nothing left in it by another test in
        // this process feeds the list.
        StringCache.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        LinkedHashMap<String, String> names = CountrySelectorFragment.loadCountryNames();
        List<String> shown = new ArrayList<>(names.values());
        List<String> sorted = new ArrayList<>(shown);
        Collections.sort(sorted);
        assertEquals(sorted, shown);
        // assertSame, not assertEquals: the second call must hand back the very instance already
        // built.
        assertSame(names, CountrySelectorFragment.loadCountryNames());

        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setSimCountryIso("jp");
        // Names are compared rather than raw codes, so the returned code must be a key of the map,
        // whatever case the SIM reports.
        assertEquals(names.get("JP"), names.get(AppUtils.getCountryCode(app)));
        phone.setSimCountryIso("");
        phone.setNetworkCountryIso("fr");
        assertEquals(names.get("FR"), names.get(AppUtils.getCountryCode(app)));
        phone.setNetworkCountryIso("");
        // The default time zone is JVM-wide, so it is saved here and restored in finally even when
        // an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals(names.get("IN"), names.get(AppUtils.getCountryCode(app)));
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            assertNull(AppUtils.getCountryCode(app));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
