package app.ludo.ui2;

public class RefreshRunnable implements Runnable {
    public final GameFragment screen;

    public RefreshRunnable(GameFragment gameFragment) {
        this.screen = gameFragment;
    }

    @Override
    public void run() {
        // Skipped when screen.getContext() is null, so a late post does not touch the screen.
        if (this.screen.getContext() == null) {
            return;
        }
        this.screen.cancelTicker();
    }
}
