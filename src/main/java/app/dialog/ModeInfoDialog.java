/*
 * Dialog explaining the three game modes: onCreate sizes the window to full width, binds three
 * description views and a close button, and fills each description with three rule strings from
 * resources. The close button dismisses through ModeInfoDismissListener; nothing else here changes
 * state.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ludo.AppUtils;

import com.bsw.games.apnaludo.R;

public class ModeInfoDialog extends Dialog {

    public TextView classicDesc;
    public TextView quickDesc;
    public TextView challengeDesc;
    public View closeButton;

    public ModeInfoDialog(@NonNull Context context) {
        super(context, R.style.SlidingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mode_info);
        try {
            // Same full-width, content-height sizing as the mode chooser; errors are logged and
            // the default size is kept.
            WindowManager.LayoutParams lq = getWindow().getAttributes();
            if (lq != null) {
                lq.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lq.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(lq);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        classicDesc = findViewById(R.id.classic_desc);
        quickDesc = findViewById(R.id.quick_desc);
        challengeDesc = findViewById(R.id.challenge_desc);
        closeButton = findViewById(R.id.close_exitDialog);

        closeButton.setOnClickListener(new ModeInfoDismissListener(this));

        // The pattern yields two dash-led lines and a closing starred line, separated by blank
        // lines; only the first line starts with a space.
        String classicString = String.format(" - %s\n\n- %s\n\n* %s",
                                    getContext().getString(R.string.local_rule_not_necessary_kill_to_enter_home),
                                    getContext().getString(R.string.local_rule_first_player_move_all_token_first_rank),
                                    getContext().getString(R.string.local_rule_other_basic_applied));

        classicDesc.setText(classicString);

        // Quick swaps in the necessary_kill and move_one_token strings; the final basic-rules line
        // is shared by all three modes.
        String quickStringDesc = String.format(" - %s\n\n- %s\n\n* %s",
                getContext().getString(R.string.local_rule_necessary_kill_to_enter_home),
                getContext().getString(R.string.local_rule_first_player_move_one_token_first_rank),
                getContext().getString(R.string.local_rule_other_basic_applied));

        quickDesc.setText(quickStringDesc);

        // Challenge reuses quick's kill string but replaces the ranking line with
        // local_rule_joint_token.
        String challengeStringDesc = String.format(" - %s\n\n- %s\n\n* %s",
                getContext().getString(R.string.local_rule_necessary_kill_to_enter_home),
                getContext().getString(R.string.local_rule_joint_token),
                getContext().getString(R.string.local_rule_other_basic_applied));

        challengeDesc.setText(challengeStringDesc);
    }
}
