/*
 * Decides what a power-up request on the game screen does. It shows a toast when the device is
 * offline, when chancesPlayed has reached animationTicks, or when the user has too few coins, and
 * otherwise toggles the rules panel. It acts only while the fragment is attached and visible, and
 * only on the human's turn or when there is no game; any exception is logged.
 */
package app.ludo.ui2;

import com.bsw.games.apnaludo.R;

import app.ludo.AppUtils;
import app.ludo.ToastHelper;

public class PowerUpClickListener implements GameFragment.PowerUpListener {
    public final GameFragment2 screen;

    public PowerUpClickListener(GameFragment2 screen) {
        this.screen = screen;
    }

    @Override
    // app.ludo.ui2.GameFragment.PowerUpListener
    public void onPowerUp() {
        if (this.screen.getContext() != null && this.screen.isVisible()) {
            try {
                if (!AppUtils.isNetworkConnected(this.screen.getContext())) {
                    ToastHelper.getInstance().show(this.screen.getString(R.string.no_internet_conn));
                } else if (this.screen.chancesPlayed == this.screen.animationTicks) {
                    ToastHelper.getInstance().show(this.screen.getString(R.string.max_powerup));
                } else if (this.screen.game == null || this.screen.game.getCurrentPlayer().getPlayerColor() == this.screen.humanColor) {
                    if (this.screen.isAiSkipping) {
                        this.screen.toggleRulesPanel();
                    } else if (this.screen.userStats == null || this.screen.userStats.getCh() >= this.screen.getPowerUpCost()) {
                        this.screen.toggleRulesPanel();
                    } else {
                        ToastHelper.getInstance().show(this.screen.getString(R.string.not_enough_coins));
                    }
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }
}
