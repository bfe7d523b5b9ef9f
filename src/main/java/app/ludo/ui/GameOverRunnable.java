/*
 * Ends a game on screen from a list of players whose first entry is the winner. The local player
 * wins when that entry's colour matches the fragment's player colour. The method plays the
 * game-over sound, updates the win count and streak in preferences and records a win or loss on
 * the main activity for the game mode. While the fragment is resumed it also logs the game end
 * once, clears the saved game and shows a GameOverDialog built from a JSON summary. Nothing runs
 * once the fragment has no context.
 */
package app.ludo.ui;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.gameover.GameOverDialog;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;

public class GameOverRunnable implements Runnable {

    public final List players;
    public final SnakesLadderFragment game;

    public GameOverRunnable(SnakesLadderFragment game, List players) {
        this.game = game;
        this.players = players;
    }

    private static void showGameOver(List players, SnakesLadderFragment game) {
        JSONObject jSONObject;
        boolean resultState = false;

        // An empty list skips the sound and counters, so resultState stays false and a loss is
        // recorded below.
        if (!players.isEmpty()) {
            SoundManager.getInstance().playGameOver(game.getContext());
            if (((Player) players.get(0)).getPlayerColor().equals(game.currentPlayerColor)) {
                if (game.game.getGameMode() == 0) {
                    // The win count rises only when the local player won and the streak is 0 to
                    // 10. The check comes before the streak is raised, so a streak of 10 still
                    // counts the win and then becomes 11.
                    if (PrefsManager.getInstance().getPlayerForceWinStreak() >= 0 && PrefsManager.getInstance().getPlayerForceWinStreak() <= 10) {
                        PrefsManager.getInstance().setPlayerForceWinCount(PrefsManager.getInstance().getPlayerForceWinCount() + 1);
                    }
                }
                resultState = true;
            }

            if (game.game.getGameMode() == 0) {
                // In mode 0 the streak rises after every non-empty game, win or lose, while it is
                // between 0 and 10.
                if (PrefsManager.getInstance().getPlayerForceWinStreak() >= 0 && PrefsManager.getInstance().getPlayerForceWinStreak() <= 10) {
                    PrefsManager.getInstance().setPlayerForceWinStreak(PrefsManager.getInstance().getPlayerForceWinStreak() + 1);
                }
            }
        }

        // Mode 0 records plain wins and losses and mode 1 records timed ones. Any other mode, or a
        // missing activity, records nothing.
        if (game.game.getGameMode() == 0 && game.getActivity() != null) {
            if (resultState) {
                ((MainActivity) game.getActivity()).recordWin(1);
            } else {
                ((MainActivity) game.getActivity()).recordLoss(1);
            }
        } else if (game.game.getGameMode() == 1 && game.getActivity() != null) {
            if (resultState) {
                ((MainActivity) game.getActivity()).recordTimedWin(1);
            } else {
                ((MainActivity) game.getActivity()).recordTimedLoss(1);
            }
        }

        // The summary dialog is built only while the fragment is added and resumed; otherwise only
        // the counters above change.
        if (game.isAdded() && game.isResumed) {
            jSONObject = new JSONObject();

            try {
                // isGameEndLogged limits end-of-game logging to once, even if this runs again.
                if (!game.isGameEndLogged) {
                    game.isGameEndLogged = true;
                    game.logGameEnd(resultState);
                    game.logCompletedGameCount();
                }
                jSONObject.put("playerCount", game.game.getPlayers().size());
                // Gson turns the player list into a JSON string, so the dialog receives nested
                // JSON as text inside the summary.
                jSONObject.put("players", (new Gson()).toJson(players));
                jSONObject.put("isCurrentPlayerWinner", resultState);
                jSONObject.put("gameOverMode", 0);
                jSONObject.put("gameMode", game.game.getGameMode());
                jSONObject.put("isTutorial", game.isTutorialGame);
                jSONObject.put("ftuUserVariant", game.isFtuVariant);
                // The context and resumed state are checked again before the previous dialog is
                // dismissed and the saved game cleared.
                if (game.getContext() != null && game.isResumed) {
                    game.dismissAlertDialog();

                    PrefsManager.getInstance().clearSlGame();

                    game.alertDialog = new GameOverDialog(game.getContext(), R.style.SlidingDialog);
                    // The dialog holds the fragment only through a WeakReference.
                    game.alertDialog.listenerRef = new WeakReference<>(game);
                    game.alertDialog.gameData = jSONObject.toString();
                    game.alertDialog.show();
                }
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();

                AppUtils.logException(jSONException);
            }
        }
    }

    @Override
    public void run() {
        if (this.game.getContext() != null) {
            showGameOver(this.players, this.game);
        }
    }
}
