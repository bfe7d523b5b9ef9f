package app.ludo.ui2;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import app.dialog.TwoButtonDialog;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import analytics.ViewUtils;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.model.UserStats;

/**
 * Game board screen that maps each player colour to its seat views for the current board rotation,
 * shows the stats panel and derives arrow spacing from the board image size.
 */
public class GameFragment2 extends androidx.fragment.app.n_2 {

    public static final String TAG = GameFragment2.class.getSimpleName();
    public boolean isAutoMode;
    public int boardHeight;
    public boolean animateWin;
    public int boardWidth;
    public View centerView;
    public int boardCenterX;
    public float boardRotation;
    public int boardCenterY;
    public Game5P game;
    public int playerCount;
    public View currentTurnFlash;
    public View bottomSlotView;
    public View blueIndicator;
    public View bottomSlotView2;
    public View flashTurnMiddleLeft;
    public View powerUpDiceOptionParent;
    public TextView nameLabelOne;
    public View farSlotView;
    public View humanIndicatorView;
    public TextView nameLabelTwo;
    public FrameLayout boardContainer;
    public ImageView boardImage;
    public FrameLayout animatingArea;
    public boolean boardReady;
    public TextView nameLabelFive;
    public TextView bottomLabel;
    public String[] diceFaceNames;
    public UserStats userStats;
    public TextView brAddRemoveText;
    public boolean isAiSkipping;
    public View greenBase;
    public View backgroundView;
    public View overlayView2;
    public View blueBase;
    public View highlightTokenK;
    public TwoButtonDialog listener;
    public View highlightTokenL;
    public View boardViewAlt;
    /**
     * This stays 0 until initBoardComponent has run.
     */
    public int arrowOffset = 0;

    /**
     * Hides the home view and turn-flash view at the winner's seat. A null winner does nothing.
     */
    public final void hideHomeIndicator(Player winner) {
        if (winner == null) return;
        View homeView = null;

        View turnFlashIndicator = null;

        // Pick the home view at the winner's seat for the current board rotation
        switch (playerCount) {
            case 2:
                // In the two-player case the rotations are multiples of 72° over five colours. The
                // float is compared for exact equality, so any other value leaves homeView null.
                if (boardRotation == 0) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = overlayView2;
                            break;
                        case GREEN:
                            homeView = greenBase;
                            break;
                        case BLUE:
                            homeView = blueBase;
                            break;
                        case YELLOW:
                            homeView = highlightTokenK;
                            break;
                        case ORANGE:
                            homeView = backgroundView;
                            break;
                    }
                } else if (boardRotation == 72) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = greenBase;
                            break;
                        case GREEN:
                            homeView = highlightTokenK;
                            break;
                        case BLUE:
                            homeView = overlayView2;
                            break;
                        case YELLOW:
                            homeView = backgroundView;
                            break;
                        case ORANGE:
                            homeView = blueBase;
                            break;
                    }
                } else if (boardRotation == 144) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = highlightTokenK;
                            break;
                        case GREEN:
                            homeView = backgroundView;
                            break;
                        case BLUE:
                            homeView = greenBase;
                            break;
                        case YELLOW:
                            homeView = blueBase;
                            break;
                        case ORANGE:
                            homeView = overlayView2;
                            break;
                    }
                } else if (boardRotation == 216) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = backgroundView;
                            break;
                        case GREEN:
                            homeView = blueBase;
                            break;
                        case BLUE:
                            homeView = highlightTokenK;
                            break;
                        case YELLOW:
                            homeView = overlayView2;
                            break;
                        case ORANGE:
                            homeView = greenBase;
                            break;
                    }
                } else if (boardRotation == 288) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = blueBase;
                            break;
                        case GREEN:
                            homeView = overlayView2;
                            break;
                        case BLUE:
                            homeView = backgroundView;
                            break;
                        case YELLOW:
                            homeView = greenBase;
                            break;
                        case ORANGE:
                            homeView = highlightTokenK;
                            break;
                    }
                }
                break;

            case 3:
                // In the other case there are six colours, including PURPLE, with one mapping per
                // listed rotation. As above, an unlisted rotation or player count leaves homeView
                // null.
                if (boardRotation == 1) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = overlayView2;
                            break;
                        case GREEN:
                            homeView = greenBase;
                            break;
                        case BLUE:
                            homeView = backgroundView;
                            break;
                        case YELLOW:
                            homeView = highlightTokenK;
                            break;
                        case ORANGE:
                            homeView = highlightTokenL;
                            break;
                        case PURPLE:
                            homeView = blueBase;
                            break;
                    }
                } else if (boardRotation == 120) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = highlightTokenK;
                            break;
                        case GREEN:
                            homeView = highlightTokenL;
                            break;
                        case BLUE:
                            homeView = overlayView2;
                            break;
                        case YELLOW:
                            homeView = backgroundView;
                            break;
                        case ORANGE:
                            homeView = blueBase;
                            break;
                        case PURPLE:
                            homeView = greenBase;
                            break;
                    }
                } else if (boardRotation == 180) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = highlightTokenL;
                            break;
                        case GREEN:
                            homeView = backgroundView;
                            break;
                        case BLUE:
                            homeView = greenBase;
                            break;
                        case YELLOW:
                            homeView = blueBase;
                            break;
                        case ORANGE:
                            homeView = overlayView2;
                            break;
                        case PURPLE:
                            homeView = highlightTokenK;
                            break;
                    }
                } else if (boardRotation == 240) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = backgroundView;
                            break;
                        case GREEN:
                            homeView = blueBase;
                            break;
                        case BLUE:
                            homeView = highlightTokenK;
                            break;
                        case YELLOW:
                            homeView = overlayView2;
                            break;
                        case ORANGE:
                            homeView = greenBase;
                            break;
                        case PURPLE:
                            homeView = highlightTokenL;
                            break;
                    }
                } else if (boardRotation == 300) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = blueBase;
                            break;
                        case GREEN:
                            homeView = overlayView2;
                            break;
                        case BLUE:
                            homeView = highlightTokenL;
                            break;
                        case YELLOW:
                            homeView = greenBase;
                            break;
                        case ORANGE:
                            homeView = highlightTokenK;
                            break;
                        case PURPLE:
                            homeView = backgroundView;
                            break;
                    }
                } else if (boardRotation == 60) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = greenBase;
                            break;
                        case GREEN:
                            homeView = highlightTokenK;
                            break;
                        case BLUE:
                            homeView = blueBase;
                            break;
                        case YELLOW:
                            homeView = highlightTokenL;
                            break;
                        case ORANGE:
                            homeView = backgroundView;
                            break;
                        case PURPLE:
                            homeView = overlayView2;
                            break;
                    }
                }
                break;
        }
        // When no seat matched, nothing is hidden.
        if (null != homeView) homeView.setVisibility(View.GONE);


        // Each home view has one paired turn-flash view, so the flash for the winner's seat is
        // chosen by comparing the object identity of homeView.
        if (homeView == highlightTokenK) {
            turnFlashIndicator = currentTurnFlash;
        } else if (homeView == highlightTokenL) {
            turnFlashIndicator = farSlotView;
        } else if (homeView == greenBase) {
            turnFlashIndicator = flashTurnMiddleLeft;
        } else if (homeView == backgroundView) {
            turnFlashIndicator = bottomSlotView;
        } else if (homeView == overlayView2) {
            turnFlashIndicator = bottomSlotView2;
        } else if (homeView == blueBase) {
            turnFlashIndicator = blueIndicator;
        }

        if (null != turnFlashIndicator) {
            turnFlashIndicator.setVisibility(View.GONE);
            // clearAnimation also drops any animation still attached to the flash view, so it
            // stops flashing and does not just become invisible.
            turnFlashIndicator.clearAnimation();
        }
    }

    /**
     * Shows the stats views only for a game in mode 0 that has user stats. In every other case,
     * including a null game, both views are hidden and nothing else runs.
     */
    public final void showStatsPanel() {
        if (null == game || game.getGameMode() != 0 || userStats == null) {
            boardViewAlt.setVisibility(View.GONE);
            humanIndicatorView.setVisibility(View.GONE);
            return;
        }

        String cost = PrefsManager.getInstance().getPowerUpCost();
        // A null or empty cost keeps the previous diceFaceNames. For example, "10,20,30" splits
        // into three entries.
        if (null != cost && !cost.isEmpty()) {
            diceFaceNames = cost.split(",");
        }

        // diceFaceNames is refreshed before updateBetLabel runs.
        updateBetLabel();
        boardViewAlt.setVisibility(View.VISIBLE);
        humanIndicatorView.setVisibility(View.VISIBLE);
        // The delayed reveal only happens when both animateWin and isAiSkipping are set.
        if(animateWin && isAiSkipping){
            // This try covers only the scheduling; an exception thrown inside run() 700 ms later
            // is not caught here.
            try {
                // The no-argument Handler binds to the calling thread's Looper, so this method has
                // to be called on a thread that has one, such as the main thread.
                android.os.Handler mainHandler = new android.os.Handler();
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // X stays at full size while Y grows from 0 to 1, pivoted on the view's
                        // bottom edge, so the view grows upward.
                        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                        anim.setDuration(200);
                        // The view is made visible before the animation starts, so it is drawn
                        // from the first frame.
                        centerView.setVisibility(View.VISIBLE);
                        Handler handler = ViewUtils.animateAndCreateHandler(centerView, anim);
                        // HideOverlayRunnable2 runs 2 s after the animation starts, which is about
                        // 2.7 s after this method was called.
                        handler.postDelayed(new HideOverlayRunnable2(GameFragment2.this), 2 * 1000);
                    }
                };
                mainHandler.postDelayed(myRunnable, 700);

            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Caches the board size and centre, and sets arrowOffset from a scaled board height.
     */
    public final void initBoardComponent() {
        Log.i(TAG, "Init BoardComponent");

        // This must run after the board image has been laid out, because before that the sizes are
        // 0 and arrowOffset ends up 0.
        boardHeight = boardImage.getHeight();
        boardWidth = boardImage.getWidth();
        // Integer division rounds odd sizes down, so a 1001 px width gives a centre of 500.
        boardCenterX = boardWidth / 2;
        boardCenterY = boardHeight / 2;
        float apothem;
        if (playerCount == 2) {
            // Worked example for a 1000 px board: 0.12638888 * 1000 = 126.39, then 126.39 * 2 /
            // tan(54°) = 252.78 / 1.3764 ≈ 183.65.
            apothem = (float) (0.12638888 * boardHeight);
            apothem = (float) (apothem * 2 / Math.tan(Math.toRadians(54)));
        } else {
            // Worked example for a 1000 px board: 0.1512983333 * 1000 = 151.30, then 151.30 * 2 /
            // tan(60°) = 302.60 / 1.7321 ≈ 174.70.
            apothem = (float) (0.1512983333 * boardHeight);
            apothem = (float) (apothem * 2 / Math.tan(Math.toRadians(60)));
        }
        // The int cast truncates, so the examples above give 61 and 58.
        arrowOffset = (int) (apothem / 3);
    }

    /**
     * Flips the power-up option panel between visible and gone. boardReady holds its current
     * visibility.
     */
    public final void toggleRulesPanel() {
        if (!boardReady) {
            boardReady = true;
            powerUpDiceOptionParent.setVisibility(View.VISIBLE);
        } else {
            boardReady = false;
            powerUpDiceOptionParent.setVisibility(View.GONE);
        }
        // hideArrows runs on both show and hide.
        hideArrows();
    }
}
