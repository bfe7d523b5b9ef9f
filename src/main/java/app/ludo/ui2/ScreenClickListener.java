package app.ludo.ui2;

import android.view.View;

import app.ludo.SoundManager;

/** Click listener for the color selector screen (kind 0) and the home screen (other kinds) */
public final class ScreenClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ScreenClickListener(androidx.fragment.app.Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 is treated as the home screen, so target must match kind or the
        // cast throws ClassCastException.
        switch (kind) {
            case 0: screen_onClick_0((ColorSelectorFragment) target, view); break;
            default: screen_onClick_1((HomeFragment) target, view); break;
        }
    }

    /** Animates the private mode button, then runs ComingSoonAction */
    private static void screen_onClick_1(HomeFragment screen, View view) {
        screen.startPressAnimation(screen.privateModeParent, new ComingSoonAction(screen));
    }

    /** Pops the game screens off the back stack and opens home if it is not there */
    private static void screen_onClick_0(ColorSelectorFragment screen, View view) {
        // Play button tap sound
        SoundManager.getInstance().playButtonTap(screen.getContext());

        // Nothing is popped unless getActivity() is non-null and isAdded() holds, and isStateSaved() being true also skips
        // it.
        if (null != screen.getActivity() && screen.isAdded()) {
            if (!screen.isStateSaved()) {
                screen.getActivity().getSupportFragmentManager().popBackStack("game", 1);
                screen.getActivity().getSupportFragmentManager().popBackStack("colorSelectorScreenComputer", 1);
                screen.getActivity().getSupportFragmentManager().popBackStack("multiPlayerScreen", 1);

                // Home is opened only when H("home") returns null, so an existing home entry is
                // not added twice.
                if (null == screen.getActivity().getSupportFragmentManager().findFragmentByTag( "home"))
                {
                    FragmentNavigator.getInstance().navigateTo(screen.getActivity(), 1, true, "home", null);
                }

            }
        }
    }
}
