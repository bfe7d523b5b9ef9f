/*
 * One tick of the turn timer on the four-color GameFragment screen. It derives a progress
 * percentage from the remaining time, plays last-second warnings for a human turn, and shows the
 * timer view that matches the board rotation and current color. When time has run out with nothing
 * moving, it ends the turn in timed offline play.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Player;

import app.ludo.SoundManager;

public class GameTimerTask implements Runnable {

    public final GameFragment screen;

    public GameTimerTask(GameFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (this.screen.getContext() != null) {
            Game game = this.screen.game;
            // Runs only for a started game whose current player index is valid.
            if (game != null && game.isStarted() && this.screen.game.getCurrentPlayerIndex() > -1) {
                GameFragment screen = this.screen;
                int timeLeft = screen.game.getTimeLeft();
                // The turn stays live while time remains, a token moves, a killer move is pending
                // or the game is syncing. Only when all of these are clear is it treated as
                // expired.
                if (timeLeft >= 1 || screen.movingToken != null || screen.killerMove != null || screen.game.isSyncing()) {
                    // Integer percentage of a 15000-unit turn. For example, 3000 left gives 80,
                    // 1950 gives 87 and 900 gives 94, each percentage holding for 150 units.
                    int progress = 100 - screen.game.getTimeLeft() * 100 / 15000;
                    Player currentPlayer = screen.game.getCurrentPlayer();
                    // Sounds need a nonzero game mode and isRollAllowed, with no dice animation,
                    // moving token or killer move.
                    if (screen.game.getGameMode() != 0 && screen.isRollAllowed && !screen.isDiceAnimating && screen.movingToken == null && screen.killerMove == null) {
                        // Multiplayer matches the local humanColor; offline, every NORMAL-type
                        // player counts as human.
                        boolean isHuman = (screen.isMultiPlayerGame && currentPlayer.getPlayerColor().equals(screen.humanColor))
                                || (!screen.isMultiPlayerGame && currentPlayer.getPlayerType().equals(Player.PlayerType.NORMAL));
                        if (isHuman) {
                            if (progress == 80) {
                                SoundManager.getInstance().playLastSecond(this.screen.getContext());
                            } else if (progress == 87) {
                                SoundManager.getInstance().playLastSecond(this.screen.getContext());
                            } else if (progress == 94) {
                                SoundManager.getInstance().playLastSecond(this.screen.getContext());
                            }
                        }
                    }
                    // Maps each of the four colors to one of the four timer positions for
                    // rotations 270, 180 and 90. Any other rotation, including 0, uses the final
                    // table. For example, RED shows the bottom timer at 270, the secondary timer
                    // at 180, the top timer at 90 and the primary timer otherwise.
                    float rotation = screen.boardRotation;
                    if (rotation == 270.0f) {

                        switch (currentPlayer.getPlayerColor()) {
                            case RED:
                                screen.showTimerBottom();
                                break;
                            case GREEN:
                                screen.showPrimaryTimer();
                                break;
                            case BLUE:
                                screen.showSecondaryTimer();
                                break;
                            case YELLOW:
                                screen.showTimerTop();
                                break;
                        }
                    } else if (rotation == 180.0f) {

                        switch (currentPlayer.getPlayerColor()) {
                            case RED:
                                screen.showSecondaryTimer();
                                break;
                            case GREEN:
                                screen.showTimerBottom();
                                break;
                            case BLUE:
                                screen.showTimerTop();
                                break;
                            case YELLOW:
                                screen.showPrimaryTimer();
                                break;
                        }
                    } else if (rotation == 90.0f) {

                        switch (currentPlayer.getPlayerColor()) {
                            case RED:
                                screen.showTimerTop();
                                break;
                            case GREEN:
                                screen.showSecondaryTimer();
                                break;
                            case BLUE:
                                screen.showPrimaryTimer();
                                break;
                            case YELLOW:
                                screen.showTimerBottom();
                                break;
                        }
                    } else {

                        switch (currentPlayer.getPlayerColor()) {
                            case RED:
                                screen.showPrimaryTimer();
                                break;
                            case GREEN:
                                screen.showTimerTop();
                                break;
                            case BLUE:
                                screen.showTimerBottom();
                                break;
                            case YELLOW:
                                screen.showSecondaryTimer();
                                break;
                        }
                    }
                } else {
                    // Expired turns are ended only offline, in game mode 1, while isRollAllowed;
                    // otherwise the turn keeps waiting.
                    if (!screen.isMultiPlayerGame && screen.game.getGameMode() == 1 && screen.isRollAllowed) {
                        // The move is flagged unmovable before endTurn, so the turn is recorded as
                        // skipped.
                        screen.game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                        screen.endTurn(screen.game.getCurrentPlayer(), true);
                    }
                }
            }
        }
    }
}
