// Stand-in for the Facebook SDK's Open Graph value container: named values kept in a Bundle.
package com.facebook.share.model;

import android.os.Bundle;

import java.util.Set;

public abstract class ShareOpenGraphValueContainer {
    private final Bundle bundle;

    public ShareOpenGraphValueContainer(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public Object get(String key) {
        return bundle.get(key);
    }

    public Set<String> keySet() {
        return bundle.keySet();
    }
}
