/*
 * Adds a colored shadow at a token's board position and fades it in and then out with
 * FadeUpdateListener2. It needs a context and a non-empty static boardCoordinates, and otherwise
 * it does nothing.
 */
package app.ludo.ui2;

import android.view.View;
import android.widget.ImageView;

import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;

public class TokenShadowRunnable implements Runnable {
    public final GameFragment screen;
    public final int tokenIndex;

    public TokenShadowRunnable(GameFragment screen, int tokenIndex) {
        this.screen = screen;
        this.tokenIndex = tokenIndex;
    }

    @Override
    public void run() {
        if (screen.getContext() == null) return;
        if (GameFragment.boardCoordinates == null || GameFragment.boardCoordinates.isEmpty()) return;
        android.widget.FrameLayout cam = new android.widget.FrameLayout(screen.getContext());
        cam.setLayoutParams(new android.widget.FrameLayout.LayoutParams(screen.tokenSize, screen.tokenSize));
        // The shadow is 80% of the token, inset 10% on each side, so with tokenSize 100 it is 80
        // px at offset 10 and centered.
        int shadowSize = (int) (screen.tokenSize * 0.8);
        ImageView shadowView = new ImageView(screen.getContext());
        android.widget.FrameLayout.LayoutParams shadowParams = new android.widget.FrameLayout.LayoutParams(shadowSize, shadowSize);
        int inset = (int) (screen.tokenSize * 0.1);
        shadowParams.setMargins(inset, inset, 0, 0);
        shadowView.setLayoutParams(shadowParams);
        // The shadow color follows the current player, not the player who owns tokenIndex.
        Player p = screen.game.getCurrentPlayer();
        switch (p.getPlayerColor()) {
            case RED: shadowView.setImageResource(R.drawable.token_red_shadow); break;
            case BLUE: shadowView.setImageResource(R.drawable.token_blue_shadow); break;
            case GREEN: shadowView.setImageResource(R.drawable.token_green_shadow); break;
            case YELLOW: shadowView.setImageResource(R.drawable.token_yellow_shadow); break;
            default: shadowView.setImageResource(R.drawable.token_shadow);
        }
        shadowView.setVisibility(View.INVISIBLE);
        cam.addView(shadowView);
        screen.animatedViewContainer.addView(cam);
        int[] coords = GameFragment.boardCoordinates.get(tokenIndex);
        // With no coordinates the container is still added, but it is never positioned and its
        // shadow stays invisible.
        if (coords != null) {
             cam.setX(coords[0]);
             cam.setY(coords[1]);
             // For a board size of 1000 this gives 935 ms, so the fade runs 1870 ms after a 467 ms
             // delay.
             long tokenMoveDelay = (long) (screen.computeBoardSize() / 100.0F * 85.0F + 85.0F);
             android.animation.ValueAnimator anim = android.animation.ValueAnimator.ofFloat(0, 1.0f);
             anim.addUpdateListener(new FadeUpdateListener2(screen, shadowView));
             shadowView.setVisibility(View.VISIBLE);
             anim.setDuration(tokenMoveDelay * 2);
             anim.setStartDelay(tokenMoveDelay / 2);
             anim.start();
        }
    }
}
