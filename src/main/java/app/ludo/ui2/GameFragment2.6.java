package app.ludo.ui2;

import android.widget.TextView;
import androidx.fragment.app.n_2;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.bsw.games.apnaludo.R;
import app.dialog.TwoButtonDialog;

/**
 * Holds the game screen's name labels and the board rotation that decides which label shows each
 * player's progress.
 */
public class GameFragment2 extends n_2 {

	/**
	 * Only 2 and 3 select a label table in showPlayerProgress; other values leave every label
	 * unchanged.
	 */
	public int playerCount;

	/**
	 * Two-player tables place colors on five labels and step by 72 (5 × 72 = 360). Three-player
	 * tables use six labels and step by 60 (6 × 60 = 360). The value must equal a listed rotation
	 * exactly for its table to apply.
	 */
	public float boardRotation;

	public TwoButtonDialog listener;


	/**
	 * These labels stand for places on screen, not colors. Which color a label shows depends on
	 * playerCount and boardRotation together. Labels One to Five serve both player counts, and Six
	 * is only written for three players.
	 */
	public TextView nameLabelOne,nameLabelTwo,nameLabelThree,nameLabelFour,nameLabelFive,nameLabelSix;
	


	/**
	 * volatile makes a newly assigned reference visible to other threads at once. It does not make
	 * changes inside the Token itself atomic or visible.
	 */
	public volatile Token movingKilledToken;


	// Shows the player's progress next to the name label that sits at the player's seat for the current board rotation
	public final void showPlayerProgress(Player player, int progress) {

		// boardRotation is a float compared with ==, so only an exact value selects a table. For
		// two players, an unmatched value falls to the last two-player branch. For three players,
		// an unmatched value updates nothing. Any playerCount other than 2 or 3 also updates
		// nothing.
		if (playerCount == 2 && boardRotation == 0) {
			// Each rotation has its own color-to-label table, so adding a color or a rotation
			// means editing every matching table. Two-player tables never handle PURPLE and never
			// write nameLabelSix.
			switch (player.getPlayerColor()){
				case RED:
					// The text is the robo or player string followed by the progress in
					// parentheses; progress 45 appends "(45%)". progress is not clamped, so 120
					// shows "(120%)" and -5 shows "(-5%)". player, its color and its type must be
					// non-null, because a switch on a null enum throws NullPointerException. The
					// label picked must already be bound.
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}
		else if (playerCount == 2 && boardRotation == 216) {
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 2 && boardRotation == 72) {
			switch (player.getPlayerColor()){
				case RED:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 2 && boardRotation == 288) {
			switch (player.getPlayerColor()){

				case RED :
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case GREEN:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case BLUE:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case YELLOW:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case ORANGE:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

			}
		}

		else if (playerCount == 2) {
			// Any two-player rotation other than 0, 72, 216 and 288 lands in this table. It has no
			// YELLOW or PURPLE case, so a player of either color leaves every label unchanged, and
			// nameLabelFive is never set from here.
			switch (player.getPlayerColor()){

				case RED :
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case GREEN:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case BLUE:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case ORANGE:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

			}
		}

		else if (playerCount == 3 && boardRotation == 1) {
			// The first three-player table matches a rotation of 1, not 0, so a three-player board
			// at rotation 0 updates no label.
			switch (player.getPlayerColor()) {
				case RED:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 3 && boardRotation == 60) {
			// Every three-player table sends all six colors to six different labels, so each label
			// shows exactly one color. A change to one case must swap with another case to keep
			// that true.
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 3 && boardRotation == 120) {
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 3 && boardRotation == 180) {
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 3 && boardRotation == 240) {
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 3 && boardRotation == 300) {
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}
	}

}
