/*
 * Fills the language dialog once its layout exists: builds a list of language codes without
 * duplicates, preselects the one stored in the saved locale JSON, and hands the list to a
 * LocaleAdapter in a vertical RecyclerView. It also points the adapter's listener at a
 * ListenerAdapter and the OK button at DismissClickListener, then hides the progress layout, so
 * that layout stays up until this runnable finishes. Every view is looked up on the dialog, so
 * this must run after the dialog's setContentView.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ListenerAdapter;
import app.ludo.AppUtils;
import app.ludo.LocaleManager;
import ui.adapters.LocaleAdapter;

import com.bsw.games.apnaludo.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LanguageSetupRunnable implements Runnable {
    public final LanguageSelectorDialog dialog;

    public LanguageSetupRunnable(LanguageSelectorDialog languageSelectorDialog) {
        this.dialog = languageSelectorDialog;
    }

    @Override
    public final void run() {
        LanguageSelectorDialog languageSelectorDialog = this.dialog;
        languageSelectorDialog.okButton = languageSelectorDialog.findViewById(R.id.btnOkay);
        languageSelectorDialog.progressLayout = languageSelectorDialog.findViewById(R.id.layoutProgress);
        RecyclerView recyclerView = (RecyclerView) languageSelectorDialog.findViewById(R.id.localeList_languageActivity);
        // Orientation 1 is LinearLayoutManager.VERTICAL; false keeps the normal, non-reversed item
        // order.
        recyclerView.setLayoutManager(new LinearLayoutManager(languageSelectorDialog.getContext(), 1, false));
        Locale locale = LocaleManager.getLocale(languageSelectorDialog.getContext());
        ArrayList arrayList = new ArrayList();
        // The device default language leads the list unless the locale LocaleManager reports is
        // Hindi with the Latn variant; in that case the list starts at ar.
        if (!locale.getLanguage().equalsIgnoreCase(new Locale("hi", "", "").getLanguage()) || !locale.getVariant().equalsIgnoreCase("Latn")) {
            arrayList.add(Locale.getDefault().getLanguage());
        }
        // Each fixed code is appended only if absent, so a leading default language keeps first
        // place and is skipped here. Example: default fr gives fr, ar, bn, en, hi, in, es, pt, ur,
        // ne.
        Locale locale2 = new Locale("ar", "", "");
        if (!arrayList.contains(locale2.getLanguage())) {
            arrayList.add(locale2.getLanguage());
        }
        Locale locale3 = new Locale("bn", "", "");
        if (!arrayList.contains(locale3.getLanguage())) {
            arrayList.add(locale3.getLanguage());
        }
        Locale locale4 = new Locale("en", "", "");
        if (!arrayList.contains(locale4.getLanguage())) {
            arrayList.add(locale4.getLanguage());
        }
        Locale locale5 = new Locale("fr", "", "");
        if (!arrayList.contains(locale5.getLanguage())) {
            arrayList.add(locale5.getLanguage());
        }
        Locale locale6 = new Locale("hi", "", "");
        if (!arrayList.contains(locale6.getLanguage())) {
            arrayList.add(locale6.getLanguage());
        }
        Locale locale7 = new Locale("in", "", "");
        if (!arrayList.contains(locale7.getLanguage())) {
            arrayList.add(locale7.getLanguage());
        }
        Locale locale8 = new Locale("es", "", "");
        if (!arrayList.contains(locale8.getLanguage())) {
            arrayList.add(locale8.getLanguage());
        }
        Locale locale9 = new Locale("pt", "", "");
        if (!arrayList.contains(locale9.getLanguage())) {
            arrayList.add(locale9.getLanguage());
        }
        Locale locale10 = new Locale("ur", "", "");
        if (!arrayList.contains(locale10.getLanguage())) {
            arrayList.add(locale10.getLanguage());
        }
        // The second ur entry is always rejected by the contains check and never adds a row.
        Locale locale11 = new Locale("ur", "", "");
        if (!arrayList.contains(locale11.getLanguage())) {
            arrayList.add(locale11.getLanguage());
        }
        Locale locale12 = new Locale("ne", "", "");
        if (!arrayList.contains(locale12.getLanguage())) {
            arrayList.add(locale12.getLanguage());
        }
        LocaleAdapter localeAdapter = new LocaleAdapter(languageSelectorDialog.getContext(), (String[]) arrayList.toArray(new String[arrayList.size()]), languageSelectorDialog.popupStyle);
        String savedLocaleJson = LocaleManager.getSavedLocaleJson(languageSelectorDialog.getContext());
        // Row to preselect; stays 0, the first entry, when nothing is saved, the JSON fails to
        // parse or its language is not in the list.
        int i = 0;
        if (savedLocaleJson != null && savedLocaleJson.trim().length() > 0) {
            try {
                JSONObject jSONObject = new JSONObject(savedLocaleJson);
                if (jSONObject.has("language") && jSONObject.get("language") != null) {
                    String string = jSONObject.getString("language");
                    try {
                        // Builds a context for the saved language and fetches its resources; the
                        // result is not kept, and any failure is ignored so it cannot block the
                        // selection below.
                        Context applicationContext = languageSelectorDialog.getContext().getApplicationContext();
                        Locale savedLocale = new Locale(string);
                        Configuration configuration = new Configuration(applicationContext.getResources().getConfiguration());
                        configuration.setLocale(savedLocale);
                        applicationContext.createConfigurationContext(configuration).getResources();
                    } catch (Exception unused) {
                    }
                    // The raw JSON value is matched against the code strings; example: saved hi
                    // with the fr list above gives index 4.
                    if (arrayList.contains(jSONObject.get("language"))) {
                        i = arrayList.indexOf(jSONObject.get("language"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }
        // Only when the selection moves are the old and new rows redrawn; equal indexes leave the
        // adapter untouched.
        int i2 = localeAdapter.selectedIndex;
        if (i2 != i) {
            localeAdapter.selectedIndex = i;
            localeAdapter.notifyItemChanged(i2);
            localeAdapter.notifyItemChanged(i);
        }
        localeAdapter.listener = new ListenerAdapter(languageSelectorDialog);
        recyclerView.setAdapter(localeAdapter);
        // DismissClickListener goes through the dialog's overridden dismiss, so dismissListener is
        // notified on OK.
        languageSelectorDialog.okButton.setOnClickListener(new DismissClickListener(languageSelectorDialog));
        languageSelectorDialog.progressLayout.setVisibility(View.GONE);
    }
}
