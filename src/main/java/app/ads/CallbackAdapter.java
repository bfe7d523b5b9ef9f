package app.ads;

import android.util.Log;

import analytics.CrashLogger;

import app.dialog.TwoButtonDialog;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ui2.GameFragment;

import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.config.RemoteConfigManager;

import java.io.File;

import crashreport.CrashReport;

/**
 * One class serves four callbacks, and the type of source depends on which is used: GameFragment
 * for selection, NativeAd for paid events, RemoteConfigManager for failures. A mismatch throws
 * ClassCastException.
 */
public final class CallbackAdapter implements
        OnPaidEventListener, TwoButtonDialog.SelectionListener , Continuation, OnFailureListener {
    public final Object source;

    public CallbackAdapter(Object source) {
        this.source = source;

    }

    @Override
    public void onPlayerSelected(int selectedId) {
        // Any id other than the bot radio button means a normal player.
        if (selectedId != R.id.bot_radioButton) {

            ((GameFragment) source).playerType = Player.PlayerType.NORMAL;
        } else {
            ((GameFragment) source).playerType = Player.PlayerType.AI;
        }

    }

    @Override
    public void onPaidEvent(AdValue value) {
        NativeAd ad = (NativeAd) source;
        try {
            // Always reports the second exit native id, so this adapter should only be attached to
            // ads loaded with a nonzero type.
            String adUnitId = PrefsManager.getInstance().getExitNativeLudoIdSecond();
            String network = ad.f().a();
            AdHandler.logPaidImpression(value, adUnitId, network);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Returns whether the report was enqueued. The report file is deleted only when it was, and a
     * failed delete is logged but still counts as enqueued.
     */
    @Override
    public Object then(Task task) {
        boolean enqueued;
        if (task.r()) {
            CrashReport crashReport = (CrashReport) task.n();
            CrashLogger logger = CrashLogger.instance;
            logger.log("Crashlytics report successfully enqueued to DataTransport: " + crashReport.getIdentifier());
            File reportFile = crashReport.getFile();
            boolean deleted = reportFile.delete();
            if (deleted) {
                logger.log("Deleted report file: " + reportFile.getPath());
            } else {
                logger.logError("Crashlytics could not delete report file: " + reportFile.getPath());
            }
            enqueued = true;
        } else {
            Exception exception = task.m();
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", exception);
            enqueued = false;
        }
        return enqueued;
    }

    public void onFailure(Exception e) {
        RemoteConfigManager.b((RemoteConfigManager)source, e);
    }
}
