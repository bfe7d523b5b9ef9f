/*
 * Sends a click to one of two fragment animations, chosen by the mode given at construction. Mode
 * 0 animates the dropdown icon of an EditProfileFragment, and any other mode animates the stats
 * image of a HomeFragment, each with its own follow-up callback.
 */
package app.ludo.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ads.ResultActionCallback;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickHandler(Fragment fragment, int i) {
        this.mode = i;
        this.target = fragment;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The cast throws ClassCastException if the fragment passed in does not match the
                // mode.
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
                editProfileFragment.startClickAnimation(editProfileFragment.dropdownIcon, new ResultActionCallback(editProfileFragment));
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                homeFragment.startPressAnimation(homeFragment.statsImage, new ProfileClickListener(homeFragment));
                return;
        }
    }
}
