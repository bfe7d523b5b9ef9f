/*
 * Asks the user for a name under which to save a game and offers the save time as a hint. The
 * timestamp string is parsed as epoch milliseconds and formatted both for the hint and for the
 * date handed to the listener. mode picks the background and which saved-game table is checked for
 * name clashes: 0 checks saveGameLudo and any other value checks saveGameSL. A text watcher
 * mirrors the typed text into name, and the confirm button either rejects a taken name with a
 * toast or calls onConfirm and then onComplete. Nothing here dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.jaldarix.ludooffline.databases.Database;
import com.bsw.games.apnaludo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.ludo.AppUtils;
import app.ludo.ToastHelper;

public class SaveGameDialog extends Dialog {

    /**
     * Epoch milliseconds as decimal text. onCreate throws NumberFormatException if the text does
     * not parse.
     */
    public String timestamp;
    /**
     * Holds the latest text from the input field and stays null until the user types.
     */
    public String name = null;
    public Context context;
    public String dateText;
    public SaveGameListener listener;
    /**
     * Only the value 1 selects the snakeladders background. 0 checks saveGameLudo for clashes, and
     * any other value checks saveGameSL.
     */
    public int mode;


    public SaveGameDialog(Context context, int mode, String timestamp) {
        super(context, R.style.SlidingDialog);
        this.timestamp = timestamp;
        this.mode = mode;
        this.context = context;
    }

    public Button yesButton, noButton;
    public EditText nameInput;
    public View bodyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_game_dialog);

        try {
            final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            if (lp != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        bodyView = findViewById(R.id.body);
        nameInput = findViewById(R.id.editext);
        // Parsing happens here instead of in the constructor, so a bad timestamp fails when the
        // dialog is created.
        long time = Long.parseLong(timestamp);
        String hint;
        // SimpleDateFormat uses the default locale and time zone. hh is a 12-hour field, and a
        // adds the AM/PM marker.
        dateText = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date(time));
        hint = dateText;
        nameInput.setHint(hint);
        if (mode == 1) {
            bodyView.setBackground(getContext().getResources().getDrawable(R.drawable.snakeladders_popup_bg2));
        } else {
            bodyView.setBackground(getContext().getResources().getDrawable(R.drawable.popup_bg_new));
        }

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clash check uses the trimmed name. An all-space name passes this check and
                // is treated as empty below. Without a context, no lookup runs and the save goes
                // ahead.
                if (name != null && name.length() > 0) {
                    String check = name.trim();
                    boolean exists = false;
                    String msg = "";
                    if (context != null) {
                        if (mode == 0) {
                            // A non-null lookup result means a save with that name already exists.
                            if (Database.getInstance(context).saveGameLudo().getGameFromName(check) != null) {
                                exists = true;
                            }
                            msg = context.getResources().getString(R.string.name_already_exist);
                        } else {
                            if (Database.getInstance(context).saveGameSL().getGameFromGameName(check) != null) {
                                exists = true;
                            }
                            msg = context.getResources().getString(R.string.name_already_exist);
                        }
                    }
                    // A clash shows the toast and returns, leaving the dialog open without calling
                    // the listener.
                    if (exists) {
                        ToastHelper.getInstance().show(msg);
                        return;
                    }
                }
                // A non-blank name is passed untrimmed. A blank or missing name passes null, so
                // the listener receives only the date.
                if (listener != null && name != null && !name.trim().isEmpty() && name.length() > 0) {
                    listener.onConfirm(name, dateText);
                    if (listener != null)
                        listener.onComplete();
                } else if (listener != null) {
                    listener.onConfirm(null, dateText);
                    if (listener != null)
                        listener.onComplete();
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only notifies the listener.
                if (listener != null)
                    listener.onCancelled();
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Every edit overwrites name, so clearing the field leaves an empty string rather
                // than null.
                if (charSequence != null) {
                    name = charSequence.toString();
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * On save, onConfirm is called and then onComplete. The no button calls onCancelled.
     */
    public interface SaveGameListener {
        void onCancelled();

        void onConfirm(String name, String date);

        void onComplete();
    }

}
