// Stand-in for Google Mobile Ads' OnPaidEventListener: paid-impression events; the stand-in ads
// never fire them.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
