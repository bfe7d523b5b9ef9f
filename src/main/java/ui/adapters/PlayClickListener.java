package ui.adapters;

import android.view.View;

import app.ludo.SoundManager;
import app.dialog.LoadSaveDialog;

/**
 * Starts a saved game. The game id is the row's timestamp text, and the listener must be a
 * GameHistoryAdapter.GameClickListener.
 */
public class PlayClickListener implements View.OnClickListener {

    public final GameHistoryAdapter owner;

    public final GameHistoryAdapter.GameViewHolder holder;

    public PlayClickListener(GameHistoryAdapter owner, GameHistoryAdapter.GameViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        SoundManager.getInstance().playButtonTap(owner.context);

        if (owner.listener != null) {
            String gameId = holder.timestamp.getText().toString();
            int mode = owner.mode;
            int gameType = holder.gameType;
            owner.listener.onGameSelected(gameId, mode, gameType);
        }

    }

}
