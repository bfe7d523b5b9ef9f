/*
 * Runs one of two button clicks, chosen by the kind fixed at construction, and casts target to the
 * type that kind needs, so a mismatched pair fails with a ClassCastException on the first click.
 * Kind 0 is the watch button of a WatchAdTokenDialog: it checks the network, then either shows the
 * token reward ad or marks the dialog as waiting for one. Every other kind plays the press
 * animation on a HomeFragment's local mode view, passing a NormalAiAction for that fragment.
 */
package app.dialog;

import android.view.View;

import com.bsw.games.apnaludo.R;

import app.ads.AdHandler;
import app.ludo.AppUtils;
import app.ludo.ToastHelper;
import app.ludo.ui2.HomeFragment;
import app.ludo.ui2.NormalAiAction;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                WatchAdTokenDialog dialog = (WatchAdTokenDialog) target;
                if (!AppUtils.isNetworkConnected(dialog.getContext())) {
                    ToastHelper.getInstance().
                            show(dialog.getContext().getString(R.string.noInternetTitle));
                    return;
                }
                // Disabled before the ad is requested so repeated taps cannot request it twice;
                // neither branch below enables it again.
                v.setEnabled(false);
                if (AdHandler.getInstance(dialog.getOwnerActivity()).showTokenRewardIfReady()) {
                    dialog.dismiss();

                } else {
                    // Ad not ready yet: show the progress view and remember that an ad is awaited
                    View progress = dialog.progressView;
                    if (progress != null) {
                        progress.setVisibility(View.VISIBLE);
                    }
                    ToastHelper.getInstance().show(dialog.getContext().getString(R.string.loadingAds));
                    dialog.adLoading = true;
                }
                break;
            }
            default: {
                HomeFragment fragment = (HomeFragment) target;
                fragment.startPressAnimation(fragment.localModeParent, new NormalAiAction(fragment));
                break;
            }
        }
    }
}
