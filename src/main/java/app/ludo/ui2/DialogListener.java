package app.ludo.ui2;

import app.dialog.ModeChooserDialog;

/** ModeChooserDialog listener bound to the color selector screen. */
public class DialogListener implements ModeChooserDialog.ModeListener {
    /**
     * Holds the color selector screen; no mode callbacks are overridden here.
     */
    public final ColorSelectorFragment fragment;

    public DialogListener(ColorSelectorFragment screen) {
        this.fragment = screen;
    }

}
