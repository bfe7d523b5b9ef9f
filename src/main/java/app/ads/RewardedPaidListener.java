package app.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Forwards paid events for one rewarded ad with its unit id. Passes null when getResponseInfo() is null.
 */
public final class RewardedPaidListener implements OnPaidEventListener {

    public final String adUnitId;
    public final RewardedAd ad;

    public RewardedPaidListener(String adUnitId, RewardedAd ad) {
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
