package app.ludo.ui2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import analytics.Analytics;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import common.CrashLogger;
import app.ludo.PrefsManager;
import app.ludo.AppUtils;

public class GameFragment2 extends androidx.fragment.app.n_2 {
    public Game5P game;
    public TextView nameLabelThree;
    public TextView nameLabelTwo;
    public TextView nameLabelOne;
    public View bottomSlotView;
    public View playerTwoFlash;
    public View overlayView;
    public View frameViewAlt;
    public View greenBase;
    public boolean isRotating;
    public Player.PlayerColor humanColor;
    public boolean isMultiPlayerGame;
    public TimerProgress topTimer;

    public final void trackGamesCompleted() {
        int count = PrefsManager.getInstance().getTotalGamesCompleted();
        // Once the stored count passes 5000 it is never written again, so it stops at 5001. Each
        // milestone fires at most once because the value is checked before it is bumped: a stored
        // 10 logs "10Complete" and then saves 11.
        if (count <= 5000) {
            // Report milestone counts only
            if (count == 10 || count == 50 || count == 100 || count == 500 || count == 1000 || count == 5000) {
                if (AppUtils.FAN) {
                    Analytics.logEvent("ia_" + count + "Complete", null);
                } else {
                    Analytics.logEvent(count + "Complete", null);
                }
            }
            PrefsManager.getInstance().setTotalGamesCompleted(count + 1);
        }
    }

    public final void showRoundStanding(final Player playerTurn) {
        playerTwoFlash.setVisibility(View.VISIBLE);
        // The standing replaces the turn highlight, so the green base is hidden.
        greenBase.setVisibility(View.GONE);
        int standing = playerTurn.getRoundStanding();
        playerTwoFlash.setBackground(AppUtils.getStandingDrawable(m(), standing));
    }

    public final void showTurnIndicator(final Player turn) {
        // In a multiplayer game, only the local human's colour gets the indicator. Otherwise any
        // NORMAL player who can roll gets it.
        if (turn.getPlayerType().equals(Player.PlayerType.NORMAL) && game.canRollDice()
                && (!isMultiPlayerGame || turn.getPlayerColor().equals(humanColor))) {
            greenBase.setVisibility(View.VISIBLE);
            Animation blinkLeft = AnimationUtils.loadAnimation(m(), R.anim.turn_indicator_animation);
            frameViewAlt.startAnimation(blinkLeft);
        }
    }

    public final void logGameStart() {
        // The count is incremented before it is read, so the first start reads 1 and the 20th
        // start logs the 20 event. The counter has no cap, but each event fires only on an exact
        // match, so once.
        PrefsManager.getInstance().incrementGameStartCount();
        final String g20En = AppUtils.FAN ? "ia_game_start20" : "game_start20";
        final String g50En = AppUtils.FAN ? "ia_game_start50" : "game_start50";
        final String g100En = AppUtils.FAN ? "ia_game_start100" : "game_start100";
        if (PrefsManager.getInstance().getGameStartCount() == 20) {
            Analytics.logEvent(g20En, null);
        } else if (PrefsManager.getInstance().getGameStartCount() == 50) {
            Analytics.logEvent(g50En, null);
        } else if (PrefsManager.getInstance().getGameStartCount() == 100) {
            Analytics.logEvent(g100En, null);
        }
    }

    public final void showFlashAnimation(final Player playerTurn) {
        // Any failure is logged and swallowed, so the turn goes on without the flash.
        try {
            if (game.canRollDice() && (!isMultiPlayerGame || playerTurn.getPlayerColor().equals(humanColor))) {
                bottomSlotView.setVisibility(View.VISIBLE);
                Animation flash = AnimationUtils.loadAnimation(m(), R.anim.flash_animation);
                bottomSlotView.startAnimation(flash);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(e);
        }
    }
}
