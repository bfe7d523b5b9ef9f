/*
 * Completion listener for an earlier splash task. Whatever that task's outcome, it starts
 * fetchAndActivate on the remote config that SplashActivity returns, if any, and hands the result
 * to RemoteConfigFetcher. An exception thrown while starting the fetch is printed and passed to
 * AppUtils.logException rather than propagated.
 */
package app.remoteconfig;

import com.jaldarix.ludooffline.cardinal.SplashActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ludo.AppUtils;

import java.util.Objects;

public class SplashTaskCompleteListener implements OnCompleteListener<Void> {

    public final SplashActivity activity;

    public SplashTaskCompleteListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        SplashActivity splashActivity = this.activity;
        int i = SplashActivity.startIndex;
        Objects.requireNonNull(splashActivity);
        try {
            FirebaseRemoteConfig remoteConfig = splashActivity.getRemoteConfig();
            if (remoteConfig != null) {
                // RemoteConfigFetcher gets the task returned by fetchAndActivate().
                remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetcher(splashActivity, remoteConfig));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }
}
