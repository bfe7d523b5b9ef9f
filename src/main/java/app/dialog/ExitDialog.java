/*
 * Shows an exit confirmation as a full-screen dialog. Its yes, no and close buttons report to an
 * ExitDialogListener, and a native ad is added when one is ready. onCreate first wires the
 * buttons, then asks checkNativeAds whether a loaded ad exists; that check starts a load when none
 * exists. When an ad is ready, displayNativeAd fills the ad views. Last, the backgrounds are
 * chosen by dialogStyle. The activity is held through a weak reference that the dismiss listener
 * clears.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.ludooffline.customView.RatingBar;
import com.bsw.games.apnaludo.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;

import app.ads.AdHandler;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;

public class ExitDialog extends Dialog {
    public int dialogStyle;
    /**
     * One handler serves all three buttons, switching on view id. Each button plays the tap sound
     * and calls the listener only when a listener is set, so with no listener every click is
     * ignored. Close reports the same onNegative as no.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.yes:
                    if (listener != null) {
                        SoundManager.getInstance().playButtonTap(getContext());
                        listener.onPositive();
                    }
                    break;
                case R.id.no:
                    if (listener != null) {
                        SoundManager.getInstance().playButtonTap(getContext());
                        listener.onNegative();
                    }
                    break;

                case R.id.close_exitDialog:
                    if (listener != null) {
                        SoundManager.getInstance().playButtonTap(getContext());
                        listener.onNegative();
                    }
                    break;
            }
        }
    };
    /**
     * Receives the user's choice; while it is null, button clicks do nothing.
     */
    public ExitDialogListener listener;
    public View nativeAdParent;
    public NativeAdView nativeAdView;
    public NativeAd nativeAd;
    public View nativeAdContainer;
    public View installedDescBox;
    public View bodyView;
    /**
     * Weak so the dialog does not keep the activity alive; the dismiss listener clears it.
     */
    public final WeakReference<Activity> activityRef;

    public ExitDialog(Context context, Activity activity, int dialogStyle) {
        super(context, R.style.SlidingDialog);
        this.activityRef = new WeakReference<>(activity);
        this.dialogStyle = dialogStyle;
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                activityRef.clear();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_dialog);

        try {
            // Stretches the window to fill the screen. A missing window throws inside the try, and
            // the error is logged rather than stopping setup.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (params != null) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        // All view wiring depends on the activity still being referenced. Without it, the layout
        // appears with no click listeners, no ad and no background changes.
        if (activityRef.get() != null) {
            Button no = findViewById(R.id.no);
            Button yes = findViewById(R.id.yes);
            nativeAdParent = findViewById(R.id.nativeAdParent);
            installedDescBox = findViewById(R.id.desBox_installed);
            TextView message = findViewById(R.id.message);

            no.setOnClickListener(clickListener);
            yes.setOnClickListener(clickListener);
            findViewById(R.id.close_exitDialog).setOnClickListener(clickListener);

            // True only when AdHandler already holds a loaded native ad. Only in that case are the
            // ad views looked up and filled now. Otherwise the ad parent keeps its layout
            // visibility.
            boolean state = checkNativeAds();

            if (state && this.activityRef != null) {
                this.nativeAdView = findViewById(R.id.nativeAdRoot);
                this.nativeAd = AdHandler.getInstance(this.activityRef.get()).nativeAd;
                this.nativeAdContainer = this.nativeAdView.findViewById(R.id.nativeAdRoot);

                this.displayNativeAd();

            }


            bodyView = findViewById(R.id.body);

            // Style 1 uses the snakeladders popup background and an ad description box at alpha
            // 127 of 255, roughly half transparent. Any other value uses the default popup
            // background and a blue rounded box.
            if (dialogStyle == 1) {
                bodyView.setBackground(getContext().getResources().getDrawable(R.drawable.snakeladders_popup_bg2));
                if (nativeAdContainer != null)
                    nativeAdContainer.setBackground(getContext().getResources().getDrawable(R.drawable.snakeladders_popup_bg2));
                if (installedDescBox != null) {
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.native_ad_background);
                    drawable.setAlpha(127);
                    installedDescBox.setBackground(drawable);
                }


            } else {
                bodyView.setBackground(getContext().getResources().getDrawable(R.drawable.popup_bg_new));
                if (nativeAdContainer != null)
                    nativeAdContainer.setBackground(getContext().getResources().getDrawable(R.drawable.popup_bg_new));
                if (installedDescBox != null)
                    installedDescBox.setBackground(getContext().getResources().getDrawable(R.drawable.blue_rounded_bg));

            }
        }
    }

    // Returns true when a loaded native ad is ready; otherwise starts loading one if no load is running.
    private boolean checkNativeAds() {
        boolean adsAvailable = false;
        AdHandler adHandler = AdHandler.getInstance(activityRef.get());
        // Nothing is reported or loaded when the handler has no activity or ads have been removed,
        // so the method returns false.
        if (adHandler.getActivity() != null && !PrefsManager.getInstance().isAdsRemoved()) {
            if (adHandler.nativeAd != null) {
                adsAvailable = true;
                Handler handler = adHandler.handler;
                if (handler != null) {
                    // With an ad in hand, the handler's retryRunnable is scheduled 2 * 60 * 1000 =
                    // 120000 ms, two minutes, later.
                    handler.postDelayed(adHandler.retryRunnable, 2 * 60 * 1000);
                }
            } else {
                AdLoader adLoader = adHandler.adLoader;
                if (adLoader != null) {
                    // A load starts only when none is running, so opening the dialog repeatedly
                    // does not stack requests; a null loader skips loading entirely.
                    boolean isLoading = adLoader.isLoading();
                    if (!isLoading) {
                        adHandler.loadNativeAd(adHandler.nativeAdType);
                    }
                }
            }
        }
        return adsAvailable;
    }


    /**
     * Registers each asset view on nativeAdView, then fills or hides each view depending on
     * whether the ad has that asset. After that it attaches the ad to the view and finally reveals
     * the ad parent.
     */
    private void displayNativeAd() {
        // Returns early, leaving the ad parent untouched, if either the ad or its view is missing.
        if (nativeAd == null || nativeAdView == null) {
            return;
        }

        NativeAdView adView = nativeAdView;
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));


        if (adView.getHeadlineView() != null && nativeAd.getHeadline() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        // Missing assets hide their view: GONE for rating, call to action, icon and media, but
        // INVISIBLE for the body, so the body still keeps its space.
        if (nativeAd.getStarRating() == null) {
            if (adView.getStarRatingView() != null)
                adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            // The rating view is cast to the app's RatingBar, and the rating's float value sets
            // the star progress.
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView())
                        .setStarProgress(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getBody() == null) {
            if (adView.getBodyView() != null)
                adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            // Body text is set and shown only when the ad has no star rating; when a rating
            // exists, the body view keeps the state the layout gave it.
            if (adView.getBodyView() != null && nativeAd.getStarRating() == null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (nativeAd.getCallToAction() == null) {
            if (adView.getCallToActionView() != null)
                adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (nativeAd.getIcon() == null) {
            if (adView.getIconView() != null)
                adView.getIconView().setVisibility(View.GONE);
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        // Media content goes to the registered MediaView; when the ad has none, that view is
        // hidden.
        if (nativeAd.getMediaContent() == null) {
            adView.getMediaView().setVisibility(View.GONE);
        } else {
            adView.getMediaView()
                    .setMediaContent(nativeAd.getMediaContent());
            adView.getMediaView().setVisibility(View.VISIBLE);
        }

        // The ad is attached after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

        // The ad area becomes visible only after binding has finished.
        nativeAdParent.setVisibility(View.VISIBLE);


    }

    /**
     * Button callbacks: onPositive for yes, and onNegative for both no and close.
     */
    public interface ExitDialogListener {
        void onPositive();

        void onNegative();
    }
}
