/*
 * Runs once a game ends and works out whether the human won by comparing the first entry of
 * players with the fragment's humanColor. It then feeds achievements, the force-win counters and
 * MainActivity's win and loss records. If the fragment is still added and resumed, it logs the end
 * once and opens a GameOverDialog carrying a JSON summary. Stats are recorded even when the
 * fragment is in the background; only the logging and the dialog need it resumed.
 */
package app.ludo.ui2;

import achievements.AchievementManager;

import app.dialog.GameOverDialog;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameOverTask implements Runnable {
    public final GameFragment fragment;
    public final List players;

    public GameOverTask(GameFragment fragment, List players) {
        this.fragment = fragment;
        this.players = players;
    }

    @Override public void run() {
        // Without a context the task does nothing at all, not even stat recording.
        if (fragment.getContext() == null) return;

        boolean currentPlayerIsWinner = false;

        // An empty list skips the sound and the achievements and counts as a loss, so mode 0 still
        // calls recordLoss.
        if (players.isEmpty()) {
            currentPlayerIsWinner = false;
        } else {
            SoundManager.getInstance().playGameOver(fragment.getContext());

            if (((Player) players.get(0)).getPlayerColor().equals(fragment.humanColor)) {

                AchievementManager.getInstance(fragment.getActivity()).onGameEvent(3, 0);

                // The gameMode and localGameMode checks add further events on top of the base win
                // event.
                if (fragment.game.getGameMode() == 0) {
                    AchievementManager.getInstance(fragment.getActivity()).onGameEvent(3, 1);
                }

                if (fragment.game.getLocalGameMode() == 1) {
                    AchievementManager.getInstance(fragment.getActivity()).onGameEvent(3, 2);
                }

                if (fragment.game.getLocalGameMode() == 2) {
                    AchievementManager.getInstance(fragment.getActivity()).onGameEvent(3, 3);
                }

                if (fragment.game != null && fragment.game.getPlayer(fragment.humanColor).isPerfectWinner()) {
                    AchievementManager.getInstance(fragment.getActivity()).onGameEvent(2, 0);
                }

                // In mode 0 with the streak between 0 and 10 inclusive, a win raises both the
                // force-win count and the streak, and a loss raises the streak only. At streak 10
                // a win gives 11, after which the check fails and neither value grows.
                if (fragment.game.getGameMode() == 0) {
                    if (PrefsManager.getInstance().getPlayerForceWinStreak() >= 0 && PrefsManager.getInstance().getPlayerForceWinStreak() <= 10) {
                        PrefsManager.getInstance().setPlayerForceWinCount(PrefsManager.getInstance().getPlayerForceWinCount() + 1);
                    }
                }

                if (fragment.game.getGameMode() == 0) {
                    if (PrefsManager.getInstance().getPlayerForceWinStreak() >= 0 && PrefsManager.getInstance().getPlayerForceWinStreak() <= 10) {
                        PrefsManager.getInstance().setPlayerForceWinStreak(PrefsManager.getInstance().getPlayerForceWinStreak() + 1);
                    }
                }

                currentPlayerIsWinner = true;

            } else {

                AchievementManager.getInstance(fragment.getActivity()).onGameEvent(4, 0);

                if (fragment.game.getGameMode() == 0) {
                    if (PrefsManager.getInstance().getPlayerForceWinStreak() >= 0 && PrefsManager.getInstance().getPlayerForceWinStreak() <= 10) {
                        PrefsManager.getInstance().setPlayerForceWinStreak(PrefsManager.getInstance().getPlayerForceWinStreak() + 1);
                    }
                }
            }
        }

        // Mode 0 uses recordWin and recordLoss, and mode 1 uses the timed variants; other modes
        // record nothing.
        if (fragment.getActivity() != null && fragment.game != null && fragment.game.getGameMode() == 0) {
            if (currentPlayerIsWinner) {
                ((MainActivity) fragment.getActivity()).recordWin(0);
            } else {
                ((MainActivity) fragment.getActivity()).recordLoss(0);
            }
        } else if (fragment.getActivity() != null && fragment.game != null && fragment.game.getGameMode() == 1) {
            if (currentPlayerIsWinner) {
                ((MainActivity) fragment.getActivity()).recordTimedWin(0);
            } else {
                ((MainActivity) fragment.getActivity()).recordTimedLoss(0);
            }
        }

        // Past here only logging and UI run, and both need the fragment attached and resumed.
        if (!fragment.isAdded() || !fragment.isResumed) {
            return;
        }

        JSONObject gameData = new JSONObject();

        try {
            // The fragment's flag makes logGameEnd and incrementGameCount happen once per
            // fragment, even if this task runs again.
            if (!fragment.isGameEndLogged) {
                fragment.isGameEndLogged = true;
                fragment.logGameEnd(currentPlayerIsWinner);
                fragment.incrementGameCount();
            }

            // playerCount counts the game's players. The list given to this task is serialised by
            // Gson into a JSON string and stored as a string value.
            gameData.put("playerCount", fragment.game.getPlayers().size());
            gameData.put("players", new Gson().toJson(players));
            gameData.put("isCurrentPlayerWinner", currentPlayerIsWinner);
            gameData.put("gameOverMode", 0);
            gameData.put("gameMode", fragment.game.getGameMode());
            gameData.put("isTutorial", fragment.isTutorialGame);
            gameData.put("ftuUserVariant", fragment.showOfflineForFtu); // Add FTU variant information

            if (fragment.getContext() != null && fragment.isResumed) {
                // Any previous alertDialog is dismissed before the field is replaced, and the
                // saved game and token state are cleared before the dialog opens.
                fragment.dismissAlertDialog();
                PrefsManager.getInstance().clearLudoGame();
                AppUtils.clearGameTokens();
                fragment.alertDialog = new GameOverDialog(fragment.getContext(), fragment.getActivity(), R.style.SlidingDialog);
                // Held weakly, so the open dialog does not keep the fragment reachable.
                fragment.alertDialog.gameScreenRef = new WeakReference<>(fragment);

                fragment.alertDialog.gameData = gameData.toString();
                fragment.alertDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }
}
