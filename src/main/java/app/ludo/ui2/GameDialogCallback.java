/*
 * Holds a HomeFragment as a SettingsDialog callback and declares no methods of its own.
 */
package app.ludo.ui2;

import app.dialog.SettingsDialog;

public class GameDialogCallback implements SettingsDialog.SettingsCallback {
    public final HomeFragment host;

    public GameDialogCallback(HomeFragment homeFragment) {
        this.host = homeFragment;
    }
}
