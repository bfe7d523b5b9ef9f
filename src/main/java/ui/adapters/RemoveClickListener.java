/*
 * Handles a saved game's remove button. After the tap sound, it records the row's timestamp as
 * gameId and the bound position on the owning LoadSaveDialog, and calls dismissConfirmDialog
 * before replacing confirmDialog. It then shows a new two-button confirmation whose result goes to
 * the dialog's confirmListener. Only the sound plays when the adapter has no listener.
 */
package ui.adapters;

import android.view.View;

import app.ludo.SoundManager;
import app.dialog.LoadSaveDialog;
import app.dialog.TwoButtonDialog;

import com.bsw.games.apnaludo.R;

public class RemoveClickListener implements View.OnClickListener {

    public final GameHistoryAdapter owner;

    public final GameHistoryAdapter.GameViewHolder holder;

    /**
     * The index captured when the row was bound, not read again at click time, so it refers to the
     * row's place at bind time.
     */
    public final int position;

    public RemoveClickListener(GameHistoryAdapter owner, GameHistoryAdapter.GameViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        SoundManager.getInstance().playButtonTap(owner.context);

        if (owner.listener != null) {
            String gameId = holder.timestamp.getText().toString();
            int pos = position;
            // The adapter's listener must be a LoadSaveDialog.GameSelectListener, or this cast
            // throws.
            LoadSaveDialog dialog = ((LoadSaveDialog.GameSelectListener) owner.listener).owner;
            dialog.gameId = gameId;
            dialog.position = pos;
            LoadSaveDialog.dismissConfirmDialog(dialog);

            // Ask for confirmation before the saved game is removed
            dialog.confirmDialog = new TwoButtonDialog(dialog.context, dialog.gameType);
            dialog.confirmDialog.titleText = dialog.context.getResources().getString(R.string.remove_games);
            dialog.confirmDialog.messageText = dialog.context.getResources().getString(R.string.you_really_want_to_remove);
            TwoButtonDialog confirmDialog = dialog.confirmDialog;
            // The close button gives the user a way to back out without removing anything.
            confirmDialog.showCloseButton = true;
            confirmDialog.listener = dialog.confirmListener;
            confirmDialog.show();
        }

    }

}
