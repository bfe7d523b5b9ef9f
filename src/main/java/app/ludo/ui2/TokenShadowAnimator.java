/*
 * Adds a pulsing shadow for the token at tokenIndex. A square container of side arrowOffset holds
 * a colour-matched shadow image and is placed on animatingArea at the token's position from
 * GameFragment2.positionMap. A 0-to-1 ValueAnimator then feeds FadeUpdateListener for that image.
 */
package app.ludo.ui2;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bsw.games.apnaludo.R;

public class TokenShadowAnimator implements Runnable {
    public final GameFragment2 screen;
    public final int tokenIndex;

    public TokenShadowAnimator(GameFragment2 screen, int tokenIndex) {
        this.screen = screen;
        this.tokenIndex = tokenIndex;
    }

    @Override public void run() {
        // Nothing is added when the fragment has no context or no positions are known yet.
        if (screen.getContext() == null || GameFragment2.positionMap == null || GameFragment2.positionMap.isEmpty())
            return;

        FrameLayout shadowContainer = new FrameLayout(screen.getContext());
        shadowContainer.setLayoutParams(new FrameLayout.LayoutParams(screen.arrowOffset, screen.arrowOffset));

        // The shadow is 80% of the container with a 10% top-left margin, so it sits centred. With
        // arrowOffset 100, size is 80 and margin is 10, which leaves 10 on each side.
        int size = (int) (screen.arrowOffset * 0.8d);
        ImageView shadowView = new ImageView(screen.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        int margin = (int) (screen.arrowOffset * 0.1d);

        params.setMargins(margin, margin, 0, 0);
        shadowView.setLayoutParams(params);

        // The colour follows whoever holds the turn, not the token at tokenIndex; any colour not
        // listed gets the plain shadow.
        switch (screen.game.getCurrentPlayer().getPlayerColor()) {
            case GREEN:
                shadowView.setImageResource(R.drawable.token_green_shadow);
                break;
            case BLUE:
                shadowView.setImageResource(R.drawable.token_blue_shadow);
                break;

            case YELLOW:
                shadowView.setImageResource(R.drawable.token_yellow_shadow);
                break;

            case ORANGE:
                shadowView.setImageResource(R.drawable.token_orange_shadow);
                break;

            case PURPLE:
                shadowView.setImageResource(R.drawable.token_purple_shadow);
                break;

            case RED:
                shadowView.setImageResource(R.drawable.token_red_shadow);
                break;

            default:
                shadowView.setImageResource(R.drawable.token_shadow);
                break;
        }

        // Hidden until the animation is set up
        shadowView.setVisibility(View.INVISIBLE);
        shadowContainer.addView(shadowView);
        screen.animatingArea.addView(shadowContainer);

        // If the index has no position, the container stays attached but its image stays invisible
        // and no animation starts.
        int[] position = (int[]) GameFragment2.positionMap.get(tokenIndex);
        if (position != null) {
            
            // Centres the container on the point: boardOffsetX 20, position 300 and arrowOffset
            // 100 give x = 20 + 300 - 50 = 270.
            shadowContainer.setX((float) (screen.boardOffsetX + position[0] - (screen.arrowOffset / 2)));
            shadowContainer.setY((float) (screen.boardOffsetY + position[1] - (screen.arrowOffset / 2)));

            // Define animation duration
            long stepDuration = (long) (85 + 85 * (screen.getScaledViewSize() / 100f));

            ValueAnimator fullPulseAnimation = ValueAnimator.ofFloat(0f, 1f);
            fullPulseAnimation.addUpdateListener(new FadeUpdateListener(screen, shadowView)); // Pass the shadow view to the listener

            // Set visibility to VISIBLE for the shadow view
            shadowView.setVisibility(View.VISIBLE);
            
            // Set animation duration and start delay
            fullPulseAnimation.setDuration(stepDuration * 2);
            // stepDuration is 85 ms plus 85 ms times getScaledViewSize()/100, truncated. At 50 it
            // is 127, so the pulse lasts 254 ms after a 63 ms delay.
            fullPulseAnimation.setStartDelay(stepDuration / 2);
            fullPulseAnimation.start();
        }
    }
}
