/*
 * Runs once a home-screen animation finishes and opens the achievements screen through the
 * activity. If the Google account lacks the activity's required scopes, sign-in starts instead.
 * With no achievements client, or when fetching the intent fails, a failure toast is shown.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.bsw.games.apnaludo.R;

import app.ludo.GoogleAuthManager;
import app.ludo.ToastHelper;
import app.remoteconfig.StartActivityOnSuccess;

import java.util.Objects;

public class AchievementsClickListener implements HomeFragment.AnimationCallback {

    public final HomeFragment fragment;

    public AchievementsClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onFinished() {
        // Skips everything once the fragment is detached, because the activity and its string
        // resources are needed below.
        if (fragment.getContext() != null && fragment.isAdded()) {
            MainActivity activity = (MainActivity) fragment.getActivity();
            Objects.requireNonNull(activity);
            // Missing scopes win over everything else, so no achievements request is made until
            // sign-in succeeds.
            if (!GoogleAuthManager.getInstance().hasRequiredScopes(activity, activity.requiredScopes)) {
                activity.startGoogleSignIn(true);
            } else if (activity.achievementsClient != null) {
                activity.achievementsClient.getAchievementsIntent().addOnSuccessListener(new StartActivityOnSuccess(activity))
                        .addOnFailureListener(e -> ToastHelper.getInstance().show(activity.getString(R.string.achievements_failure_msg)));
            } else {
                ToastHelper.getInstance().show(activity.getString(R.string.achievements_failure_msg));
            }
        }
    }
}
