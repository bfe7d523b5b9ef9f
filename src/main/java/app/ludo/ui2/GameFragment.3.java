package app.ludo.ui2;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.n_2;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.model.User;
import com.bsw.games.apnaludo.R;
import app.dialog.SaveGameDialog;
import app.dialog.TwoButtonDialog;
import java.util.List;
import app.ludo.AppUtils;
import app.ludo.SoundManager;
import widget.BoardView;

import nl.dionsegijn.konfetti.KonfettiView;

public class GameFragment extends n_2 {

    public TwoButtonDialog addPlayerDialog;
    public int boardStyle;
    public TextView bottomLeftName;
    public View bottomLeftAddRemoveParent;
    public View bottomLeftDiceDialog;
    public ImageView bottomRightPlayerDp;
    public View bottomRightAddRemoveParent;
    public View bottomRightDiceDialog;
    public String addTag = "add";
    public String removeTag = "remove";
    public View addPlayerTopLeft;
    public View addPlayerTopRight;
    public View addPlayerBottomLeft;
    public View addPlayerBottomRight;
    public int chipsLimit;
    public View addRemoveOverlay;
    public TextView bottomRightName;
    public Player.PlayerColor colorFour;
    public Player.PlayerColor colorThree;
    public TextView bottomLeftAddRemoveText;
    public Player.PlayerColor bottomLeftColor;
    public Player.PlayerColor bottomRightColor;
    public TextView bottomRightAddRemoveText;
    public View greenHighlight;
    public View blueDiceView;
    public View bottomLeftParent;
    public View bottomLeftDice;
    public KonfettiView confettiView;
    public View bottomRightParent;
    public View bottomRightDice;
    public ImageView boardImage;
    public ImageView blueArrow;
    public BoardView boardView;
    public boolean isMultiPlayerGame;
    public int tokenSize;
    public View bottomLeftBadge;
    public TimerProgress bottomLeftProgress;
    public ImageView badgeIcon;
    public TextView bottomLeftPlayerName;
    public boolean gameOverFlag;
    public User currentUser;
    public Player.PlayerColor humanColor;
    public Game game;
    public ImageView firstPlaceBadge;
    public View playerPanel;
    public View statusView;
    public View diceView;
    public View bottomRightCard;
    public SaveGameDialog boardState;
    public boolean boardRotating;
    public ImageView boardImage2;
    public View boardCenter;
    public View boardFrameTopTwo;
    public View boardFrame;
    public RelativeLayout boardContainer;
    public View boardFrameTop;
    public View boardFrameBottom;
    public View boardFrameRight;
    public boolean isGameEndLogged;
    public List<Player> playerList;
    public Move selectedMove;
    public View playerButtonFive;

    // Removing is offered only while more than two players are still in the game,
    // and never for the last normal player.
    public final void refreshAddRemoveButton(View parent, View button, TextView label, Player player) {
        if (player != null) {
            if (player.isActive()) {
                // Worked example: with 4 players of whom 2 have won, 4 - 2 = 2 is not above 2, so
                // the button is hidden. With 3 still playing it can show, but if only one NORMAL
                // player is left, it shows only on non-NORMAL players.
                if (this.game.getPlayers().size() - this.game.getNoOfPlayerWon() > 2
                        && (this.game.getNormalPlayerCount() != 1 || player.getPlayerType() != Player.PlayerType.NORMAL)) {
                    parent.setVisibility(View.VISIBLE);
                    button.setBackground(A().getDrawable(R.drawable.remove_btn));
                    button.setTag(this.removeTag);
                    label.setText(A().getString(R.string.remove_player));
                } else {
                    parent.setVisibility(View.GONE);
                }
            } else if (player.getPlayerState().equals(Player.PlayerState.COMPLETED)) {
                parent.setVisibility(View.GONE);
            }

        } else {
            // An empty seat (null player) always offers "add", whatever the player count. The
            // first argument gets the visibility, and the second gets the background and the tag
            // that tells add from remove.
            parent.setVisibility(View.VISIBLE);
            button.setBackground(A().getDrawable(R.drawable.add_btn));
            button.setTag(this.addTag);
            label.setText(A().getString(R.string.add));
        }

    }

    public final void refreshPlayerDelayed(final Player player) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The turn is ended only if these checks still pass after the 300 ms delay.
                    // Otherwise it is dropped, not retried.
                    if (GameFragment.this.m() != null && GameFragment.this.G() && !GameFragment.this.game.isSyncing()) {
                        GameFragment.this.endTurn(player, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
        }, 300L);
    }

    public final void resizeTokenViews() {
        ConstraintLayout.LayoutParams params;
        View view = this.addPlayerTopLeft;
        // Each add-player view becomes a square six tokens wide. For example, tokenSize 40 gives
        // 240 x 240. Views that are absent or not in a ConstraintLayout are skipped.
        if (view != null && (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) && (params = (ConstraintLayout.LayoutParams) this.addPlayerTopLeft.getLayoutParams()) != null) {
            params.height = this.tokenSize * 6;
            params.width = this.tokenSize * 6;
            this.addPlayerTopLeft.setLayoutParams(params);
        }

        View view2 = this.addPlayerTopRight;
        if (view2 != null && (view2.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) this.addPlayerTopRight.getLayoutParams();
            if (params2 != null) {
                params2.height = this.tokenSize * 6;
                params2.width = this.tokenSize * 6;
                this.addPlayerTopRight.setLayoutParams(params2);
            }
        }

        View view3 = this.addPlayerBottomLeft;
        if (view3 != null && (view3.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) this.addPlayerBottomLeft.getLayoutParams();
            if (params3 != null) {
                params3.height = this.tokenSize * 6;
                params3.width = this.tokenSize * 6;
                this.addPlayerBottomLeft.setLayoutParams(params3);
            }
        }

        View view4 = this.addPlayerBottomRight;
        if (view4 != null && (view4.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams) this.addPlayerBottomRight.getLayoutParams();
            if (params4 != null) {
                params4.height = this.tokenSize * 6;
                params4.width = this.tokenSize * 6;
                this.addPlayerBottomRight.setLayoutParams(params4);
            }
        }

    }

    public final void deleteSavedGame(String gameId) {
        final Database db = Database.getInstance(m());
        // MainActivity is notified only when deleteGame returns non-zero and both m() and j() are
        // non-null. j() is cast, so it must be a MainActivity.
        if (db.saveGameLudo().deleteGame(gameId) != 0 && m() != null && j() != null) {
            ((MainActivity) j()).K(gameId, 0, null);
            ((MainActivity) j()).c0();
        }

    }

    public final void updatePlayerButtons() {
        if (this.game != null) {
            Player firstTimePlayer = this.game.getPlayer(this.bottomLeftColor);
            // In game mode 0 the bottomLeftColor seat is never refreshed, and the other three
            // seats go through updateAddRemoveButton instead.
            if (this.game.getGameMode() != 0) {
                this.refreshAddRemoveButton(this.addPlayerTopLeft, this.bottomLeftAddRemoveParent, this.bottomLeftAddRemoveText, firstTimePlayer);
                this.refreshAddRemoveButton(this.addPlayerTopRight, this.bottomRightAddRemoveParent, this.bottomRightAddRemoveText, this.game.getPlayer(this.bottomRightColor));
                this.refreshAddRemoveButton(this.addPlayerBottomLeft, this.playerButtonFive, this.bottomLeftName, this.game.getPlayer(this.colorThree));
                this.refreshAddRemoveButton(this.addPlayerBottomRight, this.addRemoveOverlay, this.bottomRightName, this.game.getPlayer(this.colorFour));
            } else {
                this.updateAddRemoveButton(this.addPlayerTopRight, this.bottomRightAddRemoveParent, this.bottomRightAddRemoveText, this.game.getPlayer(this.bottomRightColor));
                this.updateAddRemoveButton(this.addPlayerBottomLeft, this.playerButtonFive, this.bottomLeftName, this.game.getPlayer(this.colorThree));
                this.updateAddRemoveButton(this.addPlayerBottomRight, this.addRemoveOverlay, this.bottomRightName, this.game.getPlayer(this.colorFour));
            }

        }
    }

    public final void updatePlayerNameText() {
        try {
            // Every field used here is checked first. AI players keep their current text.
            if (this.bottomLeftPlayerName != null && this.currentUser != null && this.currentUser.getN() != null && this.game != null) {
                Player firstTimePlayer = this.game.getPlayer(this.humanColor);
                if (firstTimePlayer.getPlayerType() != Player.PlayerType.AI) {
                    // Gives the name followed by the percentage, for example "name(25%)".
                    String name = this.currentUser.getN() + "(" + this.getProgressPercent(firstTimePlayer) + "%)";
                    this.bottomLeftPlayerName.setText(name);
                }
            }
        } catch (Exception ignored) {
        }

    }

    public final void setHomePanelVisibility(int visibility) {
        // The four panel setters share one rule. Only VISIBLE changes the four shared indicators,
        // and each panel hides exactly one of them. Hiding a panel leaves the indicators as they
        // were.
        this.bottomLeftDiceDialog.setVisibility(visibility);
        this.bottomLeftDice.setVisibility(visibility);
        // Alpha is reset to fully opaque whether the panel is shown or hidden.
        this.bottomLeftDice.setAlpha(1.0F);
        if (visibility == View.VISIBLE) {
            this.firstPlaceBadge.setVisibility(View.VISIBLE);
            this.boardImage.setVisibility(View.INVISIBLE);
            this.blueArrow.setVisibility(View.VISIBLE);
            this.bottomRightPlayerDp.setVisibility(View.VISIBLE);
        }
    }

    public final void resizeBoardFrames() {
        ConstraintLayout.LayoutParams params2;
        View frame = this.boardFrameRight;
        if (frame != null && frame.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.boardFrameRight.getLayoutParams();
            if (params != null) {
                // The side is six tokens less one twelfth of a token, using integer division. For
                // example, tokenSize 40 gives 240 - 3 = 237. A tokenSize under 12 subtracts
                // nothing.
                params.height = this.tokenSize * 6 - this.tokenSize / 12;
                params.width = this.tokenSize * 6 - this.tokenSize / 12;
                this.boardFrameRight.setLayoutParams(params);
            }
        }

        frame = this.boardFrameTop;
        if (frame != null && frame.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            params2 = (ConstraintLayout.LayoutParams) this.boardFrameTop.getLayoutParams();
            if (params2 != null) {
                params2.height = this.tokenSize * 6 - this.tokenSize / 12;
                params2.width = this.tokenSize * 6 - this.tokenSize / 12;
                this.boardFrameTop.setLayoutParams(params2);
            }
        }

        frame = this.playerPanel;
        if (frame != null && frame.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            params2 = (ConstraintLayout.LayoutParams) this.playerPanel.getLayoutParams();
            if (params2 != null) {
                params2.height = this.tokenSize * 6 - this.tokenSize / 12;
                params2.width = this.tokenSize * 6 - this.tokenSize / 12;
                this.playerPanel.setLayoutParams(params2);
            }
        }

        frame = this.boardFrameBottom;
        if (frame != null && frame.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            params2 = (ConstraintLayout.LayoutParams) this.boardFrameBottom.getLayoutParams();
            if (params2 != null) {
                params2.height = this.tokenSize * 6 - this.tokenSize / 12;
                params2.width = this.tokenSize * 6 - this.tokenSize / 12;
                this.boardFrameBottom.setLayoutParams(params2);
            }
        }

    }

    public final void setThirdPanelVisibility(int visibility) {
        this.boardFrame.setVisibility(visibility);
        this.diceView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            this.firstPlaceBadge.setVisibility(View.INVISIBLE);
            this.boardImage.setVisibility(View.VISIBLE);
            this.blueArrow.setVisibility(View.VISIBLE);
            this.bottomRightPlayerDp.setVisibility(View.VISIBLE);
        }

    }

    public final void updateBoardImage() {
        // The board image changes only when m() is non-null and both views exist. Any style
        // outside 1 to 4 falls back to game_board_3.
        if (this.m() != null) {
            int drawableRes;
            if (this.boardImage2 != null && this.boardContainer != null) {
                switch (this.boardStyle) {
                    case 1:
                        drawableRes = R.drawable.game_board_1;
                        this.boardImage2.setImageResource(drawableRes);
                        break;
                    case 2:
                        drawableRes = R.drawable.game_board_2;
                        this.boardImage2.setImageResource(drawableRes);
                        break;
                    case 3:
                        drawableRes = R.drawable.game_board_3;
                        this.boardImage2.setImageResource(drawableRes);
                        break;
                    case 4:
                        drawableRes = R.drawable.game_board_4;
                        this.boardImage2.setImageResource(drawableRes);
                        break;
                    default:
                        drawableRes = R.drawable.game_board_3;
                        this.boardImage2.setImageResource(drawableRes);
                }
            }
        }
        int flashBoardDrawable;
        // Styles 2 and 3 share one flash board. Any style other than 2, 3 or 4 uses flash_board_1,
        // unlike the board image fallback above.
        switch (this.boardStyle) {
            case 2:
            case 3:
                flashBoardDrawable = R.drawable.flash_board_2_3;
                break;
            case 4:
                flashBoardDrawable = R.drawable.flash_board_4;
                break;
            default:
                flashBoardDrawable = R.drawable.flash_board_1;
        }
        // These flash boards are drawn for one corner and turned to fit the others.
        if (flashBoardDrawable == R.drawable.flash_board_1 || flashBoardDrawable == R.drawable.flash_board_4) {
            // Rotations are set only for these two boards. With styles 2 and 3 the frames keep
            // whatever rotation they last had.
            this.playerPanel.setRotation(90.0F);
            this.boardFrameRight.setRotation(0.0F);
            this.boardFrameBottom.setRotation(180.0F);
            this.boardFrameTop.setRotation(-90.0F);
        }
        // All four frames get the same drawable. Only their rotation tells the corners apart.
        this.boardFrameBottom.setBackgroundResource(flashBoardDrawable);
        this.boardFrameRight.setBackgroundResource(flashBoardDrawable);
        this.playerPanel.setBackgroundResource(flashBoardDrawable);
        this.boardFrameTop.setBackgroundResource(flashBoardDrawable);

    }

    public final void setSecondPanelVisibility(int visibility) {
        this.bottomRightDiceDialog.setVisibility(visibility);
        this.bottomRightDice.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            this.firstPlaceBadge.setVisibility(View.VISIBLE);
            this.boardImage.setVisibility(View.VISIBLE);
            this.blueArrow.setVisibility(View.VISIBLE);
            this.bottomRightPlayerDp.setVisibility(View.INVISIBLE);
        }

    }

    public final void setFourthPanelVisibility(int visibility) {
        this.greenHighlight.setVisibility(visibility);
        this.blueDiceView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            this.firstPlaceBadge.setVisibility(View.VISIBLE);
            this.boardImage.setVisibility(View.VISIBLE);
            this.blueArrow.setVisibility(View.INVISIBLE);
            this.bottomRightPlayerDp.setVisibility(View.VISIBLE);
        }

    }

    public final void handleTurnEnd() {
        // Nothing is done, and selectedMove is not cleared, when there is no current player.
        if (this.game.getCurrentPlayer() != null) {
            if (this.isMultiPlayerGame) {
                // In multiplayer a player finishes with all 4 tokens home. Otherwise the count is
                // compared with chipsLimit.
                if (this.game.getCurrentPlayer().getHomeTokens().length == 4) {
                    // The standing is read from getCurrentRoundPosition() before
                    // onRoundPositionTaken() runs, so the finishing player takes the position
                    // current at that moment.
                    this.game.getCurrentPlayer().setRoundStanding(this.game.getCurrentRoundPosition());
                    this.game.onRoundPositionTaken();
                    this.game.getCurrentPlayer().getPlayerColor().equals(this.humanColor);
                    this.game.getCurrentPlayer().setPlayerState(Player.PlayerState.COMPLETED);
                    if (this.game.getCurrentPlayer().getPlayerColor().equals(this.humanColor) && this.isMultiPlayerGame) {
                        this.game.getCurrentPlayer();
                    }
                    if (this.game.getCurrentPlayer() != null && this.game.getCurrentPlayer().getPlayerColor().equals(this.humanColor)) {
                        this.vibrate();
                    }

                    // A finished player gets a 250 ms star burst. A single token reaching home
                    // gets 150 ms below.
                    this.showStarBurst(this.boardView, 250);
                    this.showFinishedPlayer(this.game.getCurrentPlayer());
                } else if (this.selectedMove != null && this.selectedMove.getPriority().equals(Move.Priority.HOME)) {
                    if (this.game.getCurrentPlayer() != null && this.game.getCurrentPlayer().getPlayerColor().equals(this.humanColor)) {
                        this.vibrate();
                    }

                    if (this.m() != null) {
                        SoundManager.getInstance().playTokenHome(this.m());
                    }

                    this.showStarBurst(this.boardView, 150);
                }
            } else if (this.game.getCurrentPlayer().getHomeTokens().length == this.chipsLimit) {
                this.finishPlayerRound();
            } else {
                // A move counts as a token reaching home when its priority is HOME.
                if (this.selectedMove != null && this.selectedMove.getPriority().equals(Move.Priority.HOME)) {
                    if (this.m() != null) {
                        SoundManager.getInstance().playTokenHome(this.m());
                    }

                    this.showConfetti(this.confettiView);
                    // In local game mode 1, one token reaching home ends the player's round.
                    if (this.game.getLocalGameMode() == 1) {
                        this.finishPlayerRound();
                    }
                    // The MainActivity calls depend on the game mode and are made only for the
                    // human player's token when j() is non-null.
                    if (this.selectedMove.getToken().getColor() == this.humanColor && this.game != null) {
                        if (this.j() != null && this.game.getGameMode() == 0) {
                            ((MainActivity) this.j()).X(0);
                        } else if (this.j() != null && this.game.getGameMode() == 1) {
                            ((MainActivity) this.j()).b0(0);
                        }
                    }
                }

            }
            // Cleared so that a later call without a new move does not repeat the home sound and
            // effects.
            this.selectedMove = null;
        }

    }

    public final void dismissDialog() {
        // The reference is dropped even if the dialog was not showing, so repeated calls are
        // harmless.
        if (this.addPlayerDialog != null) {
            if (this.addPlayerDialog.isShowing()) {
                this.addPlayerDialog.dismiss();
            }

            this.addPlayerDialog = null;
        }

    }

}
