package app.ludo.ui2;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import board.BoardView;
import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import helper.GameHelper;
import image.ImageLoader;
import java.util.ArrayList;
import java.util.List;
import task.CancellableTask;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;

/**
 * Fragment that draws the four player panels around the board, runs the cut animation and pauses
 * its animation and timer tasks when Y() is called.
 */
public class GameFragment extends androidx.fragment.app.n_2 {
    public TextView bottomRightPlayerName;
    public ImageView menuIcon;
    public View topLeftDice;
    public View topRightDice;
    public boolean firstLaunch;
    public ImageView topLeftPlayerBg;
    public ImageView topRightPlayerBg;
    public ImageView bottomLeftPlayerBg;
    public ImageView topLeftPlayerDp;
    public CancellableTask moveAnimTask;
    public ImageView bottomRightPlayerBg;
    public ImageView topRightPlayerDp;
    public CancellableTask diceAnimTask;
    public ImageView bottomLeftPlayerDp;
    public CancellableTask timerTask;
    public ImageView bottomRightPlayerDp;
    public CancellableTask hintTask;
    public TimerProgress topLeftTimer;
    public TimerProgress topRightTimer;
    public boolean pausedWhileRunning;
    public View topLeftParent;
    public View topRightParent;
    public LottieAnimationView cutAnimationView;
    public View bottomLeftParent;
    public View bottomRightParent;
    public Game game;
    public View topLeftTurnIndicator;
    public BoardView boardView;
    public View topRightTurnIndicator;
    public View overlayView;
    public String[] prefValues;
    public View infoView;
    public View headerView;
    public View footerView;
    public FrameLayout boardFrame;
    public LottieAnimationView effectAnimationView;
    public ImageView boardImage;
    public int selectedPosition;
    public View modeOptionsView;
    public View statusView;
    public GameHelper gameHelper;
    public View controlsView;
    public Player.PlayerColor userColor;
    public boolean showStartHint;
    public boolean viewsReady;
    public float boardRotation;
    public TextView topLeftPlayerName;
    public TextView topRightPlayerName;
    public View modeOptionsDivider;
    public TextView bottomLeftPlayerName;
    public String pendingMessage = null;
    public long lastActionTime = 0L;

    /**
     * Fills the panel that belongs to the given player. Which of the four panels
     * a colour lands in depends on the current board rotation.
     */
    public final void updatePlayerPanel(Player player) {
        // The rotation is compared with exact float equality. Only 270, 180 and 90 pick a special
        // layout, and any other value, such as 0, 360 or -90, uses the last layout.
        float rotation = this.boardRotation;
        // At 270 degrees GREEN goes bottom-left, YELLOW top-left, BLUE top-right and RED
        // bottom-right.
        if (rotation == 270.0F) {
            switch (player.getPlayerColor()) {
                case GREEN:
                    {
                        bottomLeftParent.setVisibility(View.VISIBLE);
                        bottomLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.green_bg_2);
                        ImageLoader.load(m(), bottomLeftPlayerDp, player.getImageResource());
                        // An AI player gets the robo label and anyone else the player label. The
                        // break inside this if leaves the switch, so it acts as the else.
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    player);
                            // The helper receives the opening "(" and the player, and "%)" is
                            // appended afterwards, so every label ends with "%)".
                            String text = builder.append("%)").toString();
                            bottomLeftPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        bottomLeftPlayerName.setText(text);
                        break;
                    }
                case YELLOW:
                    topLeftParent.setVisibility(View.VISIBLE);
                    topLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.yellow_bg_2);
                    ImageLoader.load(m(), topLeftPlayerDp, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topLeftPlayerName.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topLeftPlayerName.setText(text);
                    }
                    // Only the two top panels have their picture, name, dice, turn indicator and
                    // timer turned 180 degrees. The bottom panels are never rotated here.
                    rotateViews180(topLeftPlayerDp, topLeftPlayerName, topLeftDice, topLeftTurnIndicator, topLeftTimer);
                    break;
                case BLUE:
                    topRightParent.setVisibility(View.VISIBLE);
                    topRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.blue_bg_2);
                    ImageLoader.load(m(), topRightPlayerDp, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topRightPlayerName.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topRightPlayerName.setText(text);
                    }
                    rotateViews180(topRightPlayerDp, topRightPlayerName, topRightDice, topRightTurnIndicator, topRightTimer);
                    break;
                case RED:
                    {
                        bottomRightParent.setVisibility(View.VISIBLE);
                        bottomRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.red_bg_2);
                        ImageLoader.load(m(), bottomRightPlayerDp, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    player);
                            String text = builder.append("%)").toString();
                            bottomRightPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        bottomRightPlayerName.setText(text);
                        break;
                    }
                // Any other colour leaves every panel untouched, but the mode section below still
                // runs.
                default:
                    break;
            }
        } else if (rotation == 180.0F) {
            switch (player.getPlayerColor()) {
                case GREEN:
                    {
                        bottomRightParent.setVisibility(View.VISIBLE);
                        bottomRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.green_bg_2);
                        ImageLoader.load(m(), bottomRightPlayerDp, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    player);
                            String text = builder.append("%)").toString();
                            bottomRightPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        bottomRightPlayerName.setText(text);
                        break;
                    }
                case YELLOW:
                    {
                        bottomLeftParent.setVisibility(View.VISIBLE);
                        bottomLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.yellow_bg_2);
                        ImageLoader.load(m(), bottomLeftPlayerDp, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    player);
                            String text = builder.append("%)").toString();
                            bottomLeftPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        bottomLeftPlayerName.setText(text);
                        break;
                    }
                case BLUE:
                    topLeftParent.setVisibility(View.VISIBLE);
                    topLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.blue_bg_2);
                    ImageLoader.load(m(), topLeftPlayerDp, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topLeftPlayerName.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topLeftPlayerName.setText(text);
                    }
                    rotateViews180(topLeftPlayerDp, topLeftPlayerName, topLeftDice, topLeftTurnIndicator, topLeftTimer);
                    break;
                case RED:
                    topRightParent.setVisibility(View.VISIBLE);
                    topRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.red_bg_2);
                    ImageLoader.load(m(), topRightPlayerDp, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topRightPlayerName.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topRightPlayerName.setText(text);
                    }
                    rotateViews180(topRightPlayerDp, topRightPlayerName, topRightDice, topRightTurnIndicator, topRightTimer);
                    break;
                default:
                    break;
            }
        } else if (rotation == 90.0F) {
            switch (player.getPlayerColor()) {
                case GREEN:
                    topRightParent.setVisibility(View.VISIBLE);
                    topRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.green_bg_2);
                    ImageLoader.load(m(), topRightPlayerDp, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topRightPlayerName.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topRightPlayerName.setText(text);
                    }
                    rotateViews180(topRightPlayerDp, topRightPlayerName, topRightDice, topRightTurnIndicator, topRightTimer);
                    break;
                case YELLOW:
                    {
                        bottomRightParent.setVisibility(View.VISIBLE);
                        bottomRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.yellow_bg_2);
                        ImageLoader.load(m(), bottomRightPlayerDp, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    player);
                            String text = builder.append("%)").toString();
                            bottomRightPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        bottomRightPlayerName.setText(text);
                        break;
                    }
                case BLUE:
                    {
                        bottomLeftParent.setVisibility(View.VISIBLE);
                        bottomLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.blue_bg_2);
                        ImageLoader.load(m(), bottomLeftPlayerDp, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    player);
                            String text = builder.append("%)").toString();
                            bottomLeftPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        bottomLeftPlayerName.setText(text);
                        break;
                    }
                case RED:
                    topLeftParent.setVisibility(View.VISIBLE);
                    topLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.red_bg_2);
                    ImageLoader.load(m(), topLeftPlayerDp, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topLeftPlayerName.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topLeftPlayerName.setText(text);
                    }
                    rotateViews180(topLeftPlayerDp, topLeftPlayerName, topLeftDice, topLeftTurnIndicator, topLeftTimer);
                    break;
                default:
                    break;
            }
        } else {
            switch (player.getPlayerColor()) {
                case GREEN:
                    topLeftParent.setVisibility(View.VISIBLE);
                    topLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.green_bg_2);
                    ImageLoader.load(m(), topLeftPlayerDp, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topLeftPlayerName.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topLeftPlayerName.setText(text);
                    }
                    rotateViews180(topLeftPlayerDp, topLeftPlayerName, topLeftDice, topLeftTurnIndicator, topLeftTimer);
                    break;
                case YELLOW:
                    topRightParent.setVisibility(View.VISIBLE);
                    topRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.yellow_bg_2);
                    ImageLoader.load(m(), topRightPlayerDp, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topRightPlayerName.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        topRightPlayerName.setText(text);
                    }
                    rotateViews180(topRightPlayerDp, topRightPlayerName, topRightDice, topRightTurnIndicator, topRightTimer);
                    break;
                case BLUE:
                    {
                        bottomRightParent.setVisibility(View.VISIBLE);
                        bottomRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.blue_bg_2);
                        ImageLoader.load(m(), bottomRightPlayerDp, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    player);
                            String text = builder.append("%)").toString();
                            bottomRightPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        bottomRightPlayerName.setText(text);
                        break;
                    }
                case RED:
                    {
                        bottomLeftParent.setVisibility(View.VISIBLE);
                        bottomLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.red_bg_2);
                        ImageLoader.load(m(), bottomLeftPlayerDp, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    player);
                            String text = builder.append("%)").toString();
                            bottomLeftPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        androidx.fragment.app.m_2.c(this, com.bsw.games.apnaludo.R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        bottomLeftPlayerName.setText(text);
                        break;
                    }
                default:
                    break;
            }
        }
        // This runs after every panel update, whatever the colour, so it runs once per player.
        Game currentGame = game;
        if (currentGame != null && currentGame.getGameMode() == 0) {
            String text = PrefsManager.getInstance().getSavedValues();
            // A null or empty saved string keeps whatever prefValues already held, including null.
            if (text != null && !text.isEmpty()) {
                // String.split drops trailing empty entries, so "a,,b," gives three entries: "a",
                // "" and "b".
                prefValues = text.split(",");
            }
            updateStatusText();
            modeOptionsView.setVisibility(View.VISIBLE);
            modeOptionsDivider.setVisibility(View.VISIBLE);
            // The hint is only scheduled when both flags are set. Neither flag is cleared here, so
            // each call for a mode 0 game schedules it again.
            if (firstLaunch && showStartHint) {
                try {
                    // A Handler built without arguments binds to the calling thread's looper. The
                    // runnable fires about 700 ms later on that thread.
                    new Handler().postDelayed(new DelayedStartRunnable(this), 700L);
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
        } else {
            // A null game, or any mode other than 0, hides the options row and its divider. GONE
            // also frees their layout space.
            modeOptionsView.setVisibility(View.GONE);
            modeOptionsDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Pause hook. It stops the ticker only for a running game and always cancels any pending move,
     * dice, timer and hint tasks.
     */
    @Override
    public void Y() {
        F = true;
        Game currentGame = game;
        // pausedWhileRunning is set only when the game was running, and it is never cleared here.
        // A pause without a game or with a stopped game leaves it unchanged.
        if (currentGame != null && currentGame.isRunning()) {
            pausedWhileRunning = true;
            cancelTicker();
        }
        // Each task is cancelled only if it exists. Cancelled tasks stay in their fields.
        CancellableTask task = moveAnimTask;
        if (task != null) {
            task.cancel();
        }
        CancellableTask task1 = diceAnimTask;
        if (task1 != null) {
            task1.cancel();
        }
        CancellableTask task2 = timerTask;
        if (task2 != null) {
            task2.cancel();
        }
        CancellableTask task3 = hintTask;
        if (task3 != null) {
            task3.cancel();
        }
    }

    /** Returns the moves whose priority is not UNMOVABLE. */
    public final List<Move> filterMovableMoves(List<Move> list) {
        // Builds a new list and leaves the input unchanged. The original order is kept, and an
        // empty input gives an empty list.
        ArrayList<Move> movable = new ArrayList<>();
        for (Move move : list) {
            // Every move must have a non-null priority, because equals is called on it.
            if (!move.getPriority().equals(Move.Priority.UNMOVABLE)) {
                movable.add(move);
            }
        }
        return movable;
    }

    /**
     * Places the cut animation centred on the given view, scaled to a multiple of
     * its size, and plays it.
     */
    public final void playCutAnimation(View view, int type) {
        // Without the animation view or a target view the method does nothing at all, including
        // the cut report further down.
        ImageView animationView = cutAnimationView;
        if (animationView != null && view != null) {
            // The view is kept hidden while it is resized and moved, so it is never seen at the
            // old size or place.
            animationView.setVisibility(View.INVISIBLE);
            int x = (int) view.getX();
            int y = (int) view.getY();
            int width = view.getWidth();
            int height = view.getHeight();
            // A view that is not laid out yet reports 0. If either side is 0, both sides fall back
            // to the default token size.
            if (width == 0 || height == 0) {
                width = ScreenMetrics.getInstance().defaultTokenWidth;
                height = ScreenMetrics.getInstance().defaultTokenHeight;
            }
            float halfWidth = width / 2.0F;
            float halfHeight = height / 2.0F;
            float originX;
            float offsetFactor;
            // Type 1 scales the animation to 5 times the view size and every other type to 6
            // times. The offset factor is always the multiplier minus one, which keeps the
            // animation centred on the view.
            if (type == 1) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cutAnimationView.getLayoutParams();
                layoutParams.height = height * 5;
                layoutParams.width = width * 5;
                cutAnimationView.setLayoutParams(layoutParams);
                cutAnimationView.requestLayout();
                originX = x;
                offsetFactor = 4.0F;
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cutAnimationView.getLayoutParams();
                layoutParams.height = height * 6;
                layoutParams.width = width * 6;
                cutAnimationView.setLayoutParams(layoutParams);
                cutAnimationView.requestLayout();
                originX = x;
                offsetFactor = 5.0F;
            }
            // With a 40x40 view at x = 100 and type 1, the animation is 200 wide and starts at 100
            // - 20 * 4 = 20. Its centre is then 20 + 100 = 120, which is the view's own centre.
            // For any other type it is 240 wide, starts at 0, and its centre is again 120.
            float targetX = originX - halfWidth * offsetFactor;
            float targetY = y - halfHeight * offsetFactor;
            cutAnimationView.setVisibility(View.INVISIBLE);
            cutAnimationView.bringToFront();
            // A zero duration moves the view at once rather than animating the move.
            cutAnimationView.animate().x(targetX).y(targetY).setDuration(0L).start();
            // When m() is null nothing is loaded and the view stays hidden, but the cut report
            // below still runs.
            if (m() != null) {
                // Only type 0 names an animation file.
                String fileName = type != 0 ? "" : "token_cut.json";
                b2.h_2.b(m(), fileName).b(new b2.o() {
                    @Override
                    public void a(Object result) {
                        b2.g_2 composition = (b2.g_2) result;
                        // m() and the result are checked again when the result arrives. If either
                        // is null, the view stays hidden and nothing plays.
                        if (GameFragment.this.m() != null && composition != null) {
                            GameFragment.this.cutAnimationView.setVisibility(View.VISIBLE);
                            GameFragment.this.cutAnimationView.setComposition(composition);
                            LottieAnimationView view = GameFragment.this.cutAnimationView;
                            // The listener is registered before the call that follows, so it is
                            // already in place for the whole run.
                            CutAnimationListener listener = new CutAnimationListener(this);
                            view.h.c.b.add(listener);
                            GameFragment.this.cutAnimationView.h();
                        }
                    }
                });
            }
            // The report does not wait for the animation. It is sent as soon as positioning is
            // done.
            if (j() != null) {
                Game currentGame = game;
                // Only the local user's own cuts are reported to the activity.
                if (currentGame != null && currentGame.getCurrentPlayer().getPlayerColor() == userColor) {
                    // Mode 0 and mode 1 each have their own callback, and any other mode reports
                    // nothing. The host must be a MainActivity, otherwise the cast throws.
                    if (game.getGameMode() == 0) {
                        ((MainActivity) j()).onCutFirstMode(0);
                    } else if (game.getGameMode() == 1) {
                        ((MainActivity) j()).onCutSecondMode(0);
                    }
                }
            }
        }
    }
}
