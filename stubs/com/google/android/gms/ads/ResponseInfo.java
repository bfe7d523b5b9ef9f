// Stand-in for Google Mobile Ads' ResponseInfo: which network served an ad. The stand-in ads come
// from no mediation adapter.
package com.google.android.gms.ads;

public final class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }
}
