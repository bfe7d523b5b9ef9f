package bundles;

import android.os.Bundle;

/** Builds the one-entry Bundles that the game screens attach to analytics events. */
public final class BundleFactory {

    private BundleFactory() {
    }

    public static Bundle withString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
