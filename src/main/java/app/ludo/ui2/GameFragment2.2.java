package app.ludo.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game5P;
import java.util.HashMap;

public class GameFragment2 extends androidx.fragment.app.n_2 {

    public LottieAnimationView iconRed;
    public LottieAnimationView iconOrange;
    public LottieAnimationView iconPurple;

    public LottieAnimationView blueBloodyAnim, greenBloodyAnim;
    public LottieAnimationView finishAnimation;
    // Board square index -> on-screen {x, y} position
    public static HashMap<Integer, int[]> positionMap;

    public boolean isEndGameShown;
    public boolean isAiSkipping;

    public Game5P game;
    public int boardOffsetX;
    public int boardOffsetY;
    public int playerCount;
    public int arrowOffset = 0;
    public TimerProgress blueTimer;
    public boolean hasAnimated;
    public boolean isAutoMode = false;

    public TextView labelText;
    public TextView captionText;

    public ImageView arrowImage1;
    public ImageView arrowImage2;
    public ImageView arrowImage3;
    public ImageView arrowImage4;
    public int activeHighlight;

    /**
     * Resets activeHighlight to 0 along with hiding all four arrows. INVISIBLE keeps each arrow's
     * layout space, so showing it again does not shift other views.
     */
    public final void hideArrows() {
        activeHighlight = 0;
        arrowImage1.setVisibility(View.INVISIBLE);
        arrowImage2.setVisibility(View.INVISIBLE);
        arrowImage3.setVisibility(View.INVISIBLE);
        arrowImage4.setVisibility(View.INVISIBLE);
    }

    // Places the star animations on their board squares; the squares differ when playerCount is 2.
    public static void layoutPieces(GameFragment2 fragment) {
        // When the local game mode is 0, nothing is moved and the views keep their current
        // positions.
        if (fragment.game.getLocalGameMode() != 0) {

            // Half of each size is subtracted below to centre a view on its square. For example,
            // arrowOffset 25 gives 50 wide and 37 tall (1.5 × 25 truncated). If arrowOffset is
            // still 0, the view's top-left corner lands on the square.
            int animSize = fragment.arrowOffset * 2;
            int animSize2 = (int) (fragment.arrowOffset * 1.5);

            LottieAnimationView playerToken = fragment.iconRed;

            if (playerToken != null) {
                // In two-player mode every square used here is 13 lower than otherwise (65 vs 78),
                // except iconPurple, which always uses 109.
                int[] pos = positionMap.get(fragment.playerCount == 2 ? 65 : 78);

                // A square missing from the shared static positionMap leaves that view unmoved.
                if (pos != null) {
                    // Float division keeps the half pixel, so 37 / 2f is 18.5.
                    fragment.iconRed.setX(fragment.boardOffsetX + pos[0] - animSize / 2f);
                    fragment.iconRed.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2f);
                }
            }

            if (fragment.blueBloodyAnim != null) {
                int[] pos = positionMap.get(fragment.playerCount == 2 ? 90 : 103);

                if (pos != null) {
                    fragment.blueBloodyAnim.setX(fragment.boardOffsetX + pos[0] - animSize / 2);
                    fragment.blueBloodyAnim.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2);
                }
            }

            if (fragment.greenBloodyAnim != null) {
                int[] pos = positionMap.get(fragment.playerCount == 2 ? 72 : 85);

                if (pos != null) {
                    fragment.greenBloodyAnim.setX(fragment.boardOffsetX + pos[0] - animSize / 2);
                    fragment.greenBloodyAnim.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2);
                }
            }

            if (fragment.finishAnimation != null) {
                int[] pos = positionMap.get(fragment.playerCount == 2 ? 78 : 91);

                if (pos != null) {
                    fragment.finishAnimation.setX(fragment.boardOffsetX + pos[0] - animSize / 2);
                    fragment.finishAnimation.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2);
                }
            }

            if (fragment.iconOrange != null) {
                int[] pos = positionMap.get(fragment.playerCount == 2 ? 84 : 97);

                if (pos != null) {
                    fragment.iconOrange.setX(fragment.boardOffsetX + pos[0] - animSize / 2);
                    fragment.iconOrange.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2);
                }
            }

            if (fragment.iconPurple != null) {
                int[] pos = positionMap.get(109);
                if (pos != null) {
                    fragment.iconPurple.setX(fragment.boardOffsetX + pos[0] - animSize / 2);
                    fragment.iconPurple.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2);
                }
            }
        }
    }
}
