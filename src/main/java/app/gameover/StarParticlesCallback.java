package app.gameover;

import b2.g_2;
import b2.o;

public class StarParticlesCallback implements o {
    public final GameOverDialog dialog;

    public StarParticlesCallback(GameOverDialog dialog) { this.dialog = dialog; }

    @Override
    public void a(Object o) {
        g_2 composition = (g_2) o;
        // Same guards as the blast callback: context, composition and bound view must all be
        // present.
        if(StarParticlesCallback.this.dialog.getContext() != null && composition != null && StarParticlesCallback.this.dialog.starParticlesAnimation != null) {
            StarParticlesCallback.this.dialog.starParticlesAnimation.setComposition(composition);
            // -1 repeats the particle loop indefinitely, unlike the single-shot blast.
            StarParticlesCallback.this.dialog.starParticlesAnimation.setRepeatCount(-1);
            StarParticlesCallback.this.dialog.starParticlesAnimation.h();
        }

    }
}
