/*
 * Handles the dialog's three buttons for a player colour. Close and yes only dismiss the dialog.
 * No dismisses it and then adds a player of that colour: an AI player when gameMode is 0 or
 * board.playerType is AI, otherwise a normal player, each with the first avatar from its pool not
 * already in use. The add then shifts the current-player index, refreshes the panels and token
 * views, and may place a Lottie view at a colour-specific cell. It also starts an asynchronous
 * lock-animation load handled by PlayerColorLoadListener.
 */
package app.ludo.ui2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;

import java.util.HashSet;
import java.util.List;

import analytics.ViewLayoutHelper;
import app.dialog.TwoButtonDialog;

public class PlayerAddedCallback implements TwoButtonDialog.ButtonListener { public final Player.PlayerColor color;

    public final GameFragment board;

    public PlayerAddedCallback(GameFragment board, Player.PlayerColor color) {
        this.board = board;
        this.color = color;
    }

    @Override
    public void onCloseClicked() {
        if (board.getContext() != null) {
            board.dismissDialog();
        }
    }

    @Override
    public void onYesClicked() {
        if (board.getContext() != null) {
            board.dismissDialog();
        }
    }

    @Override
    public void onNoClicked() {
        Player player;
        if (board.getContext() != null) {
            board.dismissDialog();

            // 1. Generate the new player with the first unused avatar
            int gameMode = board.game.getGameMode();

            // gameMode 0 always gives an AI player, whatever playerType is.
            if (gameMode == 0 || board.playerType == Player.PlayerType.AI) {
                // Pehle existing players nikaalo
                List<Player> players = board.game.getPlayers();
                // Existing image IDs ka set banao
                HashSet<String> existingImages = new HashSet<>();

                String[] robotImages = {"robo_avtar1", "robo_avtar2", "robo_avtar3"};

                // Unavailable IDs ko populate karein
                for (Player p : players) {
                    // Every existing player's image is collected so pool entries already in use
                    // can be skipped.
                    existingImages.add(p.getImageResource());
                }

                String availableImage = null;

                // Pool se available image dhoondein
                for (String img : robotImages) {
                    // The first unused entry in pool order wins. For example, with robo_avtar1 and
                    // robo_avtar3 taken, robo_avtar2 is chosen.
                    if (!existingImages.contains(img)) {
                        availableImage = img;
                        break;
                    }
                }

                // Agar pool khatam ho gaya
                if (availableImage == null || availableImage.isEmpty()) {
                    // When all three images are taken, robo_avtar2 is reused, so two players can
                    // share an image.
                    availableImage = "robo_avtar2";
                }
                player = Player.generateNewPlayer(4, Player.PlayerType.AI, color,
                        board.getString(R.string.robo), availableImage);

            } else {
                // Pehle existing players nikaalo
                List<Player> players = board.game.getPlayers();
                // Existing image IDs ka set banao
                HashSet<String> existingImages = new HashSet<>();

                String[] avatarImages = {"1", "2", "3", "4", "5", "6"};

                // Unavailable IDs ko populate karein
                for (Player p : players) {
                    existingImages.add(p.getImageResource());
                }

                String availableImage = null;

                // Pool se available image dhoondein
                for (String img : avatarImages) {
                    if (!existingImages.contains(img)) {
                        availableImage = img;
                        break;
                    }
                }

                // Agar pool khatam ho gaya
                if (availableImage == null || availableImage.isEmpty()) {
                    // When avatars 1 to 6 are all taken, avatar "1" is reused.
                    availableImage = "1";
                }
                player = Player.generateNewPlayer(4, Player.PlayerType.NORMAL, color,
                        board.getString(R.string.player), availableImage);
            }
            // 2. Player addition

            List<Player> players = board.game.getPlayers();
            players.get(players.size() - 1).getPlayerColor().ordinal();
            // Update current player index if new player is added before current player
            if (color.ordinal() < board.game.getCurrentPlayer().getPlayerColor().ordinal()) {
                // This shift happens before addPlayer, and it applies only when the new colour's
                // ordinal is strictly lower. For example, with the current player at ordinal 2,
                // index 1 and a new colour of ordinal 0, the index becomes 2.
                board.game.setCurrentPlayerIndex(board.game.getCurrentPlayerIndex() + 1);
            }

            // Player ko add karo
            board.game.addPlayer(player);
            board.updatePlayerPanel(player);
            // The name text is refreshed only for a non-AI player.
            if (player != null && player.getPlayerType() != Player.PlayerType.AI) {
                board.updatePlayerNameText();
            }
            board.createTokenViews();

            // 3. Animation placement
            int localGameMode = board.game.getLocalGameMode();
            // A Lottie view is placed only when boardCoordinates exists and the local game mode is
            // non-zero.
            if (GameFragment.boardCoordinates != null && localGameMode != 0) {
                LottieAnimationView lav = new LottieAnimationView(board.getContext());
                int[] num = null;
                // With tokenSize 50, the view is 100 by 70, width is 50 and h is 20. The view then
                // sits 25 left of and 10 above the cell point.
                int buttonW = board.tokenSize;
                int w = (int) (2 * buttonW);
                double d = (double) buttonW;
                Double.isNaN(d);
                Double.isNaN(d);
                Double.isNaN(d);
                Double.isNaN(d);
                int w_bg = (int) (1.4 * d);
                int width = w - ((int) buttonW);

                int h = w_bg - ((int) buttonW);
                ViewLayoutHelper.setSize(w, w_bg, lav);
                board.pawnFrameB.addView(lav);
                // Determine the specific cell coordinate based on player color
                switch (player.getPlayerColor()) {
                    // Each colour uses a fixed cell index and its own board field, so later code
                    // can reach the view. ORANGE, PURPLE and any other colour leave num null and
                    // store nothing.
                    case RED:
                        num = GameFragment.boardCoordinates.get(52);
                        board.redLottie = lav;
                        break;
                    case BLUE:
                        num = GameFragment.boardCoordinates.get(71);
                        board.blueLottie = lav;
                        break;
                    case YELLOW:
                        num = GameFragment.boardCoordinates.get(65);
                        board.diceAnimation = lav;
                        break;
                    case GREEN:
                        num = GameFragment.boardCoordinates.get(59);
                        board.bottomLeftAnim = lav;
                        break;
                    default:
                        break;
                }

                // Set the final position if coordinates were found
                if (num != null) {
                    // When the cell has no coordinates, the view stays at its default position
                    // inside pawnFrameB.
                    lav.setX(num[0] - (width / 2));
                    lav.setY(num[1] - (h / 2));
                }
            }

            // The load is asynchronous, so PlayerColorLoadListener may get the composition after
            // updatePlayerButtons has already run.
            LottieCompositionFactory.fromAsset(board.getActivity(), "quick_mode_lock.json").addListener(new PlayerColorLoadListener(board, player));

            // Update player buttons after adding a new player
            board.updatePlayerButtons();
        }
    }
}
