package app.dialog;

import animation.AnimationComposition;
import animation.CompositionCallback;

/**
 * Loops the particles animation once its composition has loaded.
 */
public class LoopAnimationLoadListener implements CompositionCallback {

    public final GameOverDialog dialog;

    public LoopAnimationLoadListener(GameOverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompositionLoaded(Object result) {
        AnimationComposition composition = (AnimationComposition) result;

        // Skipped when the dialog has no context, loading gave nothing, or the view is gone.
        if (dialog.getContext() == null || composition == null || dialog.particlesAnimation == null) {
            return;
        }

        dialog.particlesAnimation.setComposition(composition);
        // -1 repeats the animation indefinitely
        dialog.particlesAnimation.setRepeatCount(-1);
        dialog.particlesAnimation.playAnimation();
    }
}
