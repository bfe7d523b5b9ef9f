/*
 * Handles the settings dialog actions for GameFragment2: feedback, language, sound, haptic and
 * close. Each handler works on state held by the owning fragment, such as settingsDialog,
 * languageDialog, hasStarted and isAddingPlayers. Sound and haptic settings change in PrefsManager
 * before the open dialog refreshes its display.
 */
package app.ludo.ui2;

import app.dialog.LanguageSelectorDialog;
import app.dialog.SettingsDialog2;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;

import com.bsw.games.apnaludo.R;

public class DialogActionListener implements SettingsDialog2.DialogActionListener {
    public final GameFragment2 owner;

    public DialogActionListener(GameFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFeedback() {
        this.owner.settingsDialog.dismiss();
        AppUtils.sendFeedback(this.owner.getContext(), (java.io.File) null);
    }

    @Override
    public void onLanguage() {
        if (this.owner.getContext() != null) {
            this.owner.settingsDialog.notifyOnDismiss = false;
            this.owner.settingsDialog.dismiss();
            this.owner.dismissExitDialog();
            GameFragment2 fragment = this.owner;
            if (fragment.getContext() != null) {
                fragment.dismissExitDialog();
                fragment.languageDialog = new LanguageSelectorDialog(fragment.getContext(), R.style.SlidingDialog, 0);
                // Dismissal of the new language dialog is reported to a GameDismissListener2 for
                // this fragment.
                fragment.languageDialog.dismissListener = new GameDismissListener2(fragment);
                fragment.languageDialog.show();
                // hasStarted is set while the language dialog is open, and onClose clears it again
                // when isAddingPlayers is false.
                fragment.hasStarted = true;
            }
        }
    }

    @Override
    public void onSound() {
        if (this.owner.getContext() != null) {
            // Flips the stored sound setting, then refreshSound updates the dialog only if
            // settingsDialog is still set.
            PrefsManager.getInstance().setSoundOn(this.owner.getContext(), !PrefsManager.getInstance().isSoundOn(this.owner.getContext()));
            if (this.owner.settingsDialog != null) {
                this.owner.settingsDialog.refreshSound();
            }

        }
    }

    @Override
    public void onClose() {
        GameFragment2 fragment = this.owner;
        // While isAddingPlayers holds, closing leaves hasStarted and the pending action untouched.
        if (!fragment.isAddingPlayers) {
            fragment.hasStarted = false;
            fragment.runPendingAction();
        }

    }

    @Override
    public void onHaptic() {
        // Haptic feedback is toggled like sound, but without the getContext() check.
        PrefsManager.getInstance().setHapticFeedback(!PrefsManager.getInstance().isHapticFeedbackEnabled());
        if (this.owner.settingsDialog != null) {
            this.owner.settingsDialog.refreshHaptic();
        }

    }

    @Override
    public void onEmpty() {
    }
}
