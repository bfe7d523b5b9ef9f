/*
 * On click, starts the app whose package is named in the code if a launch intent exists for it,
 * and otherwise opens that package's store page through a market: URI. NEW_TASK is added because
 * the start goes through a plain Context. Any exception, including a null context or no handler
 * for the intent, is caught and logged.
 */
package app.ludo.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ludo.AppUtils;

/** Opens the linked app, or its store page when it is not installed */
public final class LaunchGameClickListener implements View.OnClickListener {
    public final HomeFragment screen;

    public LaunchGameClickListener(HomeFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Context context = screen.getContext();
        try
        {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.example.boardgame");
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.boardgame"));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e)
        {
            e.printStackTrace();
            AppUtils.logException(e);
        }

    }
}
