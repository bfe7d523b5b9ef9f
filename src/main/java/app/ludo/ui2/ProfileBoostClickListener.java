package app.ludo.ui2;

import app.ludo.SoundManager;

public final class ProfileBoostClickListener implements HomeFragment.AnimationCallback {
	public final ProfileFragment fragment;

	@Override
	public final void onFinished() {
		ProfileFragment profileFragment = this.fragment;
		int defaultValue = ProfileFragment.DEFAULT_VALUE;
		// Plays the tap sound and navigates only while still attached. It uses the same screen tag
		// as ProfileClickListener but opens the edit screen (25).
		if (profileFragment.getContext() != null && profileFragment.isAdded()) {
			SoundManager.getInstance().playButtonTap(profileFragment.getContext());
			FragmentNavigator.getInstance().navigateTo(profileFragment.getActivity(), 25, true, "profile_screen", null);
		}
	}

	public ProfileBoostClickListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}
}
