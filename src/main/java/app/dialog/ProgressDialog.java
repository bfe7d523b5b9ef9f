/*
 * Spinner dialog with an optional caption, using the progressTheme style and tinting the
 * indeterminate drawable with the newYellowBlock color.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bsw.games.apnaludo.R;

public class ProgressDialog extends Dialog {
    /**
     * Read only in onCreate, which runs when the dialog is first created, so set it before the
     * first show; later changes never reach the text view.
     */
    public CharSequence message;

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.progressTheme);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.newYellowBlock), PorterDuff.Mode.SRC_IN);

        TextView textView = (TextView) findViewById(R.id.progressText);

        // A null message hides the caption view entirely instead of leaving an empty line.
        if (message != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
