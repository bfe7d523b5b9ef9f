/*
 * An exit confirmation screen that hosts a shared banner ad from AdHandler. onViewCreated moves
 * the banner into this screen's container and loads it, and onResume, onPause and onDestroy
 * forward resume, pause and destroy to that banner. The exit button removes the banner and
 * finishes the activity. The no button pops the back stack through openNextScreen, whose guards
 * allow at most one pop per instance, and only after onResume.
 */
package app.ludo.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.bsw.games.apnaludo.R;

import app.ads.AdHandler;
import app.ludo.SoundManager;

public class ExitDialogFragment extends androidx.fragment.app.Fragment {
    public FrameLayout adContainer;
    /**
     * Set by the first pop and never cleared, so later taps on no do nothing.
     */
    public boolean exiting;

    /**
     * True from onResume until the state is saved. openNextScreen refuses to pop while it is
     * false.
     */
    public boolean adShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exit_screen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.exit_exitScreen).setOnClickListener(this.clickListener);
        ((Button) view.findViewById(R.id.no_exitScreen)).setOnClickListener(this.clickListener);
        this.adContainer = view.findViewById(R.id.rectangular_exit_ad_layout);
        try {
            // The banner and the container must both exist, otherwise nothing is attached.
            if (!(AdHandler.getInstance(getActivity()).exitBannerView == null || this.adContainer == null)) {
                ViewParent parent = AdHandler.getInstance(getActivity()).exitBannerView.getParent();
                // A view can have only one parent, so the banner is detached from its previous
                // container before addView. removeAllViews also clears any other children of that
                // parent.
                if (parent != null) {
                    ((ViewGroup) parent).removeAllViews();
                }
                this.adContainer.addView(AdHandler.getInstance(getActivity()).exitBannerView);
                this.adContainer.setVisibility(View.VISIBLE);
                // Every time the view is created, a new request is built and loaded.
                AdHandler.getInstance(getActivity()).exitBannerView.loadAd(AdHandler.getInstance(getActivity()).buildAdRequest());
            }
        } catch (Exception e) {
            // Any failure here is only printed, and the screen stays without the ad.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        adShown = true;
        if (getActivity() != null && AdHandler.getInstance(getActivity()).exitBannerView != null) {
            AdHandler.getInstance(getActivity()).exitBannerView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && AdHandler.getInstance(getActivity()).exitBannerView != null) {
            AdHandler.getInstance(getActivity()).exitBannerView.pause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Clearing the flag here, together with the isStateSaved check, stops pops after the state
        // has been saved.
        this.adShown = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared banner is destroyed along with this fragment, and the container is emptied so
        // it no longer holds the banner.
        if (!(getActivity() == null || AdHandler.getInstance(getActivity()).exitBannerView == null)) {
            AdHandler.getInstance(getActivity()).exitBannerView.destroy();
        }
        FrameLayout frameLayout = this.adContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    public View.OnClickListener clickListener = v -> {
        // Taps that arrive after the fragment has detached are ignored.
        if (getContext() != null) {
            switch (v.getId()) {
                case R.id.exit_exitScreen:
                    // The banner is removed from the container before finishing, and the cast
                    // assumes a MainActivity host. finish only schedules shutdown, so the tap
                    // sound after it still plays.
                    if (this.adContainer != null) {
                        this.adContainer.removeAllViews();
                    }
                    ((MainActivity) getActivity()).finish();
                    SoundManager.getInstance().playButtonTap(getContext());
                    return;
                case R.id.no_exitScreen:
                    SoundManager.getInstance().playButtonTap(getContext());
                    openNextScreen();
                    return;
                default:
                    return;
            }
        }
    };


    public void openNextScreen() {
// Pop the back stack only while added, resumed and with no saved state
        if (getActivity() == null || !isAdded() || getParentFragmentManager().isStateSaved()) return;
        if (!adShown) return;
        if (exiting) return;
        exiting = true;
        // Queued transactions are run first, so the pop acts on the current back stack.
        getParentFragmentManager().executePendingTransactions();
        // The pop goes to the activity's manager. That is the same as the parent manager only when
        // the activity added this fragment directly.
        FragmentManager tx = getActivity().getSupportFragmentManager();
        tx.popBackStack();
    }

}
