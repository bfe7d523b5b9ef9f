/*
 * Click handler for the language dialog's OK button; each click calls the stored dialog's
 * overridden dismiss, which may also notify its dismissListener.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final LanguageSelectorDialog dialog;

    public DismissClickListener(LanguageSelectorDialog languageSelectorDialog) {
        this.dialog = languageSelectorDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
