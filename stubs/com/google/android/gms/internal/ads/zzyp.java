// Stand-in for the Mobile Ads SDK's copy of a motion-photo container item: mime, semantic, length and padding.
package com.google.android.gms.internal.ads;

public final class zzyp {
    public final String mime;
    public final String semantic;
    public final long length;
    public final long padding;

    public zzyp(String mime, String semantic, long length, long padding) {
        this.mime = mime;
        this.semantic = semantic;
        this.length = length;
        this.padding = padding;
    }
}
