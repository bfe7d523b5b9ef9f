package app.ludo.ui2;

import app.ludo.SoundManager;

public class CloseGameRunnable implements Runnable {

    public final GameFragment2 fragment;
    public CloseGameRunnable(GameFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Both the sound and the vibration are skipped while fragment.m() returns null.
        if (fragment.m() != null) {
            SoundManager.getInstance().playOpponentTurn(this.fragment.m());
            fragment.vibrateDevice();
        }
    }

}
