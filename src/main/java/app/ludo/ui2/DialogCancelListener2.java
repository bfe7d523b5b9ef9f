/*
 * Cancel handler for the dice dialog on GameFragment. It clears the dialog's activity reference,
 * then runs the stored listener's onNegative, so cancelling acts like a negative answer.
 */
package app.ludo.ui2;

import android.content.DialogInterface;

import app.dialog.ExitDialog;

public class DialogCancelListener2 implements DialogInterface.OnCancelListener {

	public final GameFragment screen;

	public DialogCancelListener2(GameFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		ExitDialog dialog = screen.diceDialog;
		// Each step is skipped when its field is null.
		if (dialog != null) {	
			dialog.activityRef.clear();
		}
		ExitDialog.ExitDialogListener listener = screen.diceDialogListener;
		if (listener != null) {
			listener.onNegative();
		}
	}
}
