/*
 * Answers the add-player dialog for one color: Close and Yes only dismiss it, while No builds a
 * player of that color and seats it in the running game. The player's type, name and avatar follow
 * the game mode, and the avatar is the first entry of a fixed list that no current player uses.
 * The turn index is corrected before the player is added, and the fragment then redraws player
 * info and token views. Outside local game mode 0, a Lottie lock view is placed at the new color's
 * board position and is filled once its asset loads.
 */
package app.ludo.ui;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;

import java.util.HashSet;
import java.util.List;

import app.dialog.TwoButtonDialog;
import analytics.ViewLayoutHelper;

public class AddPlayerListener implements TwoButtonDialog.ButtonListener {

    public final SnakesLadderFragment fragment;
    public final Player.PlayerColor color;

    public AddPlayerListener(SnakesLadderFragment fragment, Player.PlayerColor color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public void onCloseClicked() {
        if(fragment.getHostActivity() != null)
        fragment.dismissExitDialog();
    }

    @Override
    public void onYesClicked() {
        if(fragment.getHostActivity() != null)
        fragment.dismissExitDialog();
    }

    @Override
    public void onNoClicked() {
        if(fragment.getHostActivity() == null) {
            return;
        }
        fragment.dismissExitDialog();
        Player player;
        // Mode 0 seats a computer player named by R.string.robo, and any other mode seats a human
        // named by R.string.player.
        if(fragment.game.getGameMode() == 0) {
            List<Player> currentPlayers = fragment.game.getPlayers();
            HashSet<String> imageRes = new HashSet<>();
            String[] computerImages = {"robo_avtar1", "robo_avtar2", "robo_avtar3"};
            String availImage = null;
            for(Player pl: currentPlayers) {
                imageRes.add(pl.getImageResource());
            }
            // Picks the first robot avatar that no current player holds; with robo_avtar1 taken,
            // for example, it picks robo_avtar2.
            for(int i = 0; i < 3; i++) {
                String str = computerImages[i];
                if(!imageRes.contains(str)) {
                    availImage = str;
                    break;
                }
            }
            // When all three are taken it falls back to robo_avtar2, so two players can share that
            // avatar.
            if(availImage == null || availImage.isEmpty()) {
                availImage = "robo_avtar2";
            }
            player = Player.generateNewPlayer(1, Player.PlayerType.AI, color, fragment.getStringResource(R.string.robo), availImage);
        } else {
            List<Player> currentPlayers = fragment.game.getPlayers();
            HashSet<String> imageRes = new HashSet<>();
            String[] computerImages = {"1", "2", "3", "4", "5", "6"};
            String availImage = null;
            for(Player pl: currentPlayers) {
                imageRes.add(pl.getImageResource());
            }
            for(int i = 0; i < 6; i++) {
                String str = computerImages[i];
                if(!imageRes.contains(str)) {
                    availImage = str;
                    break;
                }
            }
            // When all six numbered avatars are in use, "1" is reused.
            if(availImage == null || availImage.isEmpty()) {
                availImage = "1";
            }
            player = Player.generateNewPlayer(1, Player.PlayerType.NORMAL, color, fragment.getStringResource(R.string.player), availImage);
        }

        //We need to do a couple extra things if the added player is before the current
        //player's color.

        Player.PlayerColor currentPlayerColor = fragment.game.getCurrentPlayer().getPlayerColor();
        List<Player> players = fragment.game.getPlayers();
        int lastPlayerOrdinal = players.get(players.size()-1).getPlayerColor().ordinal();
        // The bump happens while getCurrentPlayer still reports the old turn and before addPlayer
        // changes the list; for example, current index 1 and a new color whose ordinal is below
        // the current player's gives index 2.
        if(color.ordinal() < currentPlayerColor.ordinal()) {
            int curIdx = fragment.game.getCurrentPlayerIndex();
            fragment.game.setCurrentPlayerIndex(curIdx+1);
        }

        fragment.game.addPlayer(player);
        fragment.showPlayerInfo(player);

        fragment.createTokenViews();

        int localGameMode = fragment.game.getLocalGameMode();
        String fileName = "quick_mode_lock.json";

        if (SnakesLadderFragment.screenPositions != null && !(localGameMode == 0)) {
            LottieAnimationView animationView = new LottieAnimationView(fragment.getHostActivity());

            // Set width and height of animation view
           int width = fragment.cellSize * 2;
            int height = (int) (fragment.cellSize * 1.4);
            int xAdjust = width - fragment.cellSize;
            int yAdjust = height - fragment.cellSize;
            ViewLayoutHelper.setSize(width, height, animationView);

            fragment.lockParent.addView(animationView);
            int[] yardPositionCoOrdinates = null;
                // The view is stored in this color's fragment field so PlayerAnimationListener can
                // give it the loaded composition; a color outside these four leaves the view
                // unpositioned and unreferenced.
                switch (player.getPlayerColor()) {
                    case GREEN: {
                        yardPositionCoOrdinates = SnakesLadderFragment.screenPositions.get(59);
                      fragment.greenBloodyHandsAnim =animationView;
                    }
                    break;
                    case YELLOW: {
                        yardPositionCoOrdinates = SnakesLadderFragment.screenPositions.get(65);
                       fragment.yellowBloodyHandsAnim=animationView;
                    }
                    break;
                    case BLUE: {
                        yardPositionCoOrdinates = SnakesLadderFragment.screenPositions.get(71);
                       fragment.blueBloodyHandsAnim=animationView;
                    }
                    break;
                    case RED: {
                        yardPositionCoOrdinates = SnakesLadderFragment.screenPositions.get(52);
                     fragment.redBloodyHandsAnim=animationView;
                    }
                    break;
                    default:
                        break;
                }

                // Shifting by half the overflow centres the view on a cell-sized box at the stored
                // position; with the numbers above it sits 25 px left and 10 px up, and integer
                // division drops the half pixel of odd overflows.
                if (yardPositionCoOrdinates != null) {
                    animationView.setX(yardPositionCoOrdinates[0] - (xAdjust / 2));
                    animationView.setY(yardPositionCoOrdinates[1] - (yAdjust / 2));
                }
            }
        // The asset loads whether or not a view was made above, and the listener applies it only
        // if this color's field is non-null when loading finishes.
        LottieCompositionFactory.fromAsset(fragment.getHostContext(), fileName).addListener(new PlayerAnimationListener(fragment,player));
        }
    }
