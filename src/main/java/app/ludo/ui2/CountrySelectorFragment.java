/*
 * Shows a scrollable list of country names with the stored user's country preselected, and when
 * Save is tapped writes selectedCountry into the stored user before going back. loadCountryNames
 * fills the shared StringCache map once, with ISO codes as keys and display names as values,
 * ordered by name. onViewCreated copies the names into countryKeys in that same order. It then
 * finds the index of the user's code and hands both to CountryAdapter together with a
 * SetupItemListener. Back and Save both leave through the activity's onBackPressed, and Save does
 * so even when nothing was chosen.
 */
package app.ludo.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldarix.ludooffline.model.User;
import com.bsw.games.apnaludo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import app.ludo.GoogleAuthManager;
import app.ludo.PrefsManager;
import app.ludo.StringCache;
import ui.adapters.CountryAdapter;

public class CountrySelectorFragment extends Fragment {

    public static final int DEFAULT_POSITION = 0;
    public User user;

    public interface CountrySelectedCallback {
    }

    /**
     * Set on the country list; ClickDispatcher reaches this screen through owner.
     */
    public static class SetupItemListener implements CountrySelectedCallback {
        /**
         * Gives the listener a path back to this fragment so that a row choice can reach the
         * screen's fields.
         */
        public final CountrySelectorFragment owner;

        public SetupItemListener(CountrySelectorFragment owner) {
            this.owner = owner;
        }
    }

    /**
     * Fills the shared map of country codes to names, ordered by name, the first time it is
     * needed.
     */
    public static LinkedHashMap<String, String> loadCountryNames() {
        // The map belongs to the StringCache singleton, so it is filled on the first call and the
        // same filled instance is returned on every later call.
        LinkedHashMap<String, String> names = StringCache.getInstance().values;
        if (names.isEmpty()) {
            TreeMap<String, String> byName = new TreeMap<>();
            for (String code : Locale.getISOCountries()) {
                // The key is the display name, then a NUL character, then the code. This sorts
                // entries by name, and it keeps two countries that share a display name as
                // separate keys, ordered by code.
                byName.put(new Locale("", code).getDisplayCountry() + '\0' + code, code);
            }
            for (String code : byName.values()) {
                // LinkedHashMap keeps insertion order, so iterating this map yields codes in the
                // TreeMap's name order. Names use the default locale that is in effect on the
                // first fill.
                names.put(code, new Locale("", code).getDisplayCountry());
            }
        }
        return names;
    }

    public ImageView backButton;
    public RecyclerView countryList;
    public TextView saveButton;

    /**
     * An empty string means no country was picked, and Save then skips updating the user.
     */
    public String selectedCountry = "";

    /**
     * Maps country code to display name, and its key order decides the row order.
     */
    public LinkedHashMap<String, String> countryNames;

    /**
     * Holds display names, not codes, so row i shows the name of the i-th key in countryNames.
     */
    public ArrayList<String> countryKeys;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_selector, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        user = PrefsManager.getInstance().user;
        backButton = view.findViewById(R.id.ivBackButton);
        countryList = view.findViewById(R.id.country_recyclerview);
        saveButton = view.findViewById(R.id.save_btn);

        countryKeys = new ArrayList<>();

        countryNames = loadCountryNames();
        Set<String> codes = countryNames.keySet();

        // A missing user leaves country null, which keeps the preselected position at 0.
        String country = user != null ? user.getC() : null;

        for(String v:codes) countryKeys.add(countryNames.get(v));

        // Position of the user's country; stays 0 when no country is set
        int position = 0;
        // Counts the keys that come before the user's code. For example, if the code is the third
        // key, the loop breaks with position 2.
        for(String v:codes) {
            if(country == null || country.equals(v)) break;
            position ++;
        }

        CountryAdapter adapter = new CountryAdapter(getContext(), countryKeys, position, new SetupItemListener(this));
        countryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        countryList.setAdapter(adapter);
        // Scrolls so that the preselected row is visible when the screen opens.
        countryList.scrollToPosition(position);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the fragment is detached, neither the save nor the back navigation happens.
                if(getActivity() == null) {
                return;
            }
                String country = selectedCountry;
                if(country != null && !country.isEmpty()) {
                    if (PrefsManager.getInstance().user != null) {
                        PrefsManager.getInstance().user.setC(country);
                        // The same user object is passed back to setUser so that the changed
                        // country is stored.
                        PrefsManager.getInstance().setUser(PrefsManager.getInstance().user);
                    }
                    if(getContext() != null && getActivity() != null) Objects.requireNonNull(GoogleAuthManager.getInstance());
                }
                // Runs whether or not a country was saved, so an empty selection just closes the
                // screen.
                if(getContext() != null && getActivity() != null) getActivity().onBackPressed();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getContext() != null && getActivity() != null) getActivity().onBackPressed();
            }
        });


    }


}
