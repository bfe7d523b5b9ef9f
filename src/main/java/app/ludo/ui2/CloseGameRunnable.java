package app.ludo.ui2;

import app.ludo.SoundManager;

public class CloseGameRunnable implements Runnable {

    public final GameFragment2 fragment;
    public CloseGameRunnable(GameFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Both the sound and the vibration are skipped while fragment.getContext() returns null.
        if (fragment.getContext() != null) {
            SoundManager.getInstance().playOpponentTurn(this.fragment.getContext());
            fragment.vibrateDevice();
        }
    }

}
