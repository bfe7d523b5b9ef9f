/*
 * Runs one of two click actions, chosen by the kind passed at construction. Kind 0 treats the
 * target as a WatchAdDialog and starts a rewarded chips ad: it shows an already loaded ad at once,
 * or hands over to the dialog's reward listener. Any other kind treats the target as a
 * HomeFragment and opens a new LoadSaveDialog in place of any earlier one.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jaldarix.ludooffline.cardinal.MainActivity;

import app.ads.AdHandler;
import app.ads.RewardedManager;
import app.ludo.AppUtils;
import app.ludo.ui2.HomeFragment;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, where the target is cast to match it: 0 needs a WatchAdDialog
     * and any other value needs a HomeFragment.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int id) {
        this.kind = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                WatchAdDialog dialog = (WatchAdDialog) this.target;

                // With no network, only the no-internet toast (status 0) appears and the button
                // stays enabled.
                if (!AppUtils.isNetworkConnected(dialog.getContext())) {
                    dialog.showAdStatus(0);
                } else {
                    // Disabled to block repeated requests. onAdFailed enables it again.
                    view.setEnabled(false);

                    // AdHandler is reached through the dialog's owner activity, which
                    // WatchAdDialog sets when it is built from an activity context.
                    AdHandler ads = AdHandler.getInstance(dialog.getOwnerActivity());
                    Activity activity = ads.getActivity();
                    boolean shown = false;

                    if (activity != null) {
                        RewardedManager chips = ads.earnChipsAd;

                        // An ad that is already loaded is shown now; otherwise showEarnChipsAd is
                        // called and the ad counts as not shown here.
                        boolean show = (chips != null && chips.isLoaded());
                        if (show) {
                            ads.earnChipsAd.show(activity);
                            shown = true;
                        } else {
                            ads.showEarnChipsAd();
                        }
                    }

                    // The dialog closes only when the ad was shown here. In every other case,
                    // including a missing activity, onAdStarted shows progress and marks the
                    // reward pending, and onAdLoaded shows the ad once it arrives.
                    if (shown) {
                        dialog.dismiss();
                    } else {
                        dialog.rewardListener.onAdStarted();
                    }
                }
                return;
            }

            default: {
                HomeFragment hf = (HomeFragment) this.target;
                int ref = HomeFragment.defaultFlag;

                try {
                    // Close previous state dialog if open
                    Dialog existing = hf.stateHolder;
                    // stateHolder keeps at most one state dialog: the old one is dismissed if it
                    // is showing, and the reference is cleared before a new one is built.
                    if (existing != null) {
                        if (existing.isShowing()) {
                            hf.stateHolder.dismiss();
                        }
                        hf.stateHolder = null;
                    }

                    // Nothing opens without an attached activity; the MainActivity cast supplies
                    // the current gameMode.
                    if (hf.getActivity() != null) {
                        LoadSaveDialog dlg = new LoadSaveDialog(
                                hf.getContext(),
                                hf.getActivity(),
                                ((MainActivity) hf.getActivity()).gameMode
                        );

                        // Stored so the next click can close it; the fragment's stateListener is
                        // attached before show.
                        hf.stateHolder = dlg;
                        dlg.listener = hf.stateListener;
                        dlg.show();
                    }
                } catch (Exception e) {
                    // A failure here, such as a failed cast, is printed and logged rather than
                    // escaping the click handler.
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
                return;
            }
        }
    }
}
