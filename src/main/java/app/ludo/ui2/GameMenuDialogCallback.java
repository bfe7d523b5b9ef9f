/*
 * Handles the in-game settings dialog actions for GameFragment, including feedback, language,
 * sound and haptic toggles, and closing. It works through the screen's shared settingsDialog,
 * confirmDialog and isDialogShowing fields. The language action sets isDialogShowing, and onClose
 * clears it and flushes any refresh that was held back. onEmpty reapplies the stored token and
 * board choices to the screen.
 */
package app.ludo.ui2;

import com.bsw.games.apnaludo.R;

import java.util.Objects;

import app.dialog.LanguageSelectorDialog;
import app.dialog.SettingsDialog2;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;

public class GameMenuDialogCallback implements SettingsDialog2.DialogActionListener {

    public final GameFragment screen;

    public GameMenuDialogCallback(GameFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onFeedback() {
        // The settings dialog is dismissed before feedback is sent, so it is not left open behind
        // the feedback flow.
        screen.settingsDialog.dismiss();
        AppUtils.sendFeedback(screen.getContext(), null);
    }

    @Override
    public void onLanguage() {
        if (screen.getContext() != null) {
            // Turns notifyOnDismiss off before dismissing, because the settings dialog is being
            // replaced by the language selector rather than simply closed.
            screen.settingsDialog.notifyOnDismiss = false;
            screen.settingsDialog.dismiss();
            screen.dismissConfirmDialog();
            GameFragment gameScreen = screen;
            if (gameScreen.getContext() != null) {
                gameScreen.dismissConfirmDialog();
                // Any open confirm dialog is dismissed first, and the selector is stored in
                // confirmDialog so a later dismissConfirmDialog can close it.
                LanguageSelectorDialog languageDialog = new LanguageSelectorDialog(gameScreen.getContext(), R.style.SlidingDialog,
                        0);
                gameScreen.confirmDialog = languageDialog;
                languageDialog.dismissListener = new GameDismissListener(gameScreen);
                gameScreen.confirmDialog.show();
                // onClose clears this flag again.
                gameScreen.isDialogShowing = true;
            }
        }
    }

    @Override
    public void onSound() {
        if (screen.getContext() != null) {
            // Flips the stored sound flag, so each call alternates between on and off.
            PrefsManager.getInstance().setSoundOn(screen.getContext(),
                    !PrefsManager.getInstance().isSoundOn(screen.getContext()));
            // The dialog may be null, so it is refreshed only when present to show the new state.
            if (screen.settingsDialog != null) {
                screen.settingsDialog.refreshSound();
            }
        }
    }

    @Override
    public void onHaptic() {
        // Toggles the stored haptic-feedback flag.
        PrefsManager.getInstance().setHapticFeedback(
                !PrefsManager.getInstance().isHapticFeedbackEnabled());
        if (screen.settingsDialog != null) {
            screen.settingsDialog.refreshHaptic();
        }
    }

    @Override
    public void onClose() {
        screen.isDialogShowing = false;
        // Clears the flag before flushing, so the held-back refresh sees no dialog open.
        screen.flushPendingRefresh();
    }

    @Override
    public void onEmpty() {
        GameFragment gameScreen = screen;
        // Marks token views for rebuilding when the stored token choice differs from
        // savedSettingsValue; a flag already true stays true.
        if (gameScreen.savedSettingsValue != PrefsManager.getInstance().getSelectedGameToken()) {
            gameScreen.isAddRemoveActive = true;
        }

        int height;
        // Token style 5 gets 125% of tokenSize for both sides, so tokenSize 100 gives 125 by 125.
        // Other styles give height 98 and width 98*73/47 = 152.
        if (PrefsManager.getInstance().getSelectedGameToken() == 5) {
            int baseSize = (gameScreen.tokenSize * 100 / 100);
            height = (baseSize / 4) + baseSize;
        } else {
            height = gameScreen.tokenSize * 98 / 100;
        }

        int width;
        if (PrefsManager.getInstance().getSelectedGameToken() != 5) {
            width = height * 73 / 47;
        } else {
            width = height;
        }

        // The board image is reloaded only when the stored board choice differs from the current
        // boardStyle.
        if (gameScreen.boardStyle != PrefsManager.getInstance().getSelectedGameBoard()) {
            gameScreen.boardStyle = PrefsManager.getInstance().getSelectedGameBoard();
            gameScreen.updateBoardImage();
        }

        ScreenMetrics metrics = ScreenMetrics.getInstance();
        Objects.requireNonNull(metrics);
        // The width value is stored as tokenHeight and the height value as tokenWidth. Only
        // positive values are written, so a zero tokenSize leaves the metrics unchanged.
        if (width > 0) metrics.tokenHeight = width;

        metrics = ScreenMetrics.getInstance();
        Objects.requireNonNull(metrics);
        if (height > 0) metrics.tokenWidth = height;

        metrics = ScreenMetrics.getInstance();
        Objects.requireNonNull(metrics);

        // Token views are rebuilt only after a token-style change, once the new metrics above are
        // in place.
        if (gameScreen.isAddRemoveActive) {
            gameScreen.createTokenViews();
        }
    }
}
