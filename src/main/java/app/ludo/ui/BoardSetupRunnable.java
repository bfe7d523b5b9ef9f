/*
 * Sizes the board tokens, picks the board image for the difficulty level and starts the board
 * entry animation. The fragment first computes its cell size from the saved state. Token
 * dimensions are then derived from that cell size and stored in the shared ScreenMetrics
 * singleton. Restored state and new games reach the entry animation by different paths. Any
 * exception is logged and swallowed, so a failed setup leaves the fragment running without a
 * crash.
 */
package app.ludo.ui;

import android.os.Bundle;
import android.util.Log;

import com.bsw.games.apnaludo.R;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;

public final class BoardSetupRunnable implements Runnable {
    public final SnakesLadderFragment game;
    public final Bundle savedState;

    public BoardSetupRunnable(SnakesLadderFragment game, Bundle bndl) {
        this.game = game;
        this.savedState = bndl;
    }

    @Override
    public final void run() {

        try {
            Log.d("object this", "setBoard: " + this.game);
            int boardWidth;
            this.game.computeBoardSize(this.savedState);
            int boardHeight;
            if( PrefsManager.getInstance().getSelectedGameToken() == 5)
            {
                // Token value 5 gets square tokens at 90% of the cell, so a 100 px cell gives 90 x
                // 90.
                boardWidth = this.game.cellSize * 90 / 100;
                boardHeight = boardWidth;
            }
            else {
                boardWidth = this.game.cellSize * 100 / 100;
                // Other tokens use the full cell width and a 47:73 height, so a 73 px cell gives
                // 73 x 47.
                boardHeight = boardWidth * 47 / 73;
            }
            // Only positive sizes replace the stored ones
            ScreenMetrics metrics = ScreenMetrics.getInstance();
            if (boardWidth > 0) {
                metrics.tokenWidth = boardWidth;
            }
            metrics = ScreenMetrics.getInstance();
            if (boardHeight > 0) {
                metrics.tokenHeight = boardHeight;
            }

            if (this.game.getContext() != null && this.game.gameBoardImage != null && this.game.gameBoard != null) {
                if(this.game.fromSavedGame)
                {
                    // A resumed game reads the level saved with it and falls back to 1 when none
                    // was stored; the width variable holds that level from here on.
                    boardWidth = PrefsManager.getInstance().store.getInt("boardSL",1); // Current level, 0 or 1
                }
                else
                    boardWidth = PrefsManager.getInstance().getSlDifficultyLevel();
                // Level 0 selects the easy board, and any other value selects the medium board.
                if (boardWidth == 0)
                    this.game.gameBoardImage.setImageResource(R.drawable.snakes_ladder_board_easy);
                else
                    this.game.gameBoardImage.setImageResource(R.drawable.snakes_ladder_board_medium);
            }

            // For restored state that is not a new game, only a single-player game animates in,
            // and it passes on whether the game had already started. Multiplayer restores get no
            // animation here.
            if (this.savedState != null && !this.game.isNewGame) {
                if (!this.game.isMultiPlayer) {
                    if (this.game.game != null) {
                        if (this.game.game.isStarted()) {
                            this.game.animateBoardIn(true);
                        } else {
                            this.game.animateBoardIn(false);
                        }
                    }
                }
            } else {
                this.game.animateBoardIn(false);
                // Clearing the new-game flag means a later run with saved state takes the restore
                // branch.
                if (this.game.isNewGame) {
                    this.game.isNewGame = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

    }
}
