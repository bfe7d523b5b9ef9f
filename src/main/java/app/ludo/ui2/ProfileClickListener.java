/*
 * After the home-screen animation finishes, navigates to screen 22 under the "profile_screen" tag,
 * but only while the fragment is attached and has a context.
 */
package app.ludo.ui2;

public class ProfileClickListener implements HomeFragment.AnimationCallback {

    public final HomeFragment fragment;
    public ProfileClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onFinished() {
        if (fragment.getContext() != null && fragment.isAdded()) {
            FragmentNavigator.getInstance().navigateTo(fragment.getActivity(), 22, true, "profile_screen", null);
        }
    }
}
