package app.ludo.ui2;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.TwoButtonDialog;
import app.ludo.AppUtils;
import app.ludo.ScreenMetrics;
import app.ludo.SoundManager;
import app.view.BoardView;
import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.BoardField;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.bsw.games.apnaludo.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Runs the turn flow of a Game5P on screen. It picks or offers token moves, animates them, reports
 * cuts and finished players, and passes the turn.
 */
public class GameFragment2 extends androidx.fragment.app.n_2
{
    /**
     * This field is static, so every instance shares it. It maps board field ids to x, y offsets
     * used to place highlight rings.
     */
    public static HashMap<Integer, int[]> positionMap;
    public boolean isGameOver;
    public boolean isMultiPlayerGame;
    public boolean isDialogShown;
    public boolean timerEnabled;
    public int turnCount;
    public float boardRotation;
    public int activeHighlight;
    public int boardOffsetY;
    public boolean isReplayEnabled;
    public Game5P game;
    public int boardOffsetX;
    public boolean isConsecutiveRollSkip;
    /**
     * Written from posted tasks and animation callbacks, hence volatile. It is non-null only while
     * a move is being animated.
     */
    public volatile Token movingToken;
    public int maxRounds;
    public BoardView boardView;
    public Move killerMove;
    public LottieAnimationView iconRed;
    public volatile Token movingKilledToken;
    public LottieAnimationView blueBloodyAnim;
    public boolean hasStarted;
    public LottieAnimationView greenBloodyAnim;
    public LottieAnimationView finishAnimation;
    public KonfettiView confettiView;
    public LottieAnimationView iconOrange;
    public LottieAnimationView iconPurple;
    public boolean isPowerUpUsed;
    public View backgroundView;
    public boolean isTurnDone;
    public boolean blueBloodyPlayed;
    public View overlayView;
    public View currentTurnFlash;
    public ImageView arrowImage4;
    public boolean isChipsAdded;
    public ImageView arrowImage2;
    public boolean isMaxPowerUpReached;
    public boolean isSaving;
    public View overlayView2;
    public ImageView arrowImage3;
    public boolean isMoveAllowed;
    public ImageView arrowImage1;
    public View farSlotView;
    public FrameLayout animatingArea;
    public TextView nameLabelOne;
    public TextView nameLabelTwo;
    public View boardContainer;
    public int diceRollCount;
    public TimerProgress topTimer;
    public TimerProgress bottomTimer;
    public TextView nameLabelFive;
    public TimerProgress blueTimer;
    public boolean isRestored;
    public TimerProgress bottomLeftTimer;
    public Player.PlayerColor firstSlotColor;
    public TimerProgress bottomRightTimer;
    public Player.PlayerColor secondSlotColor;
    public TimerProgress farTimer;
    public Player.PlayerColor thirdSlotColor;
    public Timer turnTimer;
    public Player.PlayerColor fourthSlotColor;
    public View dicePanelView;
    public Move currentMove;
    public Player.PlayerColor fifthSlotColor;
    public View playerPanelView;
    public int tokenCount;
    public Player.PlayerColor sixthSlotColor;
    public View scorePanelView;
    public int dialogTimeout;
    public Player.PlayerColor humanColor;
    public TwoButtonDialog gameDialog;
    public TwoButtonDialog confirmDialog;
    public boolean calloutShown;
    public LottieAnimationView confettiAnimation;
    public Player[] players;
    public View rootLayout;
    public int arrowOffset = 0;
    public List<Token> highlightedTokens = new ArrayList<>();
    public int turnDuration = 120;
    public boolean hasAnimated = false;

    /**
     * Starts the current player's move. An AI picks one itself, a human with one option moves at
     * once, and with several options the tokens are highlighted for a tap.
     */
    public final void handleTokenMove()
    {
        if (!this.hasStarted)
        {
            if (game.canMoveToken())
            {
                final Player currentPlayer = game.getCurrentPlayer();
                if (currentPlayer != null)
                {
                    // In replay, a run of consecutive sixes (maxRounds 6) or ones (maxRounds 1)
                    // skips the normal move. Instead the killer move's token is cut, and its path
                    // is animated 200 ms later by KillerTokenMoveTask. No task is posted while H
                    // is null.
                    if (this.isReplayEnabled && ((game.isConsecutiveSix() && maxRounds == 6) || (game.isConsecutiveOne() && maxRounds == 1)))
                    {
                        killerMove = game.getKillerMove(currentPlayer);
                        if (killerMove != null)
                        {
                            isSaving = false;
                            movingKilledToken = game.getToken(killerMove.getToken().getColor(), killerMove.getToken().getId());
                            movingKilledToken.addMovePath(killerMove.getPathToFuture());
                            movingKilledToken.setMoving(true);
                            final ImageView killedImage = getTokenView(movingKilledToken);
                            animateCutToken(killedImage, 0);
                            Token token = movingKilledToken;
                            View rootView = H;
                            if (rootView != null)
                            {
                                rootView.postDelayed(new KillerTokenMoveTask(this, token), 200L);
                            }
                        }
                    }
                    else if (!this.isConsecutiveRollSkip ||
                            !(maxRounds == 6 ? game.isConsecutiveSix() : game.isConsecutiveOne()))
                    {
                        if (currentPlayer.getPlayerType().equals(Player.PlayerType.AI))
                        {
                            // With tokenCount or more tokens in getHomeTokens(), the AI has no
                            // move to make, and the turn passes at once.
                            if (currentPlayer.getHomeTokens().length < tokenCount)
                            {
                                // There are two empty cases. If no legal moves exist, the turn is
                                // advanced immediately. If moves exist but none survive
                                // filterMovableMoves, the next move is scheduled with a delay
                                // instead. In both cases the stuck counter grows only when every
                                // token is home.
                                List<Move> legalMoves = game.getBestTokenMove(currentPlayer);
                                if (!legalMoves.isEmpty())
                                {
                                    List<Move> filteredMoves = filterMovableMoves(legalMoves);
                                    isSaving = false;
                                    if (filteredMoves.isEmpty())
                                    {
                                        if (hasAllTokensHome())
                                        {
                                            game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);
                                        }
                                        game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                        scheduleDelayedMove(currentPlayer);
                                    }
                                    else
                                    {
                                        // With force-win enabled, the moves are sorted by moved
                                        // spaces and the random pick below is disabled. The six
                                        // rule can still override index 0.
                                        if (game.isForceWinEnable)
                                        {
                                            game.sortDestinationsByMovedSpaces(filteredMoves);
                                        }
                                        isSaving = false;
                                        Move chosenMove = null;
                                        // Lower AI levels sometimes pick a random move instead of the best one
                                        if (!game.isForceWinEnable && filteredMoves.size() > 1 && (dialogTimeout == 1 || dialogTimeout == 2))
                                        {
                                            Random random = new Random();
                                            int randomValue = random.nextInt(100);
                                            boolean selectRandom;
                                            // randomValue is 0 to 99, so dialogTimeout 2 picks a
                                            // random move for 15 of 100 values and dialogTimeout 1
                                            // for 30 of 100. A random pick can still land on index
                                            // 0. Every other dialogTimeout value always takes
                                            // index 0.
                                            if (randomValue >= 85 && dialogTimeout == 2)
                                            {
                                                selectRandom = true;
                                            }
                                            else
                                            {
                                                selectRandom = randomValue >= 70 && dialogTimeout == 1;
                                            }
                                            if (selectRandom)
                                            {
                                                int index = random.nextInt(filteredMoves.size());
                                                chosenMove = filteredMoves.get(index);
                                            }
                                            else
                                            {
                                                chosenMove = filteredMoves.get(0);
                                            }
                                        }
                                        else if (game.rolledValue == 6 && filteredMoves.size() > 1)
                                        {
                                            // On a six, prefer bringing a token out of home
                                            chosenMove = filteredMoves.get(0);
                                            for (Move candidate : filteredMoves)
                                            {
                                                if (candidate.getToken().getMovedSpaces() == 0)
                                                {
                                                    chosenMove = candidate;
                                                    break;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            chosenMove = filteredMoves.get(0);
                                        }
                                        game.getCurrentPlayer().setStuckForTurns(0);
                                        Move selectedMove = chosenMove;
                                        currentMove = selectedMove;
                                        movingToken = game.getToken(selectedMove.getToken().getColor(), selectedMove.getToken().getId());
                                        movingToken.addMovePath(selectedMove.getPathToFuture());
                                        movingToken.setMoving(true);
                                        // The callout is shown only when the moving token earns
                                        // another round.
                                        if (movingToken.isAnotherRound())
                                        {
                                            resetTokenRounds(currentPlayer);
                                            showCallout(currentPlayer);
                                        }
                                        resetTokenRounds(currentPlayer);
                                        animateTokenMove(movingToken, null, 0);
                                    }
                                }
                                else
                                {
                                    isSaving = false;
                                    if (hasAllTokensHome())
                                    {
                                        game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);
                                    }
                                    game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                    advanceTurn(currentPlayer, false);
                                }
                            }
                            else
                            {
                                isSaving = false;
                                game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                advanceTurn(currentPlayer, false);
                            }
                        }
                        else
                        {
                            List<Move> legalMoves = game.getBestTokenMove(currentPlayer);
                            List<Move> filteredMoves = filterMovableMoves(legalMoves);
                            int moveCount = filteredMoves.size();
                            if (moveCount > 0)
                            {
                                game.getCurrentPlayer().setStuckForTurns(0);
                                // A lone move plays automatically without a tap.
                                if (moveCount == 1)
                                {
                                    isSaving = false;
                                    currentMove = legalMoves.get(0);
                                    Move selectedMove = currentMove;
                                    movingToken = game.getToken(selectedMove.getToken().getColor(), selectedMove.getToken().getId());
                                    movingToken.addMovePath(selectedMove.getPathToFuture());
                                    movingToken.setMoving(true);
                                    // With exactly one double-dice value left, the move is started
                                    // by PlayerMoveTask after 400 ms. Double dice are not reset on
                                    // this path, unlike the other branch.
                                    if (game.isDoubleDiceRolledValueExist() && game.getDoubleDiceRolledValues().size() == 1)
                                    {
                                        new Handler().postDelayed(new PlayerMoveTask(this, currentPlayer), 400L);
                                    }
                                    else
                                    {
                                        if (movingToken.isAnotherRound())
                                        {
                                            resetTokenRounds(currentPlayer);
                                            showCallout(currentPlayer);
                                        }
                                        resetTokenRounds(currentPlayer);
                                        animateTokenMove(movingToken, null, 0);
                                        game.resetDoubleDice();
                                    }
                                }
                                else
                                {
                                    // Several moves possible: mark them and wait for the player to tap a token
                                    for (final Move move : filteredMoves)
                                    {
                                        final int tileId = move.getCurrentBoardFieldId();
                                        // Rings are drawn only when positionMap has entries. Each
                                        // move's field id is then looked up in it, and its x, y
                                        // are offsets from boardOffsetX and boardOffsetY.
                                        if (m() != null && positionMap != null && !positionMap.isEmpty())
                                        {
                                            FrameLayout container = new FrameLayout(m());
                                            int baseSize = arrowOffset;
                                            // The ring is 1.75 times arrowOffset, truncated to
                                            // whole pixels. For example, arrowOffset 40 gives 70.
                                            // With the default arrowOffset of 0 the ring has size
                                            // 0.
                                            int ringSize = (int) (baseSize + baseSize * 0.75f);
                                            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ringSize, ringSize);
                                            container.setLayoutParams(containerParams);
                                            ImageView highlightRing = new ImageView(m());
                                            FrameLayout.LayoutParams ringParams = new FrameLayout.LayoutParams(-1, -1);
                                            highlightRing.setLayoutParams(ringParams);
                                            highlightRing.setImageResource(R.drawable.active_token_ring);
                                            highlightRing.setVisibility(View.INVISIBLE);
                                            container.addView(highlightRing);
                                            animatingArea.addView(container);
                                            int[] coordinates = positionMap.get(tileId);
                                            float containerX = boardOffsetX + coordinates[0];
                                            float containerY = boardOffsetY + coordinates[1];
                                            float centeredX = containerX - (ringSize / 2.0f);
                                            // Y is offset by ringSize / 2.1 rather than / 2, so
                                            // the ring sits slightly below the field centre. For a
                                            // 70 px ring the offset is about 33.3 px instead of
                                            // 35.
                                            float centeredY = containerY - (ringSize / 2.1f);
                                            container.setX(centeredX);
                                            container.setY(centeredY);
                                            Animation pulseAnim = AnimationUtils.loadAnimation(m(), R.anim.move_available);
                                            highlightRing.startAnimation(pulseAnim);
                                            highlightRing.setVisibility(View.VISIBLE);
                                        }
                                        final Token token = game.getToken(move.getToken().getColor(), move.getToken().getId());
                                        token.setCanMove(true);
                                        ImageView tokenView = getTokenView(token);
                                        highlightedTokens.add(token);
                                        if (tokenView != null)
                                        {
                                            tokenView.setOnClickListener(new TokenClickListener(this, token));
                                        }
                                    }
                                    // isSaving stays true only while waiting for the player to
                                    // choose among several moves. Every other path sets it false.
                                    isSaving = true;
                                    refreshBoard(m(), boardRotation);
                                }
                            }
                            else
                            {
                                isSaving = false;
                                if (hasAllTokensHome())
                                {
                                    game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);
                                }
                                game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                game.resetDoubleDice();
                                scheduleDelayedMove(currentPlayer);
                            }
                        }
                    }
                    else
                    {
                        isSaving = false;
                        game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                        game.resetDoubleDice();
                        scheduleDelayedMove(currentPlayer);
                    }
                }
                // This runs whenever canMoveToken() was true, even when there is no current
                // player, so moving is re-enabled on every path.
                game.setCanMoveToken(true);
            }
        }
        else
        {
            // While hasStarted is set, no move is processed; only hasAnimated is recorded.
            hasAnimated = true;
        }
    }

    /**
     * Plays the token-cut animation centred on the given token view. target 1 uses a smaller, 5x
     * view; any other value uses 6x.
     */
    public final void animateCutToken(View view, int target)
    {
        if (confettiAnimation != null && view != null)
        {
            confettiAnimation.setVisibility(View.INVISIBLE);
            int arrowX = (int) view.getX();
            int arrowY = (int) view.getY();
            int width = view.getWidth();
            int height = view.getHeight();
            // Before layout a view reports 0 width and height. The token size from ScreenMetrics
            // is used instead, so the animation is never sized or placed at zero.
            if (width == 0 || height == 0)
            {
                width = ScreenMetrics.getInstance().tokenWidth;
                height = ScreenMetrics.getInstance().tokenHeight;
            }
            // offsetX and offsetY are half the token size, so subtracting scale times the half
            // size centres the enlarged animation on the token. For example, a 40 px token at x =
            // 100 with target 0 gives a 240 px view at x = 100 - 5 * 20 = 0. Its centre is then
            // 120, the same as the token's centre.
            float offsetX = width / 2.0f;
            float offsetY = height / 2.0f;
            float scale;
            float translateX;
            // For target 1 the view is five tokens wide, so its left edge is the token's x minus
            // two token widths, which is 4 * offsetX. For any other target it is six wide, so the
            // left edge is 2.5 widths back, which is 5 * offsetX.
            if (target == 1)
            {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) confettiAnimation.getLayoutParams();
                params.height = height * 5;
                params.width = width * 5;
                confettiAnimation.setLayoutParams(params);
                confettiAnimation.requestLayout();
                scale = 4.0f;
                float translateY = arrowY - scale * offsetY;
                translateX = arrowX - scale * offsetX;
                confettiAnimation.setVisibility(View.INVISIBLE);
                confettiAnimation.bringToFront();
                // A duration of 0 moves the view at once, before the composition is attached.
                confettiAnimation.animate().x(translateX).y(translateY).setDuration(0L).start();
            }
            else
            {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) confettiAnimation.getLayoutParams();
                params.height = height * 6;
                params.width = width * 6;
                confettiAnimation.setLayoutParams(params);
                confettiAnimation.requestLayout();
                scale = 5.0f;
                float translateY = arrowY - scale * offsetY;
                translateX = arrowX - scale * offsetX;
                confettiAnimation.setVisibility(View.INVISIBLE);
                confettiAnimation.bringToFront();
                confettiAnimation.animate().x(translateX).y(translateY).setDuration(0L).start();
            }
            if (m() != null)
            {
                String animFile = target == 0 ? "token_cut.json" : "";
                // The composition loads later. m() is checked again in the callback and the view
                // stays invisible until then, so it never shows at the new position with nothing
                // loaded.
                b2.h_2.b(m(), animFile).b(new b2.o() {
                    @Override
                    public void a(Object result) {
                        b2.g_2 comp = (b2.g_2) result;
                        if (m() == null || comp == null) {
                            return;
                        }
                        confettiAnimation.setVisibility(View.VISIBLE);
                        confettiAnimation.setComposition(comp);
                        confettiAnimation.h.c.b.add(new ClearLottieAnimatorListener(this));
                        confettiAnimation.h();
                    }
                });
            }
            // The cut is reported to MainActivity only when the current player is the human
            // colour, and only for game modes 0 and 1.
            if (j() != null && game != null)
            {
                if (game.getCurrentPlayer().getPlayerColor() == humanColor)
                {
                    if (game.getGameMode() == 0)
                    {
                        ((MainActivity) j()).onTokenCut(0);
                    }
                    else if (game.getGameMode() == 1)
                    {
                        ((MainActivity) j()).onTimedTokenCut(0);
                    }
                }
            }
        }
    }

    /**
     * Ends the current move. It passes the turn, or continues with remaining double-dice values,
     * then starts the next player's turn and redraws.
     */
    public void advanceTurn(final Player currentPlayer, boolean timeOutMove)
    {
        isSaving = false;
        // Nothing happens, not even the board refresh, while m() returns null.
        if (m() != null)
        {
            if (currentPlayer != null)
            {
                // Token rounds are reset here only for a timed-out move. Normal moves reset them
                // where the move is started.
                if (timeOutMove)
                {
                    resetTokenRounds(currentPlayer);
                }
                game.setTimeOutMove(timeOutMove);
                disableTokens();
                // While double-dice values remain, handleRemainingDoubleDice runs instead of
                // onPlayerMoved. Either way, the turn then starts for whichever player the game
                // reports as current afterwards.
                if (game.isDoubleDiceRolledValueExist() && game.getDoubleDiceRolledValues().size() > 0)
                {
                    handleRemainingDoubleDice();
                }
                else
                {
                    game.onPlayerMoved();
                }
            }
            if (game.getCurrentPlayer() != null)
            {
                runPlayerTurn(game.getCurrentPlayer());
            }
            refreshBoard(m(), boardRotation);
            boardView.invalidate();
        }
    }

    public final void showTurnFlash(Player currentPlayer)
    {
        try
        {
            if (game.canRollDice())
            {
                // In multiplayer the flash shows only on the human colour's turn. In single-device
                // play it shows for everyone.
                if (!isMultiPlayerGame || currentPlayer.getPlayerColor().equals(humanColor))
                {
                    currentTurnFlash.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(m(), R.anim.flash_animation);
                    currentTurnFlash.startAnimation(animation);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Marks the current player finished with the next round standing, then shows confetti and
     * places the player.
     */
    public final void finishPlayerRound()
    {
        // The standing is read before onRoundPositionTaken is called. Swapping the two would give
        // the player whatever position that call leaves behind.
        game.getCurrentPlayer().setRoundStanding(game.getCurrentRoundPosition());
        game.onRoundPositionTaken();
        boolean isHuman = game.getCurrentPlayer().getPlayerColor().equals(humanColor);
        game.getCurrentPlayer().setPlayerState(Player.PlayerState.COMPLETED);
        // Only local game mode 1 sends the finished player's tokens home.
        if (game.getLocalGameMode() == 1)
        {
            game.sendPlayersTokensToHome(game.getCurrentPlayer());
        }
        if (game.getCurrentPlayer().getPlayerColor().equals(humanColor) && isMultiPlayerGame)
        {
            Player player = game.getCurrentPlayer();
        }
        showConfetti(confettiView);
        placeCompletedPlayer(game.getCurrentPlayer());
    }

    public final void updateTimerVisibility()
    {
        // Outside game mode 0 and with the timer enabled, only the top timer is shown, filled with
        // the time left. Otherwise no timer visibility is changed.
        if (game.getGameMode() != 0 && timerEnabled)
        {
            topTimer.setVisibility(View.VISIBLE);
            topTimer.setProgress(game.getTimeLeft());
            blueTimer.setVisibility(View.INVISIBLE);
            bottomRightTimer.setVisibility(View.INVISIBLE);
            bottomTimer.setVisibility(View.INVISIBLE);
            bottomLeftTimer.setVisibility(View.INVISIBLE);
            farTimer.setVisibility(View.INVISIBLE);
        }
    }

    public final void showHighlight(int arrowType)
    {
        hideArrows();
        // Types 2 and 3 map crosswise to arrowImage3 and arrowImage2. Any other value leaves all
        // arrows hidden but is still stored in activeHighlight.
        switch (arrowType)
        {
            case 1:
                arrowImage1.setVisibility(View.VISIBLE);
                break;
            case 2:
                arrowImage3.setVisibility(View.VISIBLE);
                break;
            case 3:
                arrowImage2.setVisibility(View.VISIBLE);
                break;
            case 4:
                arrowImage4.setVisibility(View.VISIBLE);
                break;
        }
        activeHighlight = arrowType;
    }

    public final void showPlayerFlash(Player currentPlayer)
    {
        try
        {
            if (game.canRollDice())
            {
                if (!isMultiPlayerGame || currentPlayer.getPlayerColor().equals(humanColor))
                {
                    farSlotView.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(m(), R.anim.flash_animation);
                    farSlotView.startAnimation(animation);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Applies the animated move to the game. It plays colour effects and fixes moved cells, then
     * either advances the turn or starts sending a cut token home.
     */
    public final void finishTokenMove()
    {
        if (game.getCurrentPlayer() != null && movingToken != null)
        {
            Player.PlayerColor color = movingToken.getColor();
            Token finishedToken = movingToken;
            // movingToken is cleared before moveToken runs. A second call for the same move then
            // finds it null and returns, so the move cannot be applied twice.
            movingToken = null;
            if (currentMove != null)
            {
                if (game.moveToken(currentMove, game.getCurrentPlayer()))
                {
                    // Each colour's bloody-hands animation plays only while its flag is unset.
                    // These flags are never cleared in this class, so each plays at most once per
                    // fragment instance.
                    if (game.getCurrentPlayer().isBloodyHands())
                    {
                        Player.PlayerColor playerColor = game.getCurrentPlayer().getPlayerColor();
                        switch (playerColor)
                        {
                            case RED:
                                if (iconRed != null && !isPowerUpUsed)
                                {
                                    iconRed.i();
                                    isPowerUpUsed = true;
                                }
                                break;
                            case GREEN:
                                if (greenBloodyAnim != null && !isTurnDone)
                                {
                                    greenBloodyAnim.i();
                                    isTurnDone = true;
                                }
                                break;
                            case BLUE:
                                if (blueBloodyAnim != null && !blueBloodyPlayed)
                                {
                                    blueBloodyAnim.i();
                                    blueBloodyPlayed = true;
                                }
                                break;
                            case YELLOW:
                                if (finishAnimation != null && !isChipsAdded)
                                {
                                    finishAnimation.i();
                                    isChipsAdded = true;
                                }
                                break;
                            case ORANGE:
                                if (iconOrange != null && !isMaxPowerUpReached)
                                {
                                    iconOrange.i();
                                    isMaxPowerUpReached = true;
                                }
                                break;
                            case PURPLE:
                                if (iconPurple != null && !isMoveAllowed)
                                {
                                    iconPurple.i();
                                    isMoveAllowed = true;
                                }
                                break;
                        }
                    }

                    // Recount the moved cells from each color's start field
                    if (calloutShown && game.getLocalGameMode() != 0 && calloutShown)
                    {
                        BoardField currentField = game.getGameBoard().getFieldWithId(finishedToken.getCurrentPositionIndex());
                        switch (game.getCurrentPlayer().getPlayerColor())
                        {
                            case RED:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 1)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(1);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                            case GREEN:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 14)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(14);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                            case BLUE:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 53)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(53);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                            case YELLOW:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 27)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(27);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                            case ORANGE:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 40)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(40);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                            case PURPLE:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 66)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(66);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                        }
                        calloutShown = false;
                    }
                    refreshTokens();

                    // A pending killerMove means a token was cut. That token is animated back by
                    // TokenHomeTask after 200 ms, and the turn is not advanced from this method in
                    // that case.
                    if (killerMove == null)
                    {
                        // These three move priorities play the special-move sound. Others are
                        // silent here.
                        if (currentMove.getPriority() == Move.Priority.SPAWN || currentMove.getPriority() == Move.Priority.EARLY_STEALTH || currentMove.getPriority() == Move.Priority.UNDERGROUND)
                        {
                            SoundManager.getInstance().playSpecialMoveSound(m());
                        }

                        handleMoveFinished();
                        // In multiplayer the turn is advanced here only for AI players and for the
                        // local human colour. Other players' turns are not advanced from this
                        // method.
                        if (!isMultiPlayerGame)
                        {
                            advanceTurn(game.getCurrentPlayer(), false);
                        }
                        else if (game.getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI))
                        {
                            advanceTurn(game.getCurrentPlayer(), false);
                        }
                        else if (humanColor.equals(game.getCurrentPlayer().getPlayerColor()))
                        {
                            advanceTurn(game.getCurrentPlayer(), false);
                        }
                        boardView.invalidate();
                    }
                    else
                    {
                        movingKilledToken = game.getToken(killerMove.getToken().getColor(), killerMove.getToken().getId());
                        movingKilledToken.addMovePath(killerMove.getPathToFuture());
                        movingKilledToken.setMoving(true);
                        final ImageView killedImage = getTokenView(movingKilledToken);
                        animateCutToken(killedImage, 0);
                        Token killedToken = movingKilledToken;
                        View rootView = H;
                        if (rootView != null)
                        {
                            rootView.postDelayed(new TokenHomeTask(this, killedToken), 200L);
                        }
                    }
                }
            }
        }
    }
}
