package app.ludo.ui2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.BoardField;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;

public class GameFragment extends androidx.fragment.app.n_2 {

  public TextView infoText;
  public View boardCenter;
  public KonfettiView confettiView;
  public Move killerMove;
  public volatile Token activeToken;
  public View boardFrameTop;
  public View boardFrameRight;
  public Player.PlayerColor bottomLeftColor;
  public Player.PlayerColor bottomRightColor;
  public Player.PlayerColor colorThree;
  public boolean isPowerUpActive;
  public Player.PlayerColor colorFour;
  public TimerProgress blueTimer;
  public TimerProgress greenTimer;
  public View gameBoardClone;
  public Button rollButton;
  public int consecutiveCount;
  public Game game;
  public View diceView;
  public ImageView boardImage2;
  public board.BoardView boardView;
  public View blueDiceView;
  public FrameLayout animatedViewContainer;
  public View bottomLeftDice;
  public View bottomRightDice;
  public View boardLogoView;
  public View bottomLeftParent;
  public LottieAnimationView redLottie;
  public LottieAnimationView blueLottie;
  public View playerPanel;
  public LottieAnimationView bottomLeftAnim;
  public LottieAnimationView diceAnimation;
  public ImageView bottomRollImage;
  public int boardHeight;
  public boolean isConfettiShown;
  public ImageView blueIndicator;
  public int boardWidth;
  public boolean greenBloodyPlayed;
  public View statusView;
  public ImageView badgeIcon;
  public boolean animating;
  public ImageView arrowIcon;
  public boolean isAnimating;
  public View addRemoveOverlay;
  public boolean calloutShown;
  public View highlightedView;
  public boolean consecutiveRoll;
  public LottieAnimationView bonusAnimation;
  public boolean isMultiPlayerGame;
  public app.dialog.GameOverDialog alertDialog;
  public LottieAnimationView bottomLeftDiceLottie;
  public Player.PlayerColor humanColor;
  public app.dialog.TwoButtonDialog dialogHelper;
  public boolean boardRotating;
  public LottieAnimationView blueDiceLottie;
  public RelativeLayout boardContainer;
  public boolean gameOverFlag;
  public LottieAnimationView bottomRightDiceLottie;
  public List<Player> playerList;
  public volatile Token movingToken;
  public boolean isInfoPanelOpen;
  public Move selectedMove;
  public View firstPlaceFrame;
  public float boardRotation;
  public FrameLayout boardLayer;
  public TextView chipsText2;
  public boolean angleChanged;
  public View bottomLeftDiceLayer;
  public app.dialog.LanguageSelectorDialog confirmDialog;
  public AppCompatSeekBar progressSeekBar;
  public TextView chipsText;
  public ImageView backButton;
  public TextView infoText2;
  public ImageView boardLogoImage;
  public long backgroundTime = 0L;
  public Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animation) {
    }
    @Override
    public void onAnimationEnd(Animator animation) {
    }
    @Override
    public void onAnimationCancel(Animator animation) {
    }
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
  };
  public boolean isPowerUpRunning = false;

  /**
   * Only game mode 1 gets past the first check. A slot outside 1 to 4 leaves the colour null and
   * shows nothing. The dialog appears only for a non-AI player in a game with exactly two players.
   */
  public final void checkHumanTurnForRoll(int i) {
    Player player = null;
    if (game.getGameMode() != 1) {
      return;
    }
    Player.PlayerColor playerColor = null;
    // Slot numbers stand for seats, not colours. Slot 1 is colorThree, 2 is colorFour, 3 is
    // bottomLeftColor and 4 is bottomRightColor, as set in setupBoardForColor, so this ladder must
    // change whenever that table does. For example, at rotation 0 slot 3 gives RED.
    if (this.boardRotation == 270.0f) {
      if (i != 1) {
        if (i != 2) {
          if (i != 3) {
            if (i == 4) {
              playerColor = Player.PlayerColor.RED;
            }
          } else {
            playerColor = Player.PlayerColor.GREEN;
          }
        } else {
          playerColor = Player.PlayerColor.BLUE;
        }
      } else {
        playerColor = Player.PlayerColor.YELLOW;
      }
    } else if (this.boardRotation == 180.0f) {
      if (i != 1) {
        if (i != 2) {
          if (i != 3) {
            if (i == 4) {
              playerColor = Player.PlayerColor.GREEN;
            }
          } else {
            playerColor = Player.PlayerColor.YELLOW;
          }
        } else {
          playerColor = Player.PlayerColor.RED;
        }
      } else {
        playerColor = Player.PlayerColor.BLUE;
      }
    } else if (this.boardRotation == 90.0f) {
      if (i != 1) {
        if (i != 2) {
          if (i != 3) {
            if (i == 4) {
              playerColor = Player.PlayerColor.YELLOW;
            }
          } else {
            playerColor = Player.PlayerColor.BLUE;
          }
        } else {
          playerColor = Player.PlayerColor.GREEN;
        }
      } else {
        playerColor = Player.PlayerColor.RED;
      }
    } else if (i != 1) {
      if (i != 2) {
        if (i != 3) {
          if (i == 4) {
            playerColor = Player.PlayerColor.BLUE;
          }
        } else {
          playerColor = Player.PlayerColor.RED;
        }
      } else {
        playerColor = Player.PlayerColor.YELLOW;
      }
    } else {
      playerColor = Player.PlayerColor.GREEN;
    }
    if (playerColor != null) {
      player = game.getPlayer(playerColor);
    }
    if (player != null && !player.getPlayerType().equals(Player.PlayerType.AI) && game.getPlayers().size() == 2) {
      showRollDialog();
    }
  }

  public void updateRollCount() {
    chipsText2.setText(String.valueOf(PrefsManager.getInstance().getUserChips()));
  }

  public void endTurn(Player player, boolean z) {
    this.isPowerUpActive = false;
    // isPowerUpActive is cleared even when this returns early because m() is null.
    if (m() == null) {
      return;
    }
    boolean z2 = true;
    if (player != null) {
      if (z) {
        resetTokenRounds(player);
      }
      game.setTimeOutMove(z);
      clearTokenAnimations();

      // If double-dice values are still pending, startTurn keeps the turn with the same player;
      // otherwise onPlayerMoved advances the game. A null player skips both, but the current
      // player is still handled and the tokens are laid out again.
      if (!game.isDoubleDiceRolledValueExist()) {

      } else if (game.getDoubleDiceRolledValues().size() > 0) {
        z2 = false;
      }

      if (z2) {
        game.onPlayerMoved();
      } else {
        startTurn();
      }
    }

    if (game.getCurrentPlayer() != null) {
      handleTurn(game.getCurrentPlayer());
    }

    layoutTokens(m(), this.boardRotation);
    this.boardView.invalidate();
  }

  public final void finishPlayerRound() {
    // The standing takes the current round position before onRoundPositionTaken moves it on. In
    // local game mode 1, the finished player's tokens are also sent home.
    game.getCurrentPlayer().setRoundStanding(game.getCurrentRoundPosition());
    game.onRoundPositionTaken();
    game.getCurrentPlayer().getPlayerColor().equals(humanColor);
    game.getCurrentPlayer().setPlayerState(Player.PlayerState.COMPLETED);
    if (game.getLocalGameMode() == 1) {
      game.sendPlayersTokensToHome(game.getCurrentPlayer());
    }
    if (game.getCurrentPlayer().getPlayerColor().equals(humanColor) && this.isMultiPlayerGame) {
      game.getCurrentPlayer();
    }
    showConfetti(this.confettiView);
    showFinishedPlayer(game.getCurrentPlayer());
  }

  public final void showDiceResult(int i) {
    // resetDiceState runs first, so at most one slot indicator is visible. Values outside 1 to 4
    // show no indicator but are still stored in consecutiveCount.
    resetDiceState();
    if (i != 1) {
      if (i != 2) {
        if (i != 3) {
          if (i == 4) {
            bottomRollImage.setVisibility(View.VISIBLE);
          }
        } else {
          blueIndicator.setVisibility(View.VISIBLE);
        }
      } else {
        badgeIcon.setVisibility(View.VISIBLE);
      }
    } else {
      arrowIcon.setVisibility(View.VISIBLE);
    }
    consecutiveCount = i;
  }

  public final void applyPendingMove() {
    if (game.getCurrentPlayer() == null || movingToken == null) {
      return;
    }

    this.movingToken.getColor();

    Token token = this.movingToken;

    // movingToken is cleared before the move is applied, so a second call cannot apply it again.
    // When selectedMove is null, the pending token is dropped without moving.
    this.movingToken = null;
    Move move = this.selectedMove;

    if (move == null) {
      return;
    }

    if (game.moveToken(move, game.getCurrentPlayer())) {
      // Each colour's bloody-hands animation plays at most once, guarded by its own flag: GREEN
      // uses greenBloodyPlayed, YELLOW isAnimating, RED isConfettiShown and BLUE animating.
      if (game.getCurrentPlayer().isBloodyHands()) {
        Player.PlayerColor playerColor2 = game.getCurrentPlayer().getPlayerColor();
        switch (playerColor2) {
          case GREEN:
            if (this.bottomLeftAnim != null && !greenBloodyPlayed) {
              this.bottomLeftAnim.i();
              this.greenBloodyPlayed = true;
            }
            break;
          case YELLOW:
            if (this.diceAnimation != null && !isAnimating) {
              this.diceAnimation.i();
              this.isAnimating = true;
            }
            break;
          case RED:
            if (this.redLottie != null && !isConfettiShown) {
              this.redLottie.i();
              this.isConfettiShown = true;
            }
            break;
          case BLUE:
            if (this.blueLottie != null && !animating) {
              this.blueLottie.i();
              this.animating = true;
            }
            break;
          default:
            break;
        }
      }

      if (this.calloutShown && game.getLocalGameMode() != 0 && this.calloutShown) {

        // Recount the cells moved from the colour's start field, at most five steps ahead
        BoardField fieldWithId = game.getGameBoard().getFieldWithId(token.getCurrentPositionIndex());
        // The branch is chosen by the current player's colour, while the walk uses the token's own
        // colour for getNextFieldId.
        switch (game.getCurrentPlayer().getPlayerColor()) {
          case GREEN:
            // The start fields are 13 apart: 14 for GREEN, 27 for YELLOW, 40 for BLUE and 1 for
            // RED. A token whose next field is the start counts 0. A token standing on the start
            // counts 1, and one two fields past it counts 3. If the token is more than five fields
            // along, the stored count is left as it was.
            if (fieldWithId.getNextFieldId(token.getColor()) == 14) {
              token.setMovedCells(0);
              break;
            } else {
              BoardField fieldWithId2 = game.getGameBoard().getFieldWithId(14);
              for (int steps = 0; steps < 5; steps++) {
                if (fieldWithId2.getId() == token.getCurrentPositionIndex()) {
                  token.setMovedCells(steps + 1);
                  break;
                }
                fieldWithId2 = game.getGameBoard().getFieldWithId(fieldWithId2.getNextFieldId(token.getColor()));
              }
              break;
            }

          case YELLOW:
            if (fieldWithId.getNextFieldId(token.getColor()) == 27) {
              token.setMovedCells(0);
              break;
            } else {
              BoardField fieldWithId2 = game.getGameBoard().getFieldWithId(27);
              for (int steps = 0; steps < 5; steps++) {
                if (fieldWithId2.getId() == token.getCurrentPositionIndex()) {
                  token.setMovedCells(steps + 1);
                  break;
                }
                fieldWithId2 = game.getGameBoard().getFieldWithId(fieldWithId2.getNextFieldId(token.getColor()));
              }
              break;
            }

          case BLUE:
            if (fieldWithId.getNextFieldId(token.getColor()) == 40) {
              token.setMovedCells(0);
              break;
            } else {
              BoardField fieldWithId2 = game.getGameBoard().getFieldWithId(40);
              for (int steps = 0; steps < 5; steps++) {
                if (fieldWithId2.getId() == token.getCurrentPositionIndex()) {
                  token.setMovedCells(steps + 1);
                  break;
                }
                fieldWithId2 = game.getGameBoard().getFieldWithId(fieldWithId2.getNextFieldId(token.getColor()));
              }
              break;
            }

          case RED:
            if (fieldWithId.getNextFieldId(token.getColor()) == 1) {
              token.setMovedCells(0);
              break;
            } else {
              BoardField fieldWithId2 = game.getGameBoard().getFieldWithId(1);
              for (int steps = 0; steps < 5; steps++) {
                if (fieldWithId2.getId() == token.getCurrentPositionIndex()) {
                  token.setMovedCells(steps + 1);
                  break;
                }
                fieldWithId2 = game.getGameBoard().getFieldWithId(fieldWithId2.getNextFieldId(token.getColor()));
              }
              break;
            }

          default:
            break;
        }
        this.calloutShown = false;
      }

      updatePlayerNames();
      if (this.killerMove == null) {
        // Moves with priority SPAWN, EARLY_STEALTH or UNDERGROUND play the safe-cell sound.
        if (this.selectedMove.getPriority() != Move.Priority.SPAWN && this.selectedMove.getPriority() != Move.Priority.EARLY_STEALTH && this.selectedMove.getPriority() != Move.Priority.UNDERGROUND) {
        } else {
          SoundManager.getInstance().playSafeCell(m());
        }
        handleTurnEnd();
        // In a multiplayer game this ends only AI turns and the local human's turn. Turns of other
        // colours are not ended here.
        if (!this.isMultiPlayerGame) {
          endTurn(game.getCurrentPlayer(), false);
        } else if (game.getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
          endTurn(game.getCurrentPlayer(), false);
        } else if (humanColor.equals(game.getCurrentPlayer().getPlayerColor())) {
          endTurn(game.getCurrentPlayer(), false);
        }
        boardView.invalidate();
        return;
      }

      // This is a capture. The killer token is looked up again from the game by colour and id,
      // given the rest of its path and marked as moving. Its next step is posted 200 ms later, and
      // only when H is non-null.
      vibrate();
      this.activeToken = game.getToken(this.killerMove.getToken().getColor(), this.killerMove.getToken().getId());
      this.activeToken.addMovePath(this.killerMove.getPathToFuture());
      this.activeToken.setMoving(true);

      final View tokenView = getTokenView(this.activeToken);
      playCutAnimation(tokenView, 0);

      Token token2 = this.activeToken;
      View view = H;
      if (view != null) {
        TokenMoveRunnable tokenMoveRunnable7 = new TokenMoveRunnable(this, token2);
        view.postDelayed(tokenMoveRunnable7, 200L);
      }
    }
  }

  public final void handleTurn(Player player) {
    if (player == null) {
      return;
    }

    // A stopped game only re-sorts the standings; no timer or dice is set up.
    if (!game.isRunning() || !game.isVsComputerGameRunning()) {
      sortPlayersByStanding();
      return;
    }

    this.consecutiveRoll = false;
    // Every handled turn resets the time left to 15000 ms, that is 15 seconds, even for skipped or
    // finished players.
    game.setTimeLeft(15000);
    // For a finished or departed player, the turn passes on when there are more than two players.
    // With two players, this player takes the next round position and the standings are sorted.
    if (!player.getPlayerState().equals(Player.PlayerState.COMPLETED) && !player.getPlayerState().equals(Player.PlayerState.LEFT)) {
      game.setPlayerTurnsCount(game.getPlayerTurnsCount() + 1);
      game.setTimeOutMove(false);
      // The skip flag is cleared before endTurn, which calls back into handleTurn for the next
      // player. This way a skipped player is passed over only once.
      if (player.isSkipNextTurn()) {
        player.setSkipNextTurn(false);
        endTurn(player, false);
      } else if (!game.isDoubleDiceRolledValueExist() || game.getDoubleDiceRolledValues().size() <= 0) {
        game.setCanRollDice(true);
        try {
          // One background thread starts per turn: LogoutRunnable for the local human colour and
          // PlayerTrackingTask for any other. If starting it fails, the failure is logged and the
          // turn is still shown.
          if (player.getPlayerColor().equals(humanColor)) {
            Thread thread = new Thread(new LogoutRunnable(this));
            thread.start();
          } else {
            Thread timerThread = new Thread(new PlayerTrackingTask(this, player));
            timerThread.start();
          }
        } catch (Exception e) {
          AppUtils.logException(e);
        }

        showPlayerTurn(player);

        game.resetDice();
      }
    } else if (game.getPlayers().size() > 2) {
      endTurn(player, game.isTimeOutMove());
    } else {
      player.setRoundStanding(game.getCurrentRoundPosition());
      game.onRoundPositionTaken();
      sortPlayersByStanding();
    }
  }

  public final void resetTokenRounds(Player player) {
    // This clears the another-round flag on every token of the player. endTurn calls it only for a
    // time-out move.
    Token[] tokens = player.getTokens();
    int length = tokens.length;
    for (int i = 0; i < length; i++) {
      tokens[i].setAnotherRound(false);
    }
  }

  public final void flushPendingRefresh() {
    // The flag is cleared before performTurnMove, so a nested call does not run it twice.
    if (this.isPowerUpRunning) {
      this.isPowerUpRunning = false;
      performTurnMove();
    }
  }

  public final void startDiceRoll() {

    Player currentPlayer = game.getCurrentPlayer();
    if (currentPlayer == null) {
      return;
    }

    hideTurnIndicators(currentPlayer);

    game.onDiceRolledAction();

    this.consecutiveRoll = true;

    // The one-element arrays let the delayed ShowViewsRunnable receive the views chosen in the
    // switch.
    final View[] viewArr = new View[1];
    final LottieAnimationView[] lottieAnimationViewArr = new LottieAnimationView[1];

    Player currentPlayer2 = game.getCurrentPlayer();

    if (currentPlayer2 != null) {
      // This uses the same seat table as setupBoardForColor. diceView serves colorThree,
      // blueDiceView serves colorFour, bottomLeftDice serves bottomLeftColor and bottomRightDice
      // serves bottomRightColor.
      if (this.boardRotation == 270.0f) {
        switch (currentPlayer2.getPlayerColor()) {
          case GREEN:
            viewArr[0] = bottomLeftDice;
            lottieAnimationViewArr[0] = bottomLeftDiceLottie;
            break;
          case RED:
            viewArr[0] = bottomRightDice;
            lottieAnimationViewArr[0] = bottomRightDiceLottie;
            break;
          case BLUE:
            viewArr[0] = blueDiceView;
            lottieAnimationViewArr[0] = blueDiceLottie;
            break;
          case YELLOW:
            viewArr[0] = diceView;
            lottieAnimationViewArr[0] = bonusAnimation;
            break;
          default:
            break;
        }
      } else if (this.boardRotation == 180.0f) {
        switch (currentPlayer2.getPlayerColor()) {
          case GREEN:
            viewArr[0] = bottomRightDice;
            lottieAnimationViewArr[0] = bottomRightDiceLottie;
            break;
          case RED:
            viewArr[0] = blueDiceView;
            lottieAnimationViewArr[0] = blueDiceLottie;
            break;
          case BLUE:
            viewArr[0] = diceView;
            lottieAnimationViewArr[0] = bonusAnimation;
            break;
          case YELLOW:
            viewArr[0] = bottomLeftDice;
            lottieAnimationViewArr[0] = bottomLeftDiceLottie;
            break;
          default:
            break;
        }
      } else if (this.boardRotation == 90.0f) {
        switch (currentPlayer2.getPlayerColor()) {
          case GREEN:
            viewArr[0] = blueDiceView;
            lottieAnimationViewArr[0] = blueDiceLottie;
            break;
          case RED:
            viewArr[0] = diceView;
            lottieAnimationViewArr[0] = bonusAnimation;
            break;
          case BLUE:
            viewArr[0] = bottomLeftDice;
            lottieAnimationViewArr[0] = bottomLeftDiceLottie;
            break;
          case YELLOW:
            viewArr[0] = bottomRightDice;
            lottieAnimationViewArr[0] = bottomRightDiceLottie;
            break;
          default:
            break;
        }
      } else {
        switch (currentPlayer2.getPlayerColor()) {
          case GREEN:
            viewArr[0] = diceView;
            lottieAnimationViewArr[0] = bonusAnimation;
            break;
          case RED:
            viewArr[0] = bottomLeftDice;
            lottieAnimationViewArr[0] = bottomLeftDiceLottie;
            break;
          case BLUE:
            viewArr[0] = bottomRightDice;
            lottieAnimationViewArr[0] = bottomRightDiceLottie;
            break;
          case YELLOW:
            viewArr[0] = blueDiceView;
            lottieAnimationViewArr[0] = blueDiceLottie;
            break;
          default:
            break;
        }
      }

      if (viewArr[0] != null) {

        Log.d("###", "diceAnimationStarted: ");
        playDiceAnimation(lottieAnimationViewArr[0], viewArr[0], 0);
        // The views are restored 450 ms after the dice animation starts.
        new Handler().postDelayed(new ShowViewsRunnable(this, lottieAnimationViewArr, viewArr), 450L);
      }
    }
    // The roll sound plays even when no dice view matched, but not when there is no current
    // player.
    SoundManager.getInstance().playDiceRoll(m());
  }

  public final void animateOverlayIn(final boolean z) {

    // The board is hidden before its size is reset. When m() is null, only the hiding happens.
    if (this.boardContainer != null) {
      this.boardContainer.setVisibility(View.INVISIBLE);
      if (m() != null) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.boardContainer.getLayoutParams();
        layoutParams.height = this.boardHeight;
        layoutParams.width = this.boardWidth;
        this.boardContainer.setLayoutParams(layoutParams);
        this.boardContainer.setPadding(0, 0, 0, 0);
        Animation loadAnimation = AnimationUtils.loadAnimation(m(), com.bsw.games.apnaludo.R.anim.splash_enter);
        loadAnimation.setAnimationListener(new GameStartAnimationListener(this, z));
        this.boardContainer.setAnimation(loadAnimation);
        this.boardContainer.setVisibility(View.VISIBLE);
      }
    }
  }

  public final void rotateBoard(float f) {
    // boardRotation changes at once, before the animation runs, so every rotation check sees the
    // new angle immediately. The 1 ms animation always starts from 0 rather than from the current
    // rotation.
    this.boardRotation = f;
    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.boardImage2, View.ROTATION, 0.0f, f);
    ofFloat.setDuration(1L);
    ofFloat.addListener(this.animationListener);
    this.angleChanged = true;
    ofFloat.start();
  }

  public final void clearAnimatedViews() {
    if (this.animatedViewContainer != null) {
      for (int i = 0; i < this.animatedViewContainer.getChildCount(); i++) {
        // Every child must be a FrameLayout, or the cast throws. Animations are cleared and the
        // inner views hidden before all children are removed.
        FrameLayout frameLayout = (FrameLayout) this.animatedViewContainer.getChildAt(i);
        frameLayout.clearAnimation();
        View childAt = frameLayout.getChildAt(0);
        if (childAt != null) {
          childAt.clearAnimation();
          childAt.setVisibility(View.INVISIBLE);
        }
      }
      this.animatedViewContainer.removeAllViews();
    }
  }

  public final void setupBoardForColor(Player.PlayerColor playerColor) {
    switch (playerColor) {
      case GREEN:
        rotateBoard(270.0f);
        break;
      case YELLOW:
        rotateBoard(180.0f);
        break;
      case BLUE:
        rotateBoard(90.0f);
        break;
      // RED, and any other colour not listed, leaves boardRotation as it was, so the seat table
      // below follows the previous angle.
      default:
        break;
    }

    // The angle is recorded as a string under the key "angle".
    o8.e_2.a().a.g("angle", Float.toString(this.boardRotation));

    // The chosen colour always ends up in bottomLeftColor. For example, GREEN at 270 gives GREEN,
    // RED, YELLOW and BLUE for the four seats.
    if (this.boardRotation == 270.0f) {
      this.bottomLeftColor = Player.PlayerColor.GREEN;
      this.bottomRightColor = Player.PlayerColor.RED;
      this.colorThree = Player.PlayerColor.YELLOW;
      this.colorFour = Player.PlayerColor.BLUE;
    } else if (this.boardRotation == 180.0f) {
      this.bottomLeftColor = Player.PlayerColor.YELLOW;
      this.bottomRightColor = Player.PlayerColor.GREEN;
      this.colorThree = Player.PlayerColor.BLUE;
      this.colorFour = Player.PlayerColor.RED;
    } else if (this.boardRotation == 90.0f) {
      this.bottomLeftColor = Player.PlayerColor.BLUE;
      this.bottomRightColor = Player.PlayerColor.YELLOW;
      this.colorThree = Player.PlayerColor.RED;
      this.colorFour = Player.PlayerColor.GREEN;
    } else {
      this.bottomLeftColor = Player.PlayerColor.RED;
      this.bottomRightColor = Player.PlayerColor.BLUE;
      this.colorThree = Player.PlayerColor.GREEN;
      this.colorFour = Player.PlayerColor.YELLOW;
    }
  }

  public interface Callback {
    void onTick();
  }
}
