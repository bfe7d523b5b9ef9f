// Stand-in for Play Core's MissingSplitsManager: the app ships whole, so no split is ever missing
// and the app is never disabled.
package com.google.android.play.core.missingsplits;

public interface MissingSplitsManager {
    boolean disableAppIfMissingRequiredSplits();
}
