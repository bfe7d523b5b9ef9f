/*
 * Ends a game in a fixed sequence. showGameOver plays the end sound, fires achievement events,
 * updates the force-win counters in PrefsManager and reports whether the first entry in winnerList
 * has the human's color. run then records a win or loss on MainActivity according to game mode. If
 * the fragment is still added and canNavigateHome is set, it logs the end event once, packs the
 * result into JSON and shows a GameOverDialog, which it keeps in gameStateManager.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.GameOverDialog;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;
import achievements.AchievementManager;

/** Handles the end of a game: records the result and shows the game over dialog */
public class GameOverRunnable implements Runnable {
    public final GameFragment2 controller;
    /**
     * A raw list whose entries are cast to Player, and only the first entry is treated as the
     * winner.
     */
    public final List winnerList;

    public GameOverRunnable(GameFragment2 screen, List winnerList) {
        this.controller = screen;
        this.winnerList = winnerList;
    }

    @Override
    public void run() {
        // Nothing is recorded or shown when getContext() is null.
        if (controller.getContext() == null) {
            return;
        }
        boolean playerWon;
        // Runs before the isAdded and canNavigateHome check, so the sound, achievements and
        // counters take effect even when no dialog follows.
        playerWon = showGameOver(controller, winnerList);

        // Mode 0 records a regular result and mode 1 a timed one, while any other mode records
        // nothing. The activity is cast to MainActivity.
        if (controller.getActivity() != null && controller.game != null && controller.game.getGameMode() == 0) {
            if (playerWon) ((MainActivity) controller.getActivity()).recordWin(0);
            else ((MainActivity) controller.getActivity()).recordLoss(0);
        } else if (controller.getActivity() != null && controller.game != null && controller.game.getGameMode() == 1) {
            if (playerWon) ((MainActivity) controller.getActivity()).recordTimedWin(0);
            else ((MainActivity) controller.getActivity()).recordTimedLoss(0);
        }

        // The end event and the dialog need both isAdded() and canNavigateHome.
        if (!controller.isAdded() || !controller.canNavigateHome) return;
        JSONObject gameData = new JSONObject();
        try {
            // The flag makes the end event and the games-completed count fire only once, even if
            // this runnable runs again.
            if (!controller.isGameEndLogged) {
                controller.isGameEndLogged = true;
                controller.sendGameEndEvent(playerWon);
                controller.trackGamesCompleted();
            }
            gameData.put("playerCount", controller.game.getPlayers().size());

            // The winner list is serialized by Gson and stored as a JSON string value, not as a
            // nested array.
            gameData.put("players", new Gson().toJson(winnerList));
            gameData.put("isCurrentPlayerWinner", playerWon);
            gameData.put("gameOverMode", 0);
            gameData.put("gameMode", controller.game.getGameMode());
            gameData.put("isTutorial", controller.isTutorialGame);
            gameData.put("ftuUserVariant", controller.isAutoMode);
            // Checked again right before the dialog, which is built from getContext(); on return the
            // collected gameData is dropped.
            if (controller.getContext() == null || !controller.canNavigateHome) {
                return;
            }
            controller.dismissSaveDialog();
            // The stored in-progress game is cleared before the dialog appears.
            PrefsManager.getInstance().clearLudoGame();
            controller.gameStateManager = new GameOverDialog(controller.getContext(), controller.getActivity(), R.style.SlidingDialog);
            // A weak reference lets the dialog reach the fragment without keeping it alive.
            controller.gameStateManager.fragmentRef = new WeakReference<>(controller);
            controller.gameStateManager.gameData = gameData.toString();
            controller.gameStateManager.show();
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    private static boolean showGameOver(GameFragment2 screen, List winners) {
        boolean humanWon;

        humanWon = false;
        // An empty list returns false with no sound, no achievements and no change to the
        // counters.
        if (winners.isEmpty()) return false;
        SoundManager.getInstance().playGameOver(screen.getContext());
        Player winner = (Player) winners.get(0);
        // The human wins only when the first entry's color equals humanColor.
        if (!winner.getPlayerColor().equals(screen.humanColor)) {
            AchievementManager.getInstance(screen.getActivity()).onGameEvent(4, 0);
            humanWon = false;
        }
        else
        {
            AchievementManager.getInstance(screen.getActivity()).onGameEvent(3, 0);

            if (screen.game.getGameMode() == 0) AchievementManager.getInstance(screen.getActivity()).onGameEvent(3, 1);
            if (screen.game.getLocalGameMode() == 1) AchievementManager.getInstance(screen.getActivity()).onGameEvent(3, 2);
            if (screen.game.getLocalGameMode() == 2) AchievementManager.getInstance(screen.getActivity()).onGameEvent(3, 3);
            // Two-player games send (3, 4), and every other player count sends (3, 5).
            if (screen.playerCount == 2) AchievementManager.getInstance(screen.getActivity()).onGameEvent(3, 4);
            else AchievementManager.getInstance(screen.getActivity()).onGameEvent(3, 5);
            if (screen.game != null && screen.game.getPlayer(screen.humanColor).isPerfectWinner()) AchievementManager.getInstance(screen.getActivity()).onGameEvent(2, 0);
            // The win count rises only on a human win in mode 0 while the streak is 0..10, and
            // this check uses the streak before it is incremented below.
            if(screen.game.getGameMode() == 0 && PrefsManager.getInstance().getPlayerForceWinStreak() >=0  && PrefsManager.getInstance().getPlayerForceWinStreak() <= 10) {
                PrefsManager.getInstance().setPlayerForceWinCount(PrefsManager.getInstance().getPlayerForceWinCount() + 1);
            }
            humanWon = true;
        }
        // The streak rises after any outcome in mode 0 while it is in 0..10. For example, a streak
        // of 10 becomes 11 and then stops rising.
        if (screen.game.getGameMode() == 0 && PrefsManager.getInstance().getPlayerForceWinStreak() >=0  && PrefsManager.getInstance().getPlayerForceWinStreak() <= 10) {
            PrefsManager.getInstance().setPlayerForceWinStreak(PrefsManager.getInstance().getPlayerForceWinStreak() + 1);
        }
        return humanWon;
    }
}
