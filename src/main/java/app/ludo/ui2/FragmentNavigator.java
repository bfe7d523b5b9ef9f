/*
 * Builds the fragment for a numeric screen code, attaches the optional data string under the
 * "data" argument key, and swaps it into R.id.screenHolder with slide and fade animations. One
 * shared navigator comes from getInstance. Its transactionsEnabled flag decides whether anything
 * is committed, so it must be set true before navigation has any effect. Any exception while
 * building or committing is logged and swallowed rather than thrown to the caller.
 */
package app.ludo.ui2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bsw.games.apnaludo.R;

import app.ludo.AppUtils;
import app.ludo.ui.SnakesLadderFragment;

public class FragmentNavigator {

    /**
     * Created lazily by getInstance on first use and then shared by every caller.
     */
    public static FragmentNavigator instance;

    /**
     * False by default, so navigateTo builds a transaction but commits nothing until this is set.
     */
    public boolean transactionsEnabled;

    public static FragmentNavigator getInstance() {
        if (instance == null) instance = new FragmentNavigator();
        return instance;
    }

    public void navigateTo(FragmentActivity activity, int code, boolean addToBackStack, String tag, String data) {

        try {

            Fragment fragment;

            // Unknown codes fall back to HomeFragment, so code 2 shows the same screen as code 1.
            switch (code) {
                case 1:
                    fragment = new HomeFragment();
                    break;
                case 3:
                    fragment = new GameFragment();
                    break;
                case 7:
                    fragment = new ColorSelectorFragment();
                    break;
                case 22:
                    fragment = new ProfileFragment();
                    break;
                case 24:
                    fragment = new GameFragment2();
                    break;
                case 25:
                    fragment = new EditProfileFragment();
                    break;
                case 26:
                    fragment = new ExitDialogFragment();
                    break;
                case 27:
                    fragment = new SnakesLadderFragment();
                    break;
                case 28:
                    fragment = new CountrySelectorFragment();
                    break;
                default:
                    fragment = new HomeFragment();
                    break;
            }

            if (data != null) {

                Bundle bundle = new Bundle();

                bundle.putString("data", data);

                fragment.setArguments(bundle);
            }

            FragmentManager manager = activity.getSupportFragmentManager();

            FragmentTransaction transaction = manager.beginTransaction();

            // Enter, exit, pop-enter and pop-exit animations, in that order; the pop pair plays
            // when the back stack is popped.
            transaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out);

            if (addToBackStack) {

                transaction.addToBackStack(tag);
            }

            if (transactionsEnabled) {

                transaction.replace(R.id.screenHolder, fragment, tag);

                transaction.commit();
            }

        } catch (Exception exception) {

            AppUtils.logException(exception);
        }
    }
}
