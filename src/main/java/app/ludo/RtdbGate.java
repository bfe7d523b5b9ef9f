/*
 * Singleton that answers a usage check through a callback without contacting any database. It
 * reports "not using RTDB" only when stats exist, the user has getD() at zero or above and getP()
 * equal to "gp", and the signed-in uid is non-empty.
 */
package app.ludo;

import android.app.Activity;

import com.jaldarix.ludooffline.model.User;

import java.lang.ref.WeakReference;

public class RtdbGate {
    public static RtdbGate instance;
    public RtdbGate(){}

    public static RtdbGate getInstance(Activity activity)
    {
        if (instance == null) {
            instance = new RtdbGate();
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        }
        return instance;
    }

    public void  checkRtdbUsage(ResultCallback callback,int identifier)
    {
        String uid = GoogleAuthManager.getInstance().getCurrentUserUid();
        User user =  PrefsManager.getInstance().user;

        if( PrefsManager.getInstance().userStats != null && user!=null && user.getD()>=0 && user.getP().equals("gp") && uid!=null && !uid.isEmpty() && callback!=null)
        {
            int coins = user.getD();
            callback.onResult("not using RTDB");
        }
        else if (callback != null)
        {
            // Any failed condition yields the literal string "null", not a null reference. A null
            // callback receives nothing.
            callback.onResult("null");
        }
    }

    public interface ResultCallback<T, U> {
        void onResult(U data);
    }
}
