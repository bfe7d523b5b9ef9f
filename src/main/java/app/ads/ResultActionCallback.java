package app.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

import app.ludo.SoundManager;
import app.ludo.ui2.EditProfileFragment;
import app.ludo.ui2.FragmentNavigator;
import app.ludo.ui2.HomeFragment;

/**
 * Each method casts target to the type its interface expects: AdHandler for the smart banner's
 * paid events, EditProfileFragment for the country dropdown's press animation.
 */
public final class ResultActionCallback implements OnPaidEventListener, HomeFragment.AnimationCallback {

    public final Object target;

    public ResultActionCallback(Object target) {
        this.target = target;
    }

    /**
     * Forwards a paid event of the smart banner with the banner's unit id. Passes null when the
     * banner or its getResponseInfo() is gone.
     */
    @Override
    public void onPaidEvent(AdValue adValue) {
        AdView banner = ((AdHandler) target).smartBannerView;
        AdHandler.logPaidImpression(
                adValue,
                banner == null ? null : banner.getAdUnitId(),
                banner == null || banner.getResponseInfo() == null ? null : banner.getResponseInfo().getMediationAdapterClassName());
    }

    /**
     * Opens the country list (code 28) once the dropdown's press animation ends.
     */
    @Override
    public void onFinished() {
        EditProfileFragment fragment = (EditProfileFragment) target;
        if (fragment.getContext() != null && fragment.getActivity() != null) {
            SoundManager.getInstance().playButtonTap(fragment.getContext());
            FragmentNavigator.getInstance().navigateTo(fragment.getActivity(), 28, true, "country_selector", null);
        }
    }
}
