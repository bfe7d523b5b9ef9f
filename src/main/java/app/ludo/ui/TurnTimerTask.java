/*
 * Runs one step of the turn timer for the fragment and checks how much time is left in the current
 * turn of a started game. If time has run out while no token move, kill or sync is in progress, a
 * timed game with the timer on marks the move as unmovable and ends the turn. Otherwise it plays
 * warning sounds at fixed points during the local player's turn. It also refreshes the corner
 * timer of the current player, choosing the corner from the player's colour and the board
 * rotation.
 */
package app.ludo.ui;

import android.util.Log;

import com.jaldarix.ludooffline.game.Player;

import app.ludo.SoundManager;

public class TurnTimerTask implements Runnable {

    public final SnakesLadderFragment game;

    public TurnTimerTask(SnakesLadderFragment n) {
        this.game = n;
    }

    @Override
    public void run() {
        if (this.game.getContext() != null) {
            if (this.game.game != null) {
                // A current player index of -1 means no turn is active, so nothing is updated.
                if (this.game.game.isStarted() && this.game.game.getCurrentPlayerIndex() > -1) {
                    Log.d("timerrrr", "updateTurnTimer: " + this.game.game.getTimeLeft());
                    // Time is up: the turn ends when the turn timer is on
                    if (this.game.game.getTimeLeft() < 1 && this.game.movingToken == null && this.game.killerMove == null && !this.game.game.isSyncing()) {
                        Log.d("timerrrr", "updateTurnTimer: inside" + this.game.game.getTimeLeft());
                        // An expired timer ends the turn only in mode 1 with the timer enabled. In
                        // that case the player is first flagged as having made no movable move,
                        // and in other modes expiry does nothing here.
                        if (this.game.game.getGameMode() == 1 && this.game.isTimerEnabled) {
                            this.game.game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                            this.game.endTurn(this.game.game.getCurrentPlayer(), true);
                        }
                    } else {
                        // This is the elapsed percent of a 15000 turn length, using integer
                        // division. 3000 left gives 100 - 20 = 80, 1950 left gives 100 - 13 = 87,
                        // and 900 left gives 100 - 6 = 94.
                        int percentage = 100 - (this.game.game.getTimeLeft() * 100 / 15000);
                        Player currentPlayer = this.game.game.getCurrentPlayer();
                        // Warnings need a non-zero mode, the timer on, and no dice animation, move
                        // or kill pending. They also play only for the local player: the player
                        // with the fragment's colour in multiplayer, or any NORMAL player offline.
                        if (this.game.game.getGameMode() != 0 && this.game.isTimerEnabled && !this.game.isDiceAnimating && this.game.movingToken == null && this.game.killerMove == null && ((this.game.isMultiPlayer && currentPlayer.getPlayerColor().equals(this.game.currentPlayerColor)) || (!this.game.isMultiPlayer && currentPlayer.getPlayerType().equals(Player.PlayerType.NORMAL)))) {
                            // Each value is matched exactly, so a warning plays on any run whose
                            // computed percent is 80, 87 or 94.
                            if (percentage == 80) {
                                SoundManager.getInstance().playLastSecond(this.game.getContext());
                            } else if (percentage == 87) {
                                SoundManager.getInstance().playLastSecond(this.game.getContext());
                            } else if (percentage == 94) {
                                SoundManager.getInstance().playLastSecond(this.game.getContext());
                            }
                        }

                        // Determine which timer to update based on boardRotation
                        if (this.game.boardRotation == 270f) {
                            // Board rotated by 270°
                            switch (currentPlayer.getPlayerColor()) {
                                // At 270 degrees each colour moves one corner counterclockwise
                                // from the base layout, for example red from bottom left to bottom
                                // right.
                                case RED:
                                    this.game.updateBottomRightTimer();
                                    break;
                                case GREEN:
                                    this.game.updateBottomLeftTimer();
                                    break;
                                case BLUE:
                                    this.game.updateTopRightTimer();
                                    break;
                                case YELLOW:
                                    this.game.updateTopLeftTimer();
                                    break;
                            }
                        } else if (this.game.boardRotation == 180f) {
                            // Board rotated by 180°
                            switch (currentPlayer.getPlayerColor()) {
                                // At 180 degrees each colour takes the opposite corner, for
                                // example yellow from top right to bottom left.
                                case YELLOW:
                                    this.game.updateBottomLeftTimer();
                                    break;
                                case BLUE:
                                    this.game.updateTopLeftTimer();
                                    break;
                                case RED:
                                    this.game.updateTopRightTimer();
                                    break;
                                case GREEN:
                                    this.game.updateBottomRightTimer();
                                    break;
                            }
                        } else if (this.game.boardRotation == 90f) {
                            // Board rotated by 90°
                            switch (currentPlayer.getPlayerColor()) {
                                // At 90 degrees each colour moves one corner clockwise, for
                                // example blue from bottom right to bottom left.
                                case BLUE:
                                    this.game.updateBottomLeftTimer();
                                    break;
                                case RED:
                                    this.game.updateTopLeftTimer();
                                    break;
                                case YELLOW:
                                    this.game.updateBottomRightTimer();
                                    break;
                                case GREEN:
                                    this.game.updateTopRightTimer();
                                    break;
                            }
                        } else {
                            // Board not rotated
                            switch (currentPlayer.getPlayerColor()) {
                                // Any other rotation, including 0, uses the base layout: green top
                                // left, yellow top right, blue bottom right and red bottom left.
                                // Rotation is compared exactly, so a value such as 269.9 falls
                                // through to this layout.
                                case GREEN:
                                    this.game.updateTopLeftTimer();
                                    break;
                                case YELLOW:
                                    this.game.updateTopRightTimer();
                                    break;
                                case BLUE:
                                    this.game.updateBottomRightTimer();
                                    break;
                                case RED:
                                    this.game.updateBottomLeftTimer();
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }
}
