package app.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Forwards paid events for one rewarded interstitial with its unit id. Passes null when getResponseInfo() is
 * null.
 */
public final class RewardedInterstitialPaidListener implements OnPaidEventListener {

    public final String adUnitId;
    public final RewardedInterstitialAd ad;

    public RewardedInterstitialPaidListener(String adUnitId, RewardedInterstitialAd ad) {
        this.adUnitId = adUnitId;
        this.ad = ad;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {

        AdHandler.logPaidImpression(
                adValue,
                adUnitId,
                ad.getResponseInfo() == null ? null : ad.getResponseInfo().getMediationAdapterClassName());
    }


}
