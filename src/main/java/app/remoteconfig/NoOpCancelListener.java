/*
 * Cancel listener that ignores dialog cancellation; its constructor takes a MainActivity but
 * stores nothing.
 */
package app.remoteconfig;

import android.content.DialogInterface;

import com.jaldarix.ludooffline.cardinal.MainActivity;

public class NoOpCancelListener implements DialogInterface.OnCancelListener {

    public NoOpCancelListener(MainActivity mainActivity) {

    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        //do nothing
    }
}
