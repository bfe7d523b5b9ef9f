/*
 * Routes a click to one of three handlers chosen by the int given at construction. Type 0 treats
 * target as a country row holder, type 1 as an EditProfileFragment whose edit button gets a click
 * animation, and any other value as a HomeFragment whose achievements image gets a press
 * animation. The casts depend on type, so type and target must be paired correctly.
 */
package ui.adapters;

import android.view.View;

import app.ads.ListenerAdapter;
import app.ludo.ui2.AchievementsClickListener;
import app.ludo.ui2.CountrySelectorFragment;
import app.ludo.ui2.EditProfileFragment;
import app.ludo.ui2.HomeFragment;

import java.util.ArrayList;

public final class ClickDispatcher implements View.OnClickListener {

    public final Object target;

    public final int type;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;

    }

    @Override
    public final void onClick(View view) {

        switch (type) {

            case 0: {
                CountryAdapter.CountryViewHolder holder = (CountryAdapter.CountryViewHolder) target;
                CountrySelectorFragment.CountrySelectedCallback callback = holder.owner.listener;
                int position = holder.getAdapterPosition();

                // The country callback must be a CountrySelectorFragment.SetupItemListener; its
                // owner fragment receives the chosen name.
                CountrySelectorFragment fragment = ((CountrySelectorFragment.SetupItemListener)callback).owner;


                if( fragment.getContext() != null ) {

                    if (fragment.countryNames != null && fragment.user != null) {
                        // Position N picks the Nth key of countryNames, so the map's key order
                        // must agree with the adapter's list order.
                        ArrayList<String> countryNameList = new ArrayList<>(fragment.countryNames.keySet());

                        if (position >= 0)
                            fragment.selectedCountry = countryNameList.get(position);
                    }
                }


                CountryAdapter adapter = holder.owner;
                int newPosition = holder.getAdapterPosition();
                int oldPosition = adapter.selectedPosition;
                // Nothing is redrawn when the row is already selected or its position is -1;
                // otherwise only the old and new rows rebind.
                if( newPosition >= 0 && oldPosition != newPosition ) {
                    adapter.selectedPosition = newPosition;
                    adapter.notifyItemChanged( oldPosition );
                    adapter.notifyItemChanged( newPosition );
                }

                break;
            }

            case 1: {

                EditProfileFragment fragment = ((EditProfileFragment) target);
                fragment.startClickAnimation(fragment.editProfileButton, new ListenerAdapter(fragment));

                break;
            }

            default: {

                HomeFragment fragment = ((HomeFragment) target);
                fragment.startPressAnimation(fragment.achievementsImage, new AchievementsClickListener(fragment));

                break;
            }


        }



    }
}
