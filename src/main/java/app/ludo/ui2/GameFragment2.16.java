package app.ludo.ui2;

import android.view.View;
import android.widget.TextView;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import app.dialog.TwoButtonDialog;
import app.time.StringConcat;

/**
 * Fragment that writes each player's name label into the on-screen seat its color occupies for the
 * current board rotation. Five-color boards turn in 72-degree steps and six-color boards in
 * 60-degree steps, so every seat label in turn can show any color.
 */
public class GameFragment2 extends androidx.fragment.app.n_2 {

    public View farSlotView;
    /**
     * Read by updatePlayerLabel and compared with exact float equality. Only 0, 72, 144, 216 and
     * 288 (five-color tables) and 1, 60, 120, 180, 240 and 300 (six-color tables) map a color to a
     * label. Any other value, such as 360 or 71.99, sets no label.
     */
    public float boardRotation;
    public TwoButtonDialog listener;
    /**
     * The six seat labels, named One to Six. Each rotation table sends every color it lists to a
     * different label, so no two colors share a label within one rotation.
     */
    public TextView nameLabelOne;
    public TextView nameLabelThree;
    public TextView nameLabelFour;
    public TextView nameLabelFive;
    /**
     * Written only by the six-color tables (rotation 1, 60, 120, 180, 240, 300). At the five-color
     * rotations it keeps whatever text it had.
     */
    public TextView nameLabelSix;
    public TextView nameLabelTwo;
    public TimerProgress farTimer;


    // Writes the player's label into the seat that the current board rotation gives its color.
    public final void updatePlayerLabel(final Player player) {

        // The rotation is read once, so every comparison below tests the same value even if the
        // field changes while this runs.
        float rotation = boardRotation;
        // 0f selects the five-color table. It is a separate branch from 1f, which selects the
        // six-color one. A six-color game held at 0f gets the five-color mapping, so PURPLE gets
        // no label and nameLabelSix is never written. At 0f: RED to Two, GREEN to One, BLUE to
        // Three, YELLOW to Four, ORANGE to Five.
        if (rotation == 0f) {
            // Switching on a null enum throws NullPointerException, so a player with no color
            // fails here before any label is touched.
            switch (player.getPlayerColor()) {
                case RED: {
                    // Only PlayerType.AI gets the robo string. Every other type, whatever it is,
                    // gets the player string. A null type throws here because equals is called on
                    // it.
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        // A fresh builder per label, so no text carries over from an earlier call
                        // or color.
                        StringBuilder builder = new StringBuilder();
                        // The opening "(" goes to the helper, and the matching close is appended
                        // afterwards. Whatever the helper writes therefore sits between the string
                        // resource and the "%)" added next.
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        // Appended after the helper returns, so every label in this method ends in
                        // "%)". The "(" passed in and this suffix must stay paired, or the shown
                        // text loses its closing parenthesis.
                        String text = builder.append("%)").toString();
                        // The label is chosen by color and rotation only. The AI branch and the
                        // non-AI branch below always write the same label and differ only in the
                        // string resource.
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    // Each case ends in a break, so a color writes one label and never falls
                    // through into the next color's label.
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                // PURPLE has no case in the five-color tables. It, and any other color not listed,
                // lands here and sets nothing, though showStatsPanel still runs at the end.
                default:
                    break;
            }
        } else if (rotation == 72f) {
            // Rotation 72: RED to One, GREEN to Four, BLUE to Two, YELLOW to Five, ORANGE to
            // Three. Across the five-color tables, each 72-degree step moves every color one seat
            // along the ring Two, One, Four, Five, Three and back to Two. For example, RED goes
            // from Two at 0 to One at 72 to Four at 144. A new five-color table must keep this
            // ring, or two colors would land on the same label.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 144f) {
            // Rotation 144, two steps along the five-seat ring: RED to Four, GREEN to Five, BLUE
            // to One, YELLOW to Three, ORANGE to Two.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 216f) {
            // Rotation 216, three steps along the five-seat ring: RED to Five, GREEN to Three,
            // BLUE to Four, YELLOW to Two, ORANGE to One.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 288f) {
            // Rotation 288, four steps along the five-seat ring: RED to Three, GREEN to Two, BLUE
            // to Five, YELLOW to One, ORANGE to Four. One more 72-degree step would bring every
            // color back to its seat at 0.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 1f) {
            // 1f selects the six-color table at its starting position. It is compared exactly like
            // the angles, so 0f here would pick the five-color table instead. At 1f: RED to Two,
            // GREEN to One, BLUE to Five, YELLOW to Four, ORANGE to Six, PURPLE to Three. Each
            // 60-degree step moves every color one seat along the ring Two, One, Four, Six, Five,
            // Three and back to Two.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        // ORANGE takes nameLabelSix here. In the five-color table at 0f, ORANGE
                        // used Five, so the same color lands on a different label depending on
                        // which table applies.
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                // PURPLE appears only in the six-color tables. In those it always gets one of the
                // six labels.
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 60f) {
            // Rotation 60, one step along the six-seat ring: RED to One, GREEN to Four, BLUE to
            // Three, YELLOW to Six, ORANGE to Five, PURPLE to Two.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 120f) {
            // Rotation 120, two steps along the six-seat ring: RED to Four, GREEN to Six, BLUE to
            // Two, YELLOW to Five, ORANGE to Three, PURPLE to One.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 180f) {
            // Rotation 180, three steps along the six-seat ring: RED to Six, GREEN to Five, BLUE
            // to One, YELLOW to Three, ORANGE to Two, PURPLE to Four. Each color sits three seats
            // from where it started at 1f.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 240f) {
            // Rotation 240, four steps along the six-seat ring: RED to Five, GREEN to Three, BLUE
            // to Four, YELLOW to Two, ORANGE to One, PURPLE to Six.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 300f) {
            // Rotation 300, five steps along the six-seat ring: RED to Three, GREEN to Two, BLUE
            // to Six, YELLOW to One, ORANGE to Four, PURPLE to Five. Another 60-degree step would
            // return every color to its seat at 1f, but 360 is not listed here and would set
            // nothing.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Runs on every call, after the label text is set. It runs even when the rotation matched
        // no branch or the color fell to a default case and no label changed.
        showStatsPanel();
    }


}
