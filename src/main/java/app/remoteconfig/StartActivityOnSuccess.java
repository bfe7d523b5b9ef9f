/*
 * Success listener that starts the received Intent for a result from MainActivity with request
 * code 5001, so the reply reaches its onActivityResult tagged 5001. If no activity can handle the
 * Intent, the exception is only printed.
 */
package app.remoteconfig;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public class StartActivityOnSuccess implements OnSuccessListener<Intent> {

    public final MainActivity activity;

    public StartActivityOnSuccess(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(Intent intent) {
        try {
            activity.startActivityForResult(intent, 5001);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }
}
