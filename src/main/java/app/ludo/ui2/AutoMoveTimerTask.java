/*
 * One tick of the turn timer on the Game5P screen (GameFragment2). It reads the game's remaining
 * time and plays warning sounds near the end of a human turn. Then it picks which timer view to
 * refresh from the board rotation and the current player's color. When time has run out, with
 * nothing moving or syncing, it ends the turn in timed offline play.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Player;

import app.ludo.SoundManager;

public class AutoMoveTimerTask implements Runnable {

    public final GameFragment2 game;

      public AutoMoveTimerTask(GameFragment2 game) {
        this.game = game;
    }

    @Override
    public void run() {
          if (this.game.getContext() != null) {
              Game5P currentGame = this.game.game;
              // Requires a started game with a valid current player index, so no turn is timed
              // before the game begins.
              if (currentGame != null && currentGame.isStarted() && this.game.game.getCurrentPlayerIndex() > -1) {
                GameFragment2 fragment = this.game;
                int timeLeft = fragment.game.getTimeLeft();
                // The tick keeps running while time remains, or while a token moves, a kill move
                // is pending or the game is syncing. Only when all of these are clear does the
                // else branch treat the turn as expired.
                if (timeLeft >= 1 || fragment.movingToken != null || fragment.killerMove != null || fragment.game.isSyncing()) {
                      // Progress is a 0–100 percentage of a 15000-unit turn, using integer
                      // division. For example, 3000 left gives 100 - 300000/15000 = 80, 1950 gives
                      // 87 and 900 gives 94. Each percentage therefore covers a 150-unit window of
                      // time.
                      int progress = 100 - fragment.game.getTimeLeft() * 100 / 15000;
                      Player currentPlayer = fragment.game.getCurrentPlayer();
                      // Warnings play only in a nonzero game mode with the timer enabled. No dice
                      // animation, moving token or killer move may be in progress.
                      if (fragment.game.getGameMode() != 0 && fragment.timerEnabled && !fragment.isDiceAnimating && fragment.movingToken == null && fragment.killerMove == null) {
                          // In multiplayer, the local human is whoever has humanColor; offline,
                          // every NORMAL-type player counts as human.
                          boolean isHuman = (fragment.isMultiPlayerGame && currentPlayer.getPlayerColor().equals(fragment.humanColor))
                                  || (!fragment.isMultiPlayerGame && currentPlayer.getPlayerType().equals(Player.PlayerType.NORMAL));
                          if (isHuman) {
                              // The last-second sound plays at 80, 87 and 94 percent, giving three
                              // warnings near the end of the turn.
                              if (progress == 80) {
                                  SoundManager.getInstance().playLastSecond(fragment.getContext());
                              } else if (progress == 87) {
                                  SoundManager.getInstance().playLastSecond(fragment.getContext());
                              } else if (progress == 94) {
                                  SoundManager.getInstance().playLastSecond(fragment.getContext());
                              }
                          }
                      }

                      // The rotation value selects a fixed color-to-timer-view table. Tables for
                      // 0, 72, 144, 216 and 288 cover five colors; those for 1, 60, 120, 180, 240
                      // and 300 add PURPLE. Comparisons are exact, so any other rotation refreshes
                      // no timer.
                      float rotation = fragment.boardRotation;
                      if(rotation==72f){

                          // For example, at 72 a RED turn calls updateTimers, while at 144 the
                          // same color calls updateTimerVisibility instead.
                          switch (currentPlayer.getPlayerColor()) {
                              case RED: fragment.updateTimers();break;
                              case GREEN: fragment.updateTimerVisibility();break;
                              case BLUE: fragment.showTimerLeft();break;
                              case YELLOW: fragment.showTurnTimer();break;
                              case ORANGE: fragment.showTimerRight();break;
                          }
                      }else if(rotation==144f){

                          switch (currentPlayer.getPlayerColor()) {
                              case RED: fragment.updateTimerVisibility();break;
                              case GREEN: fragment.showTurnTimer();break;
                              case BLUE: fragment.updateTimers();break;
                              case YELLOW: fragment.showTimerRight();break;
                              case ORANGE: fragment.showTimerLeft();break;
                          }
                      }else if(rotation==216f){

                          switch (currentPlayer.getPlayerColor()) {
                              case RED: fragment.showTurnTimer();break;
                              case GREEN: fragment.showTimerRight();break;
                              case BLUE: fragment.updateTimerVisibility();break;
                              case YELLOW: fragment.showTimerLeft();break;
                              case ORANGE: fragment.updateTimers();break;
                          }
                      }else if(rotation==288f){

                          switch (currentPlayer.getPlayerColor()) {
                              case RED: fragment.showTimerRight();break;
                              case GREEN: fragment.showTimerLeft();break;
                              case BLUE: fragment.showTurnTimer();break;
                              case YELLOW: fragment.updateTimers();break;
                              case ORANGE: fragment.updateTimerVisibility();break;
                          }
                      }else if(rotation==0f){

                          switch (currentPlayer.getPlayerColor()) {
                              case RED: fragment.showTimerLeft();break;
                              case GREEN: fragment.updateTimers();break;
                              case BLUE: fragment.showTimerRight();break;
                              case YELLOW: fragment.updateTimerVisibility();break;
                              case ORANGE: fragment.showTurnTimer();break;
                          }
                      }else if(rotation==1){
                          switch (currentPlayer.getPlayerColor()) {
                              case RED: fragment.showTimerLeft();break;
                              case GREEN: fragment.updateTimers();break;
                              case BLUE: fragment.showTurnTimer();break;
                              case YELLOW: fragment.updateTimerVisibility();break;
                              case ORANGE: fragment.showTimerOnly();break;
                              case PURPLE: fragment.showTimerRight();break;
                          }
                      }else if(rotation==60f){
                          switch (currentPlayer.getPlayerColor()) {
                              case RED: fragment.updateTimers();break;
                              case GREEN: fragment.updateTimerVisibility();break;
                              case BLUE: fragment.showTimerRight();break;
                              case YELLOW: fragment.showTimerOnly();break;
                              case ORANGE: fragment.showTurnTimer();break;
                              case PURPLE: fragment.showTimerLeft();break;
                          }
                      }else if(rotation==120f){
                          switch (currentPlayer.getPlayerColor()) {
                              case RED: fragment.updateTimerVisibility();break;
                              case GREEN: fragment.showTimerOnly();break;
                              case BLUE: fragment.showTimerLeft();break;
                              case YELLOW: fragment.showTurnTimer();break;
                              case ORANGE: fragment.showTimerRight();break;
                              case PURPLE: fragment.updateTimers();break;
                          }
                      }else if(rotation==180f){
                          switch (currentPlayer.getPlayerColor()) {
                              case RED: fragment.showTimerOnly();break;
                              case GREEN: fragment.showTurnTimer();break;
                              case BLUE: fragment.updateTimers();break;
                              case YELLOW: fragment.showTimerRight();break;
                              case ORANGE: fragment.showTimerLeft();break;
                              case PURPLE: fragment.updateTimerVisibility();break;
                          }
                      }else if(rotation==240f){
                          switch (currentPlayer.getPlayerColor()) {
                              case RED: fragment.showTurnTimer();break;
                              case GREEN: fragment.showTimerRight();break;
                              case BLUE: fragment.updateTimerVisibility();break;
                              case YELLOW: fragment.showTimerLeft();break;
                              case ORANGE: fragment.updateTimers();break;
                              case PURPLE: fragment.showTimerOnly();break;
                          }
                      }else if(rotation==300f){
                          switch (currentPlayer.getPlayerColor()) {
                              case RED: fragment.showTimerRight();break;
                              case GREEN: fragment.showTimerLeft();break;
                              case BLUE: fragment.showTimerOnly();break;
                              case YELLOW: fragment.updateTimers();break;
                              case ORANGE: fragment.updateTimerVisibility();break;
                              case PURPLE: fragment.showTurnTimer();break;
                          }
                      }
                    }else {
                      // Time-outs are enforced only offline, in game mode 1, with the timer
                      // enabled; otherwise an expired turn just waits.
                      if (!fragment.isMultiPlayerGame && fragment.game.getGameMode() == 1 && fragment.timerEnabled) {
                          // Marks the move as unmovable before advancing, so the player's turn is
                          // recorded as skipped rather than played.
                          fragment.game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                          fragment.advanceTurn(fragment.game.getCurrentPlayer(), true);
                      }
                  }
              }
          }
      }
}
