/*
 * Runs the click for one of two dialog buttons, picked by kind. For the snakes and ladders result,
 * it swaps the finished game screen for a fresh one built from the same "data" argument and the
 * old game's player list, and keeps it on the back stack under the same tag. That rebuild happens
 * only while the dialog is showing and its weakly held screen is still alive, and the dialog is
 * closed either way.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.jaldarix.ludooffline.snakesAndLadder.gameSL.GameSL;
import com.bsw.games.apnaludo.R;

import java.lang.ref.WeakReference;

import analytics.AnalyticsTracker;
import app.gameover.GameOverDialog;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ui.SnakesLadderFragment;

/**
 * kind 0 forwards the click to target as an ActionHandler, so that target must be a Dialog that
 * also implements ActionHandler. Any other kind treats target as the snakes and ladders GameOverDialog and
 * starts a new snakes and ladders game.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Only a Dialog can be passed in, yet kind 0 also needs it to implement ActionHandler for the
     * cast in onClick.
     */
    public DialogClickListener(final Dialog dialog, final int kind) {
        this.kind = kind;
        this.target = dialog;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 0: {
                ((ActionHandler) this.target).handleClick(v);
                break;
            }
            default: {
                final GameOverDialog dialog = (GameOverDialog) this.target;
                dialog.getContext();
                if (dialog.isShowing()) {
                    final WeakReference<SnakesLadderFragment> elementValue = dialog.listenerRef;
                    if (elementValue != null) {
                        final SnakesLadderFragment screen = (SnakesLadderFragment) elementValue.get();
                        if (screen != null) {
                            // A win adds one to the review counter; a counter of -1 is never
                            // changed, so it stays at -1.
                            if (PrefsManager.getInstance().getWcReview() != -1 && dialog.currentPlayerWinner) {
                                PrefsManager.getInstance().setWcReview(
                                        PrefsManager.getInstance().
                                                getWcReview() +
                                                1);
                            }

                            try {
                                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the old
                                // screen's own entry is popped as well, not only the entries above
                                // it.
                                screen.getActivity().getSupportFragmentManager().popBackStack("snakesAndLadderGameScreen", 1);
                                SnakesLadderFragment gameScreen = new SnakesLadderFragment();
                                Bundle bundle = new Bundle();
                                // The new screen gets the same "data" string as the one it
                                // replaces; if the old arguments are missing, the exception is
                                // caught below and no new screen is added.
                                bundle.putString("data", screen.getArguments().getString("data"));
                                gameScreen.setArguments(bundle);
                                // Both flags are set before the transaction, so the new fragment
                                // already has them when it is attached.
                                gameScreen.isNewGame = true;
                                gameScreen.isLayoutReady = true;
                                GameSL game = screen.game;
                                if (game != null && game.getPlayers() != null) {
                                    gameScreen.playerList = screen.game.getPlayers();
                                } else {
                                    // Without a player list the new screen is still shown. The gap
                                    // is only logged for the crash report.
                                    AnalyticsTracker.getInstance().core.log("GameObject or GamePlayer is null");
                                }

                                final androidx.fragment.app.FragmentTransaction replaceFragment =
                                        screen.getActivity().getSupportFragmentManager().beginTransaction();
                                // Added under the same name that was just popped, so the next
                                // rematch can pop this screen in the same way.
                                replaceFragment.addToBackStack("snakesAndLadderGameScreen");
                                replaceFragment.replace(R.id.screenHolder, gameScreen, "snakesAndLadderGameScreen");
                                replaceFragment.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppUtils.logException(e);
                            }
                        }
                    }
                }
                // Reached on every path, including when the dialog was not showing, the screen was
                // gone or the rebuild threw.
                dialog.dismiss();
                break;
            }
        }
    }
}
