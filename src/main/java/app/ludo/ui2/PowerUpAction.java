/*
 * Decides what a power-up request does on a visible GameFragment. It checks, in order, the
 * network, the attempt limit, whose turn it is, a pending free roll and the chip balance. A
 * failing check shows a toast or returns quietly. A pending free roll, or passing every check,
 * calls togglePanel. Any exception is logged, not thrown.
 */
package app.ludo.ui2;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ToastHelper;

import com.jaldarix.ludooffline.game.Game;
import com.bsw.games.apnaludo.R;

public class PowerUpAction implements GameFragment.PowerUpListener {
    public final GameFragment game;

    public PowerUpAction(GameFragment game) {
        this.game = game;
    }

    @Override
    public void onPowerUp() {
        if (this.game.getContext() != null && this.game.isVisible()) {
            try {
                if (!AppUtils.isNetworkConnected(this.game.getContext())) {
                    ToastHelper.getInstance().show(this.game.getString(R.string.no_internet_conn));
                    return;
                }

                GameFragment fragment = this.game;
                // The limit is an exact match: with maxPowerUpsAttempt 3, a rollCount of 3 is
                // refused.
                if (fragment.rollCount == fragment.maxPowerUpsAttempt) {
                    ToastHelper.getInstance().show(this.game.getString(R.string.max_powerup));
                    return;
                }

                Game currentGame = fragment.game;
                if (currentGame != null) {
                    // Requests made while another color is to move return silently, and with no
                    // game this check is skipped.
                    if (currentGame.getCurrentPlayer().getPlayerColor() != this.game.humanColor) {
                        return;
                    }
                }

                GameFragment owner = this.game;
                // A pending free roll opens the panel before the chip check, so no chips are
                // needed for it.
                if (owner.freeRollPending) {
                    owner.togglePanel();
                    return;
                }

                if (PrefsManager.getInstance().getUserChips() < this.game.getNextDuration()) {
                    ToastHelper.getInstance().show(this.game.getString(R.string.not_enough_coins));
                    return;
                }

                this.game.togglePanel();
            } catch (Exception e) {
                AppUtils.logException(e);
            }

        }
    }
}
