/*
 * Restarts a finished game from a GameOverDialog by replacing the current game fragment with a new
 * one. The new fragment is built from the old one's "data" argument and player list. The dialog
 * reaches the game through one of two weak references: gameScreenRef for GameFragment under tag
 * "game", and fragmentRef for GameFragment2 under tag "game_5p". gameScreenRef is checked first. A
 * winning player's click also increments the WcReview counter unless it is -1. The dialog is
 * dismissed on every path.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.game.Player;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import analytics.AnalyticsTracker;
import app.ludo.ui2.GameFragment;
import app.ludo.ui2.GameFragment2;

public final class GameStartClickListener implements View.OnClickListener {

    public final GameOverDialog dialog;

    public GameStartClickListener(GameOverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        GameOverDialog dialog = this.dialog;

        // Restarting is skipped if the dialog is no longer showing or has no context, but the
        // dismiss at the end still runs.
        if (dialog.isShowing() && dialog.getContext() != null) {

            // A non-null gameScreenRef selects the GameFragment path even if its fragment has been
            // collected; fragmentRef is tried only when gameScreenRef itself is null.
            if (dialog.gameScreenRef != null) {

                GameFragment fragment3p = dialog.gameScreenRef.get();

                if (fragment3p != null) {

                    // A value of -1 is left alone; otherwise each win adds one, so 2 becomes 3. A
                    // loss leaves it unchanged.
                    if (PrefsManager.getInstance().getWcReview() != -1 && dialog.isWinner) {
                        PrefsManager.getInstance().setWcReview(PrefsManager.getInstance().getWcReview() + 1);
                    }

                    try {

                        if (fragment3p.getActivity() != null && fragment3p.getContext() != null) {

                            boolean added = fragment3p.isAdded();
                            boolean resumed = fragment3p.isResumed;

                            // Restarts only while the fragment is added and its own isResumed
                            // field is true; otherwise the click just closes the dialog.
                            if (added && resumed) {

                                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the "game" entry itself
                                // is popped along with anything above it.
                                fragment3p.getActivity().getSupportFragmentManager().popBackStack("game", 1);

                                GameFragment newGame = new GameFragment();

                                Bundle args = new Bundle();
                                // Null arguments throw here, and the restart is then only logged.
                                args.putString("data", fragment3p.getArguments().getString("data"));

                                newGame.setArguments(args);
                                // The fresh fragment gets gameOverFlag and boardRotating set
                                // before it is added.
                                newGame.gameOverFlag = true;
                                newGame.boardRotating = true;

                                // Players carry over to the new game; when they are missing, the
                                // event is logged and playerList is left unset.
                                if (fragment3p.game != null && fragment3p.game.getPlayers() != null) {
                                    newGame.playerList = fragment3p.game.getPlayers();
                                } else {
                                    AnalyticsTracker.getInstance().core.log("GameObject or GamePlayer is null");
                                }

                                FragmentTransaction trans = fragment3p.getActivity().getSupportFragmentManager().beginTransaction();
                                // Re-adding under the same back-stack name and tag "game" is what
                                // lets the next restart's inclusive pop find this entry.
                                trans.addToBackStack("game");
                                trans.replace(R.id.screenHolder, newGame, "game");

                                trans.commit();
                            }
                        }

                    } catch (Exception e) {
                        // Failures are printed and logged, and control then falls through to the
                        // dismiss.
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }
                }

            } else {

                /* -----------------------------
                   5-PLAYER GAME
                ----------------------------- */
                if (dialog.fragmentRef != null) {

                    GameFragment2 fragment5p = dialog.fragmentRef.get();

                    if (fragment5p != null) {

                        if (PrefsManager.getInstance().getWcReview() != -1 && dialog.isWinner) {
                            PrefsManager.getInstance().setWcReview(PrefsManager.getInstance().getWcReview() + 1);
                        }

                        try {

                            if (fragment5p.getActivity() != null && fragment5p.getContext() != null) {

                                boolean added = fragment5p.isAdded();
                                // For GameFragment2, the canNavigateHome field acts as the gate
                                // that isResumed acts as above.
                                boolean resumed = fragment5p.canNavigateHome;

                                if (added && resumed) {

                                    // The same inclusive pop and re-add, under the name and tag
                                    // "game_5p".
                                    fragment5p.getActivity().getSupportFragmentManager().popBackStack("game_5p", 1);

                                    GameFragment2 newGame = new GameFragment2();

                                    Bundle args = new Bundle();
                                    args.putString("data", fragment5p.getArguments().getString("data"));

                                    newGame.setArguments(args);
                                    // The new GameFragment2 gets canRollDice and isCaptureAllowed
                                    // set, and the player list is copied into an array.
                                    newGame.canRollDice = true;
                                    newGame.isCaptureAllowed = true;

                                    if (fragment5p.game != null && fragment5p.game.getPlayers() != null) {
                                        newGame.players = fragment5p.game.getPlayers().toArray(new Player[0]);
                                    } else {
                                        AnalyticsTracker.getInstance().core.log("GameObject or GamePlayer is null");
                                    }

                                    FragmentTransaction trans = fragment5p.getActivity().getSupportFragmentManager().beginTransaction();
                                    trans.addToBackStack("game_5p");
                                    trans.replace(R.id.screenHolder, newGame, "game_5p");

                                    trans.commit();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.logException(e);
                        }
                    }
                }
            }
        }

        // Runs whether or not a restart happened.
        dialog.dismiss();
    }
}
