package app.ludo.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldarix.ludooffline.model.User;
import com.bsw.games.apnaludo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

import app.ludo.GoogleAuthManager;
import app.ludo.PrefsManager;
import app.ludo.StringCache;
import ui.adapters.CountryAdapter;

/**
 * Lists country names and saves the chosen one on the stored user before going back.
 */
public class CountrySelectorFragment extends n_2 {

    public static final int DEFAULT_POSITION = 0;
    public User user;

    public interface CountrySelectedCallback {
    }

    public ImageView backButton;
    public RecyclerView countryList;
    public TextView saveButton;

    public String selectedCountry = "";

    public LinkedHashMap<String, String> countryNames;

    public ArrayList<String> countryKeys;
    @Override
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_selector, container, false);
        return view;
    }

    @Override
    public void Z(View view, Bundle savedInstanceState) {
        user = PrefsManager.getInstance().user;
        backButton = view.findViewById(R.id.ivBackButton);
        countryList = view.findViewById(R.id.country_recyclerview);
        saveButton = view.findViewById(R.id.save_btn);

        countryKeys = new ArrayList<>();

        countryNames = StringCache.getInstance().values;
        Set<String> codes = countryNames.keySet();

        String country = user != null ? user.getC() : null;

        // Holds display names, not codes, in the map's key order, so each list position matches
        // the key loop below.
        for(String v:codes) countryKeys.add(countryNames.get(v));

        // Position of the user's country; stays 0 when no country is set
        int position = 0;
        // A code that is not in the map leaves position equal to the key count, one past the last
        // row.
        for(String v:codes) {
            if(country == null || country.equals(v)) break;
            position ++;
        }

        CountryAdapter adapter = new CountryAdapter(m(), countryKeys, position, new CountrySelectedCallback() {});
        countryList.setLayoutManager(new LinearLayoutManager(m(), LinearLayoutManager.VERTICAL, false));

        countryList.setAdapter(adapter);
        countryList.a0(position);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the screen is detached nothing is saved and there is no navigation.
                if(j() == null) {
                return;
            }
                String country = selectedCountry;
                // An empty or null selectedCountry skips the save but still goes back.
                if(country != null && !country.isEmpty()) {
                    if (PrefsManager.getInstance().user != null) {
                        // If no user is stored, the chosen country is dropped.
                        PrefsManager.getInstance().user.setC(country);
                    }
                    if(m() != null && j() != null) Objects.requireNonNull(GoogleAuthManager.getInstance());
                }
                if(m() != null && j() != null) j().onBackPressed();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(m() != null && j() != null) j().onBackPressed();
            }
        });


    }


}
