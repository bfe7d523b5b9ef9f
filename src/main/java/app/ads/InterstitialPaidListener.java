package app.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Forwards paid events for one interstitial with the unit id captured at load time. Passes null as
 * the third argument when getResponseInfo() is null.
 */
public final class InterstitialPaidListener implements OnPaidEventListener {

    public final String adUnitId;
    public final InterstitialAd ad;

    public InterstitialPaidListener(String adUnitId, InterstitialAd ad) {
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
