package app.ludo.ui2;

import app.ludo.SoundManager;

public class LogoutRunnable implements Runnable {
    public final GameFragment screen;

    public LogoutRunnable(GameFragment gameFragment) {
        this.screen = gameFragment;
    }

    @Override
    public void run() {
        // Sound and vibration both need screen.getContext() to be non-null; otherwise the run does nothing.
        if (this.screen.getContext() == null) {
            return;
        }
        SoundManager.getInstance().playOpponentTurn(this.screen.getContext());
        this.screen.vibrate();
    }
}
