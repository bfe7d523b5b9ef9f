package app.ludo.ui2;

import android.os.Bundle;
import android.util.Log;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;

import com.jaldarix.ludooffline.game.Game5P;

public final class SetBoardRunnable implements Runnable {
    public final GameFragment2 owner;
    public final Bundle savedState;

    public SetBoardRunnable(GameFragment2 owner, Bundle savedState){
        this.owner = owner;
        this.savedState = savedState;
    }

    @Override
    public final void run() {
        // Sizes the board, publishes the size to ScreenMetrics, then animates the board in.
        GameFragment2 fragment = this.owner;
        Bundle state = this.savedState;

        try {
            Log.i("object this","setBoard: " + fragment);

            fragment.initBoardComponent();

            int width;
            // The token size comes from one track cell (arrowOffset, set by initBoardComponent).
            // Token 5 gets the full cell and a square shape. Other tokens get 98% of it and a
            // 73:47 height, so a 60 px cell gives 58 by 90 (58*73/47, truncated).
            if(PrefsManager.getInstance().getSelectedGameToken() == 5) {
                width = fragment.arrowOffset * 100 / 100;
            } else {
                width = fragment.arrowOffset * 98 / 100;
            }

            int height;
            if(PrefsManager.getInstance().getSelectedGameToken() != 5) {
                height = width * 73 / 47;
            } else {
                height = width;
            }

            ScreenMetrics metrics = ScreenMetrics.getInstance();
            // A size that is not positive leaves the shared ScreenMetrics value unchanged.
            if(height > 0) {
                metrics.tokenHeight = height;
            }

            ScreenMetrics widthMetrics = ScreenMetrics.getInstance();
            if(width > 0) {
                widthMetrics.tokenWidth = width;
            }

            // With saved state and no pending reset, the board animates in according to whether
            // the game started, skipped for multiplayer or when there is no game. Otherwise it
            // animates fresh and canRollDice is cleared.
            if(state != null && !fragment.canRollDice) {
                if(!fragment.isMultiPlayerGame) {
                    Game5P game = fragment.game;
                    if(game != null) {
                        if(game.isStarted()) {
                            fragment.animateBoardIn(true);
                        } else {
                            fragment.animateBoardIn(false);
                        }
                    }
                }
            } else {
                fragment.animateBoardIn(false);
                if(fragment.canRollDice) {
                    fragment.canRollDice = false;
                }
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the board may not animate in.
            e.printStackTrace();
            AppUtils.logException(e);
        }

    }
}
