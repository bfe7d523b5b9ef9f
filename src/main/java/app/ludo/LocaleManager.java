/*
 * Saves the chosen locale as JSON in a private preferences file and applies it to a context.
 * getLocale reads the saved JSON back, falling back to the device default when nothing is saved or
 * parsing fails. setLocale feeds that into applyLocale, which stores it again, sets the process
 * default, builds a context with the new configuration and broadcasts a language-changed intent.
 * Callers should use the returned context, since the one passed in keeps its old configuration.
 */
package app.ludo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.bsw.games.apnaludo.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleManager {

    public static Locale getLocale(Context context) {
        Locale locale;
        String savedLocaleJson = getSavedLocaleJson(context);
        if (savedLocaleJson != null && !savedLocaleJson.isEmpty()) {

            try {
                JSONObject json = new JSONObject(savedLocaleJson);
                // Missing keys default to English with no country or variant; for example
                // {"language":"hi","country":"IN"} gives hi_IN.
                locale = new Locale(json.optString("language", Locale.ENGLISH.getLanguage()), json.optString("country", ""), json.optString("variant", ""));
            } catch (JSONException e) {
                e.printStackTrace();

                locale = Locale.getDefault();

                AppUtils.logException(e);
            }
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    public static String getSavedLocaleJson(Context c) {
        if (c != null) {
            String prefFileName = c.getResources().getString(R.string.locale_preference_file);
            SharedPreferences preferences = c.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
            // Null when no locale was ever saved, which getLocale treats like an empty string.
            return preferences.getString(c.getString(R.string.preferences_SelectedLocale), null);

        } else {
            return null;
        }
    }

    public static Context setLocale(Context context, boolean addCallingLocaleExtra) {
        Context applicationContext = LudoApp.appContext;
        Log.d("LudoApp_CONFIG", " setLocale ");
        // When nothing is saved, the device default is written back here, so later calls read it
        // from the file.
        return applyLocale(context, getLocale(context), addCallingLocaleExtra);
    }

    public static Context applyLocale(Context context, Locale locale, boolean addCallingLocaleExtra) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("language", locale.getLanguage());
            jo.put("country", locale.getCountry());
            jo.put("variant", locale.getVariant());
            String json = jo.toString();
            // Only the save step is skipped for a null context; the steps below use context
            // directly, so it must not be null.
            if (context != null) {
                String prefFileName = context.getResources().getString(R.string.locale_preference_file);
                SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(context.getString(R.string.preferences_SelectedLocale), json);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        locale.getLanguage();
        // Sets the default for the whole process, not just the returned context.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration conf = new Configuration(resources.getConfiguration());
        conf.setLocale(locale);
        // The first broadcast always goes out from this new context; a second, from a further
        // context built with the same configuration, follows only when addCallingLocaleExtra is
        // true.
        context = context.createConfigurationContext(conf);
        context.sendBroadcast(new Intent("io.bsw.games.ludo.LANG_CHANGED"));
        Context localeChangeContext = context.createConfigurationContext(conf);
        if(addCallingLocaleExtra) {
            try {
                localeChangeContext.sendBroadcast(new Intent("io.bsw.games.ludo.LANG_CHANGED"));
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
        Context applicationContext1 = LudoApp.appContext;
        Log.d("LudoApp_CONFIG", " " + conf.toString());
        return localeChangeContext;
    }
}
