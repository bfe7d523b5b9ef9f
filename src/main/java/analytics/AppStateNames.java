/*
 * Maps lifecycle state codes one to ten to their names, and checks whether some text equals a
 * dialog's string resource.
 */
package analytics;

import android.app.Dialog;
import util.EnumUtils;

public final class AppStateNames {
    public static int[] getCodes() {
        // Passes ten, the number of state codes that stateName accepts.
        return EnumUtils.values(10);
    }

    public static String stateName(int state) {
        switch (state) {
            case 1:
                return "CREATED";
            case 2:
                return "STARTED";
            case 3:
                return "RESUMED";
            case 4:
                return "PAUSED";
            case 5:
                return "STOPPED";
            case 6:
                return "DESTROYED";
            case 7:
                return "SAVE_STATE";
            case 8:
                return "APP_ORIENTATION_CHANGE";
            case 9:
                return "APP_BACKGROUND";
            case 10:
                return "TRIM_MEMORY";
            default:
                // Any code outside one to ten throws a NullPointerException, because throwing null
                // raises one.
                throw null;
        }
    }

    public static boolean matchesResource(Dialog addPlayerDialog, int resId, CharSequence charSequence) {
        // Looks up resId through the dialog's context; charSequence must be non-null or the equals
        // call throws.
        return charSequence.equals(addPlayerDialog.getContext().getResources().getString(resId));
    }
}
