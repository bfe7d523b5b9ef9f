/*
 * Handles the buttons of a two-button dialog that GameFragment2 shows for one colour. Close and
 * Yes only dismiss the dialog, while No adds a player of that colour to the running game. Adding a
 * player builds a human or AI player, moves the current-player index if needed, adds the player to
 * the game and puts one ImageView per token on the board container, registering each in
 * tokenImageViews. It then redraws the board and, in local modes other than 0, places a Lottie
 * view at the colour's home position. Every handler returns at once if the fragment has lost its
 * context.
 */
package app.ludo.ui2;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;

import analytics.ViewLayoutHelper;
import com.airbnb.lottie.LottieCompositionFactory;
import app.dialog.TwoButtonDialog;
import app.ludo.BoardPieceIds;
import app.ludo.ScreenMetrics;

public class AddPlayerAction implements TwoButtonDialog.ButtonListener {
    public final GameFragment2 game;
    /**
     * The colour of the player that No adds. It also picks the positionMap key and the
     * GameFragment2 field that keeps the new Lottie view.
     */
    public final Player.PlayerColor colour;

    public AddPlayerAction(GameFragment2 game, Player.PlayerColor playerColor) {
        this.game = game;
        this.colour = playerColor;
    }

    /**
     * Returns early when game.getContext() is null, so a late click does nothing.
     */
    @Override public void onCloseClicked() {
        if (game.getContext() == null) return;
        game.dismissExitDialog();
    }

    @Override public void onYesClicked() {
        if (game.getContext() == null) return;
        game.dismissExitDialog();
    }

    /**
     * The dialog is dismissed before any game state changes. The steps run in a fixed order:
     * create the player, shift the index, add it, build the token views, refresh the board, place
     * the home animation, and finally refresh the player slots.
     */
    @Override public void onNoClicked() {
        if (game.getContext() == null) return;
        game.dismissExitDialog();
        Player newPlayer = null;
        int[] homePositionPtr = null;
        // A NORMAL player labelled R.string.player is made only when the game mode is not 0 and
        // the current player type is not AI. Every other case makes an AI player labelled
        // R.string.robo.
        if (game.game.getGameMode() != 0 && game.currentPlayerType2 != Player.PlayerType.AI)
            newPlayer = Player.generateNewPlayer(4, Player.PlayerType.NORMAL, colour, game.getString(R.string.player), null);
        else
            newPlayer = Player.generateNewPlayer(4, Player.PlayerType.AI, colour, game.getString(R.string.robo), null);
        int newPlayerColor = colour.ordinal();
        int addAt = game.game.getPlayers().get(game.game.getPlayers().size() - 1).getPlayerColor().ordinal();
        int currPlayer = game.game.getCurrentPlayer().getPlayerColor().ordinal();
        // A player inserted before the current one shifts the current index
        if (newPlayerColor < currPlayer) {
            // Only colour ordinals are compared, and the shift happens before addPlayer runs. With
            // the new colour at ordinal 1 and the current player's at 3, a current index n becomes
            // n + 1.
            game.game.setCurrentPlayerIndex(game.game.getCurrentPlayerIndex() + 1);
        }
        // boardRotation is passed along with the player, and the same rotation is passed to
        // refreshBoard further down.
        game.game.addPlayer(newPlayer, game.boardRotation);
        game.updatePlayerLabel(newPlayer);
        // updatePlayerLabel runs for every new player, but the name label is refreshed only for a
        // non-AI player.
        if (newPlayer != null && newPlayer.getPlayerType() != Player.PlayerType.AI) {
            game.updatePlayerNameLabel();
        }
        if (newPlayer != null && game.boardContainer != null) {
            int height = ScreenMetrics.getInstance().tokenHeight;
            int width = ScreenMetrics.getInstance().tokenWidth;
            // Each side is the metric plus 10 percent, truncated to int. For example, a
            // tokenHeight metric of 45 gives (int) 49.5 = 49.
            int tokenWidth = (int) ((double) height + (0.1 * (double) height));
            int tokenHeight = (int) ((double) width + (0.1 * (double) width));
            for (int i = 0; i < newPlayer.getTokens().length; i++) {
                int pieceId = ScreenMetrics.getInstance().getTokenDrawable(game.getContext(), newPlayer.getPlayerColor());
                ImageView tokenView = new ImageView(game.getContext());
                tokenView.setBackgroundResource(pieceId);
                // FrameLayout.LayoutParams takes width first. So the view is 1.1 times the metrics
                // width wide and 1.1 times the metrics height tall.
                tokenView.setLayoutParams(new FrameLayout.LayoutParams(tokenHeight, tokenWidth));
                tokenView.setId(BoardPieceIds.pieceIds[newPlayer.getPlayerColor().ordinal()][i]);
                game.boardContainer.addView(tokenView);
                // The key joins the colour ordinal and the token id with an underscore. Colour
                // ordinal 2 with token id 3 is stored as "2_3", and that key is what later lookups
                // of this view must use.
                game.tokenImageViews.put(newPlayer.getPlayerColor().ordinal() + "_" + newPlayer.getTokens()[i].getId(), tokenView);
            }
        }

        // The board is refreshed only after the new token views exist in boardContainer, so they
        // are included in the redraw.
        game.refreshBoard(game.getContext(), game.boardRotation);
        int gameMode = game.game.getLocalGameMode();
        // The home animation needs positionMap to be loaded and a local game mode other than 0.
        // Otherwise only the token views and the delayed lock animation are added.
        if (GameFragment2.positionMap != null && gameMode != 0) {
            LottieAnimationView anim = new LottieAnimationView(game.getContext());
            // The size follows arrowOffset. An arrowOffset of 40 gives an 80 by 60 view.
            int animW = game.arrowOffset * 2;
            int animH = (int) ((double) game.arrowOffset * 1.5d);
            ViewLayoutHelper.setSize(animW, animH, anim);
            game.boardContainer.addView(anim);
            // Board position of the new colour's home, which differs in two-player games
            switch (newPlayer.getPlayerColor()) {
                case RED:
                    if (game.playerCount == 2) {
                        homePositionPtr = GameFragment2.positionMap.get(65);
                    } else {
                        homePositionPtr = GameFragment2.positionMap.get(78);
                    }
                    game.iconRed = anim;
                    break;
                case GREEN:
                    if (game.playerCount == 2) {
                        homePositionPtr = GameFragment2.positionMap.get(72);
                    } else {
                        homePositionPtr = GameFragment2.positionMap.get(85);
                    }
                    game.greenBloodyAnim = anim;
                    break;
                case BLUE:
                    if (game.playerCount == 2) {
                        homePositionPtr = GameFragment2.positionMap.get(90);
                    } else {
                        homePositionPtr = GameFragment2.positionMap.get(103);
                    }
                    game.blueBloodyAnim = anim;
                    break;
                case YELLOW:
                    if (game.playerCount == 2) {
                        homePositionPtr = GameFragment2.positionMap.get(78);
                    } else {
                        homePositionPtr = GameFragment2.positionMap.get(91);
                    }
                    game.finishAnimation = anim;
                    break;
                case ORANGE:
                    if (game.playerCount == 2) {
                        homePositionPtr = GameFragment2.positionMap.get(84);
                    } else {
                        homePositionPtr = GameFragment2.positionMap.get(97);
                    }
                    game.iconOrange = anim;
                    break;
                case PURPLE:
                    homePositionPtr = GameFragment2.positionMap.get(109);
                    game.iconPurple = anim;
                    break;
            }
            // Scroll offsets are applied and the home icons rotated before the new view is
            // positioned. The position math below reads boardOffsetX and boardOffsetY.
            game.applyScrollOffsets();
            game.rotateHomeIcons(newPlayer.getPlayerColor());
            // The view is centred on the home point. With boardOffsetX 10, home x 300 and animW
            // 80, x = 10 + 300 - 40 = 270. A colour that no case matches leaves homePositionPtr
            // null, so the view is added but not moved.
            if (homePositionPtr != null) {
                anim.setX(game.boardOffsetX + homePositionPtr[0] - animW / 2);
                anim.setY(game.boardOffsetY + homePositionPtr[1] - animH / 2);
            }
        }
        // Lottie loads this asset asynchronously. PlayerAnimationListener receives the new player
        // and acts on the composition once the load finishes.
        LottieCompositionFactory.fromAsset(game.getActivity(), "quick_mode_lock.json")
                .addListener(new PlayerAnimationListener(game, newPlayer));
        game.refreshPlayerSlots();
    }

}
