package app.ludo.ui;

import app.dialog.AddPlayerDialog;

/**
 * Holds the fragment for AddPlayerDialog callbacks and declares no methods of its own.
 */
public class GameCallbackListener implements AddPlayerDialog.Callback {

    public final SnakesLadderFragment activity;

    public GameCallbackListener(SnakesLadderFragment activity) {
        this.activity = activity;
    }
}
