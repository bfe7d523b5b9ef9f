package app.ludo.ui;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.game.Player;

import app.dialog.TwoButtonDialog;

/**
 * Holds the fragment for the add-player dialog's player selector: the bot button picks a computer
 * player, any other a person.
 */
public class GameCallbackListener implements TwoButtonDialog.SelectionListener {

    public final SnakesLadderFragment activity;

    public GameCallbackListener(SnakesLadderFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerSelected(int selectedId) {
        activity.playerType = selectedId == R.id.bot_radioButton ? Player.PlayerType.AI : Player.PlayerType.NORMAL;
    }
}
