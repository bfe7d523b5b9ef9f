/*
 * Offers chips for watching a rewarded ad and drives that ad through a RewardListener, which
 * onCreate installs as AdHandler's earnChipsCallback. A tap on the watch button, handled by
 * ActionClickListener, either shows a loaded ad or calls onAdStarted, which sets rewardPending.
 * After that, onAdLoaded shows the arriving ad, and onAdDismissed closes the dialog only while
 * that flag is set. onRewarded credits the chips and shows a callout on whichever screen is on
 * top. The show and dismiss listeners report the dialog's state to MainActivity through the
 * callback.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.bsw.games.apnaludo.R;

import java.lang.ref.WeakReference;

import app.ads.AdHandler;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ToastHelper;
import reward.RewardAdHost;
import app.listeners.RewardListener;
import app.ludo.ui2.GameFragment;
import app.ludo.ui2.GameFragment2;
import app.ludo.ui2.HideOverlayRunnable;
import app.ludo.ui2.HideViewTask;
import app.ludo.ui2.HideWidgetRunnable;
import app.ludo.ui2.HomeFragment;
import analytics.ViewUtils;

public class WatchAdDialog extends Dialog {
    /**
     * Installed on AdHandler in onCreate. Where the UI depends on the dialog, the callbacks check
     * isShowing and rewardPending first.
     */
    public final RewardListener rewardListener = new RewardListener() {
        @Override
        public void onAdDismissed() {
            // The progress view is hidden first, whatever else happens.
            if (WatchAdDialog.this.progressView != null) {
                WatchAdDialog.this.progressView.setVisibility(View.GONE);
            }
            // Closes only when the request went through this dialog and it is still showing. Only
            // then is the next ad requested.
            if (isShowing() && rewardPending) {
                AdHandler.getInstance(getOwnerActivity()).showEarnChipsAd();
                WatchAdDialog.this.dismiss();
            }

            // Cleared on every dismissal, so an ad not started from this dialog cannot close it
            // later.
            rewardPending = false;

        }


        @Override
        public void onAdLoaded() {
            // The ad asked for at the tap has arrived: show it now.
            AdHandler ads = AdHandler.getInstance(getOwnerActivity());
            // All four conditions must hold. An ad that finishes loading after the dialog has
            // closed, or one that was never requested here, is not shown from this dialog.
            if (isShowing() && rewardPending && ads.getActivity() != null && ads.earnChipsAd != null) {
                ads.earnChipsAd.show(ads.getActivity());
            }
        }

        // Left empty: the dialog closes in onAdDismissed instead.
        @Override
        public void onRewardedVideoClosed() {
        }

        @Override
        public void onRewarded() {
            RewardAdHost rewardAdHost = WatchAdDialog.this.callback;
            // Without a callback, no chips are credited and no callout is shown.
            if (rewardAdHost != null) {
                MainActivity.ChipsRewardHost chipsRewardHost = (MainActivity.ChipsRewardHost) rewardAdHost;


                // The watch count rises before the activity check, so it still counts when the
                // activity is finishing and no chips are added.
                PrefsManager.getInstance().setChipsRvFrequency(PrefsManager.getInstance().getChipsRvFrequency() + 1);

                if (chipsRewardHost.activity.isFinishing() || chipsRewardHost.activity.isDestroyed()) {
                    return;
                }

                MainActivity activity = chipsRewardHost.activity;
                PrefsManager prefsManager = PrefsManager.getInstance();
                // Credits the amount shown in the dialog text, taken from defaultChipsRewardValue
                // with a fallback of 2.
                long rewardChips = PrefsManager.getInstance().store.getLong("defaultChipsRewardValue", 2L);
                // For example, a balance of 100 plus the default 2 stores 102. The long setting is
                // narrowed to int before the addition.
                int chips = PrefsManager.getInstance().getUserChips() + (int) rewardChips;
                // Saved straight to prefs under "UserChips" with apply, so the write does not
                // block this thread.
                prefsManager.prefs.edit().putInt("UserChips", chips).apply();
                String tag = activity.getCurrentFragmentTag();
                // Show the chips callout on whichever screen is currently on top.
                switch (tag) {
                    case "game_5p": {
                        // Each case looks the fragment up by the same tag and checks its type
                        // before touching its callout fields. A tag other than these three shows
                        // no callout, although the chips are already saved.
                        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
                        if (fragment instanceof GameFragment2) {
                            GameFragment2 gameFragment2 = (GameFragment2) fragment;
                            try {
                                // A formatting failure is only logged; the callout still animates
                                // with whatever text it had.
                                gameFragment2.chipsCalloutText.setText(String.format(
                                        gameFragment2.getString(R.string.chips_callout_text), Long.valueOf(rewardChips)));
                            } catch (Exception e) {
                                AppUtils.logException(e);
                            }
                            // Grows from 0 to full height with the width unchanged, pivoting on
                            // the top edge, over 250 ms. HideViewTask is then posted 4000 ms later
                            // on the handler that ViewUtils returns.
                            ScaleAnimation animation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                            animation.setDuration(250L);
                            gameFragment2.chipsCallout.setVisibility(View.VISIBLE);
                            ViewUtils.animateAndCreateHandler(gameFragment2.chipsCallout, animation)
                                    .postDelayed(new HideViewTask(gameFragment2), 4000L);
                        }
                        break;
                    }
                    case "game": {
                        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
                        if (fragment instanceof GameFragment) {
                            GameFragment gameFragment = (GameFragment) fragment;
                            try {
                                gameFragment.chipsCalloutText.setText(String.format(
                                        gameFragment.getString(R.string.chips_callout_text), Long.valueOf(rewardChips)));
                            } catch (Exception e) {
                                AppUtils.logException(e);
                            }
                            // The same 250 ms top-pivot reveal, followed by HideWidgetRunnable
                            // after 4000 ms.
                            ScaleAnimation animation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                            animation.setDuration(250L);
                            gameFragment.chipsCallout.setVisibility(View.VISIBLE);
                            ViewUtils.animateAndCreateHandler(gameFragment.chipsCallout, animation)
                                    .postDelayed(new HideWidgetRunnable(gameFragment), 4000L);
                        }
                        break;
                    }
                    case "home": {
                        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
                        if (fragment instanceof HomeFragment) {
                            HomeFragment homeFragment = (HomeFragment) fragment;
                            try {
                                homeFragment.homeCalloutText.setText(String.format(
                                        homeFragment.getString(R.string.chips_callout_text), Long.valueOf(rewardChips)));
                            } catch (Exception e) {
                                AppUtils.logException(e);
                            }
                            // The home callout pivots on its bottom edge (pivot y 1.0) and runs
                            // for 200 ms, followed by HideOverlayRunnable after 4000 ms.
                            ScaleAnimation animation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
                            animation.setDuration(200L);
                            homeFragment.homeCallout.setVisibility(View.VISIBLE);
                            ViewUtils.animateAndCreateHandler(homeFragment.homeCallout, animation)
                                    .postDelayed(new HideOverlayRunnable(homeFragment), 4000L);
                            // Only the home screen refreshes its chip count text here.
                            homeFragment.updateChipsText();
                        }
                        break;
                    }
                }


            }
        }

        @Override
        public void onAdStarted() {
            // Marks the reward pending so onAdDismissed knows the ad came from this dialog.
            if (WatchAdDialog.this.progressView != null) {
                WatchAdDialog.this.progressView.setVisibility(View.VISIBLE);
            }
            // Status 2 shows the loading toast.
            WatchAdDialog.this.showAdStatus(2);
            rewardPending = true;
        }

        @Override
        public void onAdFailed(int i) {
            // A toast is shown and the watch button is enabled again for another try.
            WatchAdDialog.this.showAdStatus(1);
            if (WatchAdDialog.this.watchButton != null) {
                WatchAdDialog.this.watchButton.setEnabled(true);
            }
        }
    };
    /**
     * Weak so the dialog does not hold the context. The dismiss listener clears it, after which
     * showAdStatus shows nothing.
     */
    public WeakReference<Context> contextRef;
    public TextView contentText;
    public View closeButton;
    public View watchButton;
    /**
     * Cast to MainActivity.ChipsRewardHost wherever it is used. While it is null, no chips are
     * credited and no dialog state is reported.
     */
    public RewardAdHost callback;
    public View progressView;
    /**
     * True from onAdStarted until the next onAdDismissed.
     */
    public boolean rewardPending = false;

    public WatchAdDialog(Context context) {
        super(context, R.style.SlidingDialog);
        this.contextRef = new WeakReference<>(context);
        // AdHandler is reached through the owner activity, so an activity context becomes the owner.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // Dismissal reports state 0 and showing reports state 1 to MainActivity for the callback's
        // activity.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RewardAdHost rewardAdHost = callback;
                if (rewardAdHost != null) {
                    MainActivity.setAdDialogState(((MainActivity.ChipsRewardHost) rewardAdHost).activity, 0);
                }
                contextRef.clear();
            }
        });

        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RewardAdHost rewardAdHost = callback;
                if (rewardAdHost != null) {
                    MainActivity.setAdDialogState(((MainActivity.ChipsRewardHost) rewardAdHost).activity, 1);
                }
            }
        });

    }

    /**
     * Maps a status code to a toast: 0 for no internet, 1 for ads not available, 2 for loading.
     * Any other code shows nothing, as does any code once contextRef is cleared. Failures are only
     * logged.
     */
    public final void showAdStatus(int i) {
        try {
            if (this.contextRef != null && this.contextRef.get() != null) {
                if (i == 0) {
                    ToastHelper.getInstance().show(getContext().getString(R.string.noInternetTitle));
                } else if (i == 1) {
                    ToastHelper.getInstance().show(getContext().getString(R.string.adsNotAvailable));
                } else if (i == 2) {
                    ToastHelper.getInstance().show(getContext().getString(R.string.loadingAds));
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.dialog_watch_ad_chips);
        try {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (params != null) {
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, giving full width and a height fitted
                // to the content.
                params.width = -1;
                params.height = -2;
                getWindow().setAttributes(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        this.watchButton = findViewById(R.id.watch_btn);
        this.closeButton = findViewById(R.id.close);
        TextView textView = (TextView) findViewById(R.id.heading);
        this.contentText = (TextView) findViewById(R.id.content);
        this.progressView = findViewById(R.id.actionWatchVideoProgress);
        Context context = (this.contextRef == null || this.contextRef.get() == null) ? null : (Context) this.contextRef.get();
        if (context != null) {
            // The text reads defaultChipsRewardValue with a fallback of 2, the same lookup
            // onRewarded credits, so the offer and the reward agree.
            try {
                this.contentText.setText(String.format(context.getString(R.string.watchVideochips),
                        Long.valueOf(PrefsManager.getInstance().store.getLong("defaultChipsRewardValue", 2L))));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Registers this dialog's listener on AdHandler, replacing any earlier one, before the
        // watch button can be clicked.
        AdHandler.getInstance(getOwnerActivity()).earnChipsCallback = this.rewardListener;
        // Close uses TaggedClickListener kind 0 to dismiss the dialog; watch uses
        // ActionClickListener kind 0 to start the ad.
        this.closeButton.setOnClickListener(new TaggedClickListener(this, 0));
        this.watchButton.setOnClickListener(new ActionClickListener(this, 0));
    }

}
