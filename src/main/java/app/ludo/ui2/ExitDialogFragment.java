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
import androidx.fragment.app.b0_2;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.bsw.games.apnaludo.R;

import app.ads.AdHandler;
import app.ludo.SoundManager;

/**
 * Exit confirmation screen that hosts the shared exit banner view from AdHandler.
 */
public class ExitDialogFragment extends androidx.fragment.app.n_2 {
    public FrameLayout adContainer;
    public boolean exiting;

    public boolean adShown = false;

    @Override
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exit_screen, container, false);
    }

    @Override
    public void Z(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.exit_exitScreen).setOnClickListener(this.clickListener);
        ((Button) view.findViewById(R.id.no_exitScreen)).setOnClickListener(this.clickListener);
        this.adContainer = view.findViewById(R.id.rectangular_exit_ad_layout);
        // Any failure while attaching the banner is logged and swallowed, so the screen still
        // shows without the ad.
        try {
            if (!(AdHandler.getInstance(j()).exitBannerView == null || this.adContainer == null)) {
                // A view can have only one parent, so the banner is detached from its previous
                // container before addView. This clears every child of that parent, not just the
                // banner.
                ViewParent parent = AdHandler.getInstance(j()).exitBannerView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeAllViews();
                }
                this.adContainer.addView(AdHandler.getInstance(j()).exitBannerView);
                this.adContainer.setVisibility(View.VISIBLE);
                AdHandler.getInstance(j()).exitBannerView.b(AdHandler.getInstance(j()).buildAdRequest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void X() {
        F = true;
    }

    @Override
    public void V() {
        F = true;
        // openNextScreen acts only after this flag is set. Saving instance state resets it to
        // false.
        adShown = true;
        if (j() != null && AdHandler.getInstance(j()).exitBannerView != null) {
            AdHandler.getInstance(j()).exitBannerView.d();
        }
    }

    @Override
    public void U() {
        F = true;
        if (j() != null && AdHandler.getInstance(j()).exitBannerView != null) {
            AdHandler.getInstance(j()).exitBannerView.c();
        }
    }

    @Override
    public void W(@NonNull Bundle outState) {
        this.adShown = false;
    }

    @Override
    public void P() {
        F = true;
        if (!(j() == null || AdHandler.getInstance(j()).exitBannerView == null)) {
            AdHandler.getInstance(j()).exitBannerView.a();
        }
        // The banner is released first, then the container is emptied so it no longer holds the
        // banner.
        FrameLayout frameLayout = this.adContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    public View.OnClickListener clickListener = v -> {
        if (m() != null) {
            switch (v.getId()) {
                case R.id.exit_exitScreen:
                    // The container is emptied before the activity finishes.
                    if (this.adContainer != null) {
                        this.adContainer.removeAllViews();
                    }
                    ((MainActivity) j()).finish();
                    SoundManager.getInstance().playButtonTap(m());
                    return;
                case R.id.no_exitScreen:
                    SoundManager.getInstance().playButtonTap(m());
                    openNextScreen();
                    return;
                default:
                    return;
            }
        }
    };


    public void openNextScreen() {
// Pop the back stack only while added, resumed and with no saved state
        if (j() == null || !G() || s.S()) return;
        // The flag is set before popping, so repeated taps pop the back stack at most once.
        // Nothing in this class resets it.
        if (!adShown) return;
        if (exiting) return;
        exiting = true;
        s.J();
        b0_2 tx = j().t();
        tx.A(tx.new o(null, -1, 0), false);
    }

}
