/*
 * Handles the settings dialog's actions for the fragment. The sound and haptic actions flip their
 * stored preference and refresh the matching dialog row. The language action replaces the settings
 * dialog with a language picker. The feedback action closes the dialog and opens the feedback
 * flow, and closing clears the dialog flag and resumes a roll that was waiting.
 */
package app.ludo.ui;

import com.bsw.games.apnaludo.R;

import app.dialog.LanguageSelectorDialog;
import app.dialog.SettingsDialog2;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;

public class GameDialogListener implements SettingsDialog2.DialogActionListener {
    public final SnakesLadderFragment game;

    public GameDialogListener(SnakesLadderFragment n) {
        this.game = n;
    }

    @Override
    public void onSound() {
        if (this.game.getContext() != null) {
            // Sound is toggled by storing the opposite of its current value; a detached fragment
            // skips this because both preference calls need a context.
            PrefsManager.getInstance().setSoundOn(this.game.getContext(), !PrefsManager.getInstance().isSoundOn(this.game.getContext()));
            if (this.game.settingsDialog != null) {
                this.game.settingsDialog.refreshSound();
            }
        }
    }

    @Override
    public void onHaptic() {
        // Haptic feedback is toggled without a context check, since neither preference call takes
        // one.
        PrefsManager.getInstance().setHapticFeedback(!PrefsManager.getInstance().isHapticFeedbackEnabled());
        if (this.game.settingsDialog != null) {
            this.game.settingsDialog.refreshHaptic();
        }
    }

    @Override
    public void onLanguage() {
        if (this.game.getContext() != null) {
            SettingsDialog2 settingsDialog = this.game.settingsDialog;
            settingsDialog.notifyOnDismiss = false;
            settingsDialog.dismiss();

            this.game.dismissConfirmDialog();
            if (this.game.getContext() != null) {
                this.game.dismissConfirmDialog();
                LanguageSelectorDialog languageDialog = new LanguageSelectorDialog(this.game.getContext(), R.style.SlidingDialog, 1);
                this.game.languageDialog = languageDialog;
                // When the language dialog is dismissed, GameDismissListener asks the fragment to
                // close its confirm dialog.
                languageDialog.dismissListener = new GameDismissListener(this.game);
                languageDialog.show();
                // The flag is set only after the language dialog is shown; onClose is where it is
                // cleared again.
                this.game.isDialogShowing = true;
            }
        }
    }

    @Override
    public void onFeedback() {
        this.game.settingsDialog.dismiss();
        AppUtils.sendFeedback(this.game.getContext(), null);
    }

    @Override
    public void onClose() {
        this.game.isDialogShowing = false;
        // The dialog flag is cleared before the pending roll resumes.
        this.game.resumePendingRoll();
    }

    @Override
    public void onEmpty() {
    }
}
