package app.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * Forwards paid events of the exit rectangle banner with the banner's unit id. Passes null when the banner or
 * its getResponseInfo() is gone.
 */
public final class ExitBannerPaidListener implements OnPaidEventListener {

    public final AdHandler adHandler;

    public ExitBannerPaidListener(AdHandler adHandler) {
        this.adHandler = adHandler;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdView banner = adHandler.exitBannerView;
        AdHandler.logPaidImpression(
                adValue,
                banner == null ? null : banner.getAdUnitId(),
                banner == null || banner.getResponseInfo() == null ? null : banner.getResponseInfo().getMediationAdapterClassName());
    }
}
