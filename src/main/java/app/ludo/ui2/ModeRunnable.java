/*
 * One Runnable for two jobs, picked by mode. Mode 0 lets a GameFragment compute sizes from its
 * Bundle, derives the token width and height into ScreenMetrics, redraws the board, chooses how
 * the overlay appears, and then resizes token views and frames. Any other mode hands an Event to
 * the EventHandler stored as a map entry's key.
 */
package app.ludo.ui2;

import android.os.Bundle;
import android.util.Log;

import com.jaldarix.ludooffline.game.Game;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;

/**
 * Mode 0 expects a GameFragment and a Bundle and sizes the board. Any other mode expects a
 * Map.Entry, whose key's handle() receives second.
 */
public final class ModeRunnable implements Runnable { public final int mode;

    public final Object first;
    public final Object second;

    /**
     * The arguments map as obj to first and obj2 to second, with the mode given last.
     */
    public ModeRunnable(Object obj, Object obj2, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        GameFragment fragment;
        boolean updateOverlay;
        switch (mode) {
            case 0:
                fragment = (GameFragment) first;
                Bundle bundle = (Bundle) second;
                HashMap cellBounds = GameFragment.cachedCellBounds;
                // This sits outside the try, so a null fragment throws instead of being logged.
                Objects.requireNonNull(fragment);
                try {
                    Log.d("object this", "setBoard: "+ fragment);
                    // Runs before tokenSize is read below.
                    fragment.computeBoardSize(bundle);
                    int boardW;
                    // For token 5 the width is tokenSize plus a quarter and the height equals it,
                    // so 80 gives 100 by 100. Otherwise the width is 98% of tokenSize and the
                    // height is width*73/47: 80 gives 78 wide and 5694/47, which is 121 tall.
                    if (PrefsManager.getInstance().getSelectedGameToken() == 5) {
                        int w_image = fragment.tokenSize * 100 / 100;
                        boardW = w_image + w_image / 4;
                    } else {
                        boardW = fragment.tokenSize * 98 / 100;
                    }
                    int boardH;
                    if (PrefsManager.getInstance().getSelectedGameToken() != 5) {
                        boardH = boardW * 73 / 47;
                    } else {
                        boardH = boardW;
                    }
                    ScreenMetrics ss = ScreenMetrics.getInstance();
                    Objects.requireNonNull(ss);
                    // Only positive values are stored, so a zero or negative result leaves the
                    // previous ScreenMetrics value.
                    if (boardH > 0) {
                        ss.tokenHeight = boardH;
                    }
                    ScreenMetrics ss2 = ScreenMetrics.getInstance();
                    Objects.requireNonNull(ss2);
                    if (boardW > 0) {
                        ss2.tokenWidth = boardW;
                    }
                    Objects.requireNonNull(ScreenMetrics.getInstance());
                    this0UpdateBoard(fragment);
                    // Show the overlay only when restoring a game that has started
                    if (bundle == null || fragment.gameOverFlag) {
                        // Reached when there is no Bundle or after a game over. The flag is reset
                        // so the next run takes the restore path. A restored multiplayer game, or
                        // one with a null game, never calls animateOverlayIn.
                        fragment.animateOverlayIn(false);
                        if (fragment.gameOverFlag) {
                            fragment.gameOverFlag = false;
                        }
                    } else if (!fragment.isMultiPlayerGame) {
                        Game game = fragment.game;
                        if (game != null) {
                            updateOverlay = game.isStarted();
                            fragment.animateOverlayIn(updateOverlay);
                        }
                    }
                    fragment.resizeTokenViews();
                    fragment.resizeBoardFrames();
                    return;
                } catch (Exception e) {
                    // On any failure, the stack trace is printed and logged, and the remaining
                    // resize steps are skipped.
                    e.printStackTrace();
                    AppUtils.logException(e);
                    return;
                }

            default:

                // These casts sit outside any try, so wrong argument types throw
                // ClassCastException to the caller.
                Map.Entry entry = (Map.Entry) first;
                Event payload = (Event) second;
                ((EventHandler) entry.getKey()).handle(payload);
                return;

        }
    }

    private static void this0UpdateBoard(GameFragment fragment) {
        fragment.updateBoardImage();
    }
}
