/*
 * Bundles unrelated callbacks behind one object. Each method casts target to the type its own role
 * needs, so an instance must wrap the object that matches the interface it is registered for, or
 * the cast throws ClassCastException.
 */
package app.ads;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.dialog.TwoButtonDialog;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;
import app.ludo.ui2.EditProfileFragment;
import app.ludo.ui2.GameFragment2;
import app.ludo.ui2.HomeFragment;
import ui.adapters.LocaleAdapter;

import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

public final class ListenerAdapter implements
        OnPaidEventListener,
        HomeFragment.AnimationCallback,
        LocaleAdapter.LocaleSelectListener,
        TwoButtonDialog.SelectionListener {
    public final Object target;

    public ListenerAdapter(Object o) {
        target = o;
    }

    @Override
    public void onFinished() {
        // In this role target must be an EditProfileFragment; when the animation ends it plays a
        // tap sound and opens the keyboard on the name field.
        EditProfileFragment fragment = (EditProfileFragment) target;
        // Does nothing unless getContext() is non-null and the fragment is visible.
        if (fragment.getContext() != null) {
            if (fragment.isVisible()) {
                SoundManager.getInstance().playButtonTap(fragment.getContext());
                EditText nameField = fragment.nameField;
                if (nameField != null) {
                    // Moves the cursor after the last character, for example to position 3 for
                    // "abc", or to 0 when there is no text.
                    nameField.setSelection(nameField.getText() != null ? nameField.getText().toString().length() : 0);
                    nameField.requestFocus();
                    nameField.setFocusableInTouchMode(true);
                    InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(nameField, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    @Override
    public void onPlayerSelected(int checkedId) {
        // The bot radio button picks an AI player, and any other id falls back to NORMAL.
        GameFragment2 gameFragment = (GameFragment2) target;
        switch (checkedId) {
            case R.id.bot_radioButton:
                gameFragment.currentPlayerType2 = Player.PlayerType.AI;
                break;
            default:
                gameFragment.currentPlayerType2 = Player.PlayerType.NORMAL;
        }
    }


    @Override
    public void onPaidEvent(AdValue adValue) {
        NativeAd nativeAd = (NativeAd) this.target;
        // A null response info or any other exception is caught and logged, so a paid event never
        // throws out of this callback.
        try {
            AdHandler.logPaidImpression(
                    adValue,
                    PrefsManager.getInstance().getExitNativeLudoId(),
                    nativeAd.getResponseInfo().getMediationAdapterClassName());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }
}
