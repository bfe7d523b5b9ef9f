package app.ludo.ui2;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.n_2;
import app.ads.ListenerAdapter;
import app.dialog.ExitDialog;
import app.dialog.TwoButtonDialog;
import app.ludo.AppUtils;
import b0.a_2;
import board.BoardView;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.bsw.games.apnaludo.R;
import images.ImageLoader;
import wa.f_2;

public class GameFragment2 extends n_2
{

    public static final String TAG = GameFragment2.class.getSimpleName();

    public int maxRounds;
    public Game5P game;
    public int playerCount;
    public boolean hasStarted;
    public boolean isMultiPlayerGame;
    public boolean isDiceAnimating;
    public volatile Token movingKilledToken;
    public BoardView boardView;
    public TextView nameLabelOne;
    public TextView nameLabelFive;
    public TextView nameLabelSix;
    public ImageView iconTwo;
    public View middleBottomView;
    public View backgroundView;
    public View boardFrame;
    public View overlayView2;
    public View boardCoverView;
    public View addRemoveLayerEight;
    public Move killerMove;
    public Player.PlayerType currentPlayerType2;
    public Player.PlayerColor fourthColor;
    public ImageView backButton;
    public Player.PlayerColor currentColor;
    public Player.PlayerColor humanColor;
    public TextView blAddRemoveText;
    public TimerProgress bottomTimer;
    public TimerProgress blueTimer;
    public TimerProgress bottomLeftTimer;
    public TimerProgress bottomRightTimer;
    public TimerProgress topTimer;
    public TimerProgress farTimer;
    public Player.PlayerColor bottomColor;
    public Player.PlayerColor bottomRightColor;
    public Player.PlayerColor middleLeftColor;
    public boolean timerEnabled;
    public ExitDialog listener2;
    public TwoButtonDialog listener;
    public TwoButtonDialog addDialog;

    public String addTag="add";
    public String removeTag="remove";

    public f_2 dialogHelper;
    public f_2 moveTimer;
    public f_2 gameEventHelper;
    public f_2 glowAnimator;
    public f_2 fadeAnimator;


    /**
     * In timed modes, shows only the blue timer with the time left and hides the others.
     */
    public final void showSingleTimer()
    {
        // In mode 0, or with timers disabled, timer visibility is left unchanged.
        if (game.getGameMode() != 0 && timerEnabled) {
            blueTimer.setVisibility(View.VISIBLE);
            blueTimer.setProgress(game.getTimeLeft());
            bottomLeftTimer.setVisibility(View.INVISIBLE);
            topTimer.setVisibility(View.INVISIBLE);
            bottomRightTimer.setVisibility(View.INVISIBLE);
            bottomTimer.setVisibility(View.INVISIBLE);
            farTimer.setVisibility(View.INVISIBLE);
        }
    }


    public final void handlePlayerTag(View view, final Player.PlayerColor color)
    {

        // The view must carry a tag; a tag that is neither addTag nor removeTag does nothing.
        if(view.getTag().equals(addTag)) {
            // New players are NORMAL, except in mode 0, where they are added as AI.
            currentPlayerType2 = Player.PlayerType.NORMAL;
            if (game != null && game.getGameMode() == 0) {
                currentPlayerType2 = Player.PlayerType.AI;
            }
            try {
                if (m() != null) {
                    dismissExitDialog();
                    addDialog = new TwoButtonDialog(m(), 0);
                    addDialog.titleText = E(R.string.add);
                    addDialog.messageText = E(R.string.addPlayer);
                    addDialog.negativeBackground = a_2.c(m(), R.drawable.green_button);
                    addDialog.negativeText = E(R.string.yes);

                    // The player selector is offered only in mode 1 with at least two normal
                    // players.
                    if (game.getGameMode() == 1 && game.getNormalPlayerCount() >= 2) {
                        addDialog.showPlayerSelector = true;
                    }

                    addDialog.showCloseButton = true;
                    addDialog.hidePositiveButton = true;
                    addDialog.selectionListener = new ListenerAdapter(this);

                    addDialog.dialogListener = new AddPlayerAction(this, color);
                    addDialog.setOnCancelListener(new CancelDialogListener4(this));
                    addDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }else  if(view.getTag().equals(removeTag)) {
            // Removal is offered only when a player holds this colour.
            final Player player=game.getPlayer(color);
            if(player!=null) {
                try {
                    if (m() != null) {
                        dismissRemovePlayerDialog();
                        listener = new TwoButtonDialog(m(), 0);
                        listener.titleText = E(R.string.remove);
                        listener.messageText = E(R.string.removePlayer);
                        listener.negativeBackground = a_2.c(m(), R.drawable.green_button);
                        listener.negativeText = E(R.string.yes);
                        listener.showCloseButton = true;
                        listener.hidePositiveButton = true;
                        listener.dialogListener = new PlayerExitListener(this, player);
                        listener.setOnCancelListener(new DialogCancelListener3(this));
                        listener.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
        }
    }


    /**
     * @param player The current player
     */
    public final void showTurnIndicator2(Player player) {
        // The indicator shows only for a NORMAL player who can roll. In multiplayer games it must
        // also be the humanColor player.
        if (player.getPlayerType().equals(Player.PlayerType.NORMAL) && game.canRollDice() &&
                (!isMultiPlayerGame || player.getPlayerColor().equals(humanColor))) {

            backgroundView.setVisibility(View.VISIBLE);
            boardFrame.startAnimation(AnimationUtils.loadAnimation(m(), R.anim.turn_indicator_animation));
        }
    }

    public final void showRoundStanding2(Player player) {

        middleBottomView.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.GONE);

        Drawable drawable = ImageLoader.getRoundStandingDrawable(m(), player.getRoundStanding());
        middleBottomView.setBackground(drawable);
    }





    public void showRollDialog() {

        // With no running game, the dialog is skipped and navigateHomeIfNeeded() runs instead.
        if(game==null || !game.isRunning()){
            navigateHomeIfNeeded();
            return;
        }

        try {

            dismissRestartDialog();

            listener2 = new ExitDialog(m(), j(), 0);
            listener2.dialogListener = exitDialogListener;
            listener2.setOnCancelListener(new CancelDialogListener2(this));
            listener2.show();

            // Set only after the dialog has shown; if anything before it throws, hasStarted keeps
            // its old value.
            hasStarted = true;
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.logException(ex);
            return;
        }

    }


    public final void playStarEffects(View view, int randomNumber) {


        // Nothing is emitted when j() returns null.
        if (j() != null) {

            // Integer division, so each of the five emitters gets randomNumber / 4 stars: 20 gives
            // 5 each (25 in all), and anything below 4 gives none.
            int totalStars = randomNumber / 4;

            // All five emitters share the same settings and differ only in drawable; star_3 is
            // used by two of them.
            dialogHelper = new f_2(j(), totalStars, R.drawable.star_1, 2000L);
            dialogHelper.j(0.1f, 1.0f);
            dialogHelper.k(0.1f, 0.55f);
            dialogHelper.i(90f, 180f);
            dialogHelper.h(100L, new AccelerateInterpolator());
            dialogHelper.g(view, 12);

            moveTimer = new f_2(j(), totalStars, R.drawable.star_2, 2000L);
            moveTimer.j(0.1f, 1.0f);
            moveTimer.k(0.1f, 0.55f);
            moveTimer.i(90f, 180f);
            moveTimer.h(100L, new AccelerateInterpolator());
            moveTimer.g(view, 12);

            gameEventHelper = new f_2(j(), totalStars, R.drawable.star_3, 2000L);
            gameEventHelper.j(0.1f, 1.0f);
            gameEventHelper.k(0.1f, 0.55f);
            gameEventHelper.i(90f, 180f);
            gameEventHelper.h(100L, new AccelerateInterpolator());
            gameEventHelper.g(view, 12);

            glowAnimator = new f_2(j(), totalStars, R.drawable.star_4, 2000L);
            glowAnimator.j(0.1f, 1.0f);
            glowAnimator.k(0.1f, 0.55f);
            glowAnimator.i(90f, 180f);
            glowAnimator.h(100L, new AccelerateInterpolator());
            glowAnimator.g(view, 12);

            fadeAnimator = new f_2(j(), totalStars, R.drawable.star_3, 2000L);
            fadeAnimator.j(0.1f, 1.0f);
            fadeAnimator.k(0.1f, 0.55f);
            fadeAnimator.i(90f, 180f);
            fadeAnimator.h(100L, new AccelerateInterpolator());
            fadeAnimator.g(view, 12);
        }
    }


    public final void onMoveKilled() {
        if (game.getCurrentPlayer() == null) {
            return;
        }
        // Cleared before the game updates; the field is volatile, so other threads see the null at
        // once.
        movingKilledToken = null;

        // When this returns false, nothing below runs and killerMove is kept.
        if (game.moveKilledToken(killerMove)) {

            killerMove = null;

            refreshTokens();

            handleMoveFinished();

            // In single-player games the turn always advances here. In multiplayer it advances
            // only for AI players or the humanColor player.
            if (!isMultiPlayerGame) {
                advanceTurn(game.getCurrentPlayer(), false);
            } else if (game.getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
                advanceTurn(game.getCurrentPlayer(), false);
            } else if (humanColor.equals(game.getCurrentPlayer().getPlayerColor())) {
                advanceTurn(game.getCurrentPlayer(), false);
            }

            boardView.invalidate();
        }
    }


    public final void prepareNextMove() {

        if(game==null)
            return;

        if(game.getCurrentPlayer()!=null) {

            // Vibrates only when the humanColor player rolled exactly maxRounds.
            if (game.getCurrentPlayer().getPlayerColor().equals(humanColor) && game.getRolledValue() == maxRounds) {
                vibrateDevice();
            }

        }

        if(game==null)
            return;

        // Resets the turn clock to 15 * 1000 = 15000 before every move.
        game.setTimeLeft(15 * 1000);
        isDiceAnimating = false;
        game.setCanMoveToken(true);

        // Computer players move after a short delay
        if (game.getCurrentPlayer().getPlayerType() == Player.PlayerType.AI) {


            // AI turns start 200 ms later on this thread's Handler, while human turns start at
            // once. The board is invalidated before the delayed turn runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playTurn();
                }
            }, 200L);

        } else {
            playTurn();
        }
        boardView.invalidate();

    }

}
