/*
 * Dismiss listener that passes each dismissal of its dialog on to GameFragment2's
 * dismissRankDialog.
 */
package app.ludo.ui2;

import android.content.DialogInterface;

public final class GameDismissListener2 implements DialogInterface.OnDismissListener {

	public final GameFragment2 game;

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		GameFragment2 game = this.game;
		String tag = GameFragment2.TAG;
		game.dismissRankDialog();
	}

	public GameDismissListener2(GameFragment2 gameFragment) {
		this.game = gameFragment;
	}
}
