/*
 * Callback contract for components that need an Android Context to set themselves up.
 */
package analytics;

import android.content.Context;

public interface ContextInitializer {

    void initialize(final Context ctx);

}
