package app.remoteconfig;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import analytics.o1_2;

import com.jaldarix.ludooffline.cardinal.SplashActivity;
import com.google.android.gms.internal.consent_sdk.zzay;
import com.google.android.gms.internal.consent_sdk.zzcd;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.internal.consent_sdk.zzk;

import f.t_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import u5.u_2;

import y6.un;

/**
 * One adapter serves three callbacks. target must be a u_2 for a, a SplashActivity for b and an
 * o8.a_2 for d.
 */
public final class ConsentAndAnalyticsHandler implements b8.g_2, u_2.b_2, m9.a_2.a_3 {
    public final Object target;

    public ConsentAndAnalyticsHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object a(Object o) {
        u_2 eventStore = (u_2) target;
        SQLiteDatabase database = (SQLiteDatabase) o;
        Objects.requireNonNull(eventStore);
        // Clears the dropped-event table, then stores eventStore.b.a() as the last metrics upload
        // time. Both statements run on the given database, and the method returns null.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.b.a()).execute();
        return null;
    }

    @Override
    public void b(b8.b_2 form) {
        SplashActivity splashActivity = (SplashActivity) target;
        int i = SplashActivity.startIndex;
        Objects.requireNonNull(splashActivity);
        Log.d("consentInformation ", " consentInformation.getConsentStatus() " + ((zzk) splashActivity.consentManager).a.b.getInt("consent_status", 0));
        // Only a stored consent_status of 2 shows the form; a missing value reads as 0 and goes
        // straight to resumeSignIn.
        if (((zzk) splashActivity.consentManager).a.b.getInt("consent_status", 0) == 2) {
            // Set before the form is shown, including when showing fails below.
            splashActivity.retryPending = true;
            ConsentDismissedListener dismissedListener = new ConsentDismissedListener(splashActivity);
            zzay consentForm = (zzay) form;
            Objects.requireNonNull(consentForm);
            Handler handler = zzcd.a;
            // Must run on the main thread, otherwise it throws.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            } else if (!consentForm.h.compareAndSet(false, true)) {
                dismissedListener.a(new zzj(3, "ConsentForm#show can only be invoked once.").a());
            } else {
                f7.e_2 lifecycleCallbacks = new f7.e_2(consentForm, splashActivity);
                consentForm.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                consentForm.k.set(lifecycleCallbacks);
                consentForm.b.a = splashActivity;
                Dialog dialog = new Dialog(splashActivity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(consentForm.g);
                // Not cancelable, so back press cannot close the form without a result from the
                // form itself.
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                // With no window, nothing is shown and the error goes to the dismissal listener.
                // The lifecycle callbacks stay registered.
                if (window == null) {
                    dismissedListener.a(new zzj(3, "Activity with null windows is passed in.").a());
                    return;
                }
                // -1 is MATCH_PARENT and color 0 is fully transparent, so the form covers the
                // whole screen over a clear background.
                window.setLayout(-1, -1);
                window.setBackgroundDrawable(new ColorDrawable(0));
                // The dismissal listener is stored before show, so a close can always reach it.
                consentForm.j.set(dismissedListener);
                dialog.show();
                consentForm.f = dialog;
                consentForm.g.a("UMP_messagePresented", "");
            }
        } else {
            splashActivity.resumeSignIn();
        }
    }

    @Override
    public void d(m9.b_2 provider) {
        o8.a_2 deferredProxy = (o8.a_2) target;
        Objects.requireNonNull(deferredProxy);
        o1_2 logger = o1_2.h;
        logger.e("AnalyticsConnector now available.");
        h8.a_2 analyticsConnector = (h8.a_2) provider.get();
        t_2 eventLogger = new t_2(analyticsConnector);
        o8.b_2 analyticsListener = new o8.b_2();
        // Tries origin "clx" first and falls back to "crash". If both return null, no listener is
        // wired up.
        h8.a_2.a_3 listenerHandle = analyticsConnector.b("clx", analyticsListener);
        if (listenerHandle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            listenerHandle = analyticsConnector.b("crash", analyticsListener);
            if (listenerHandle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (listenerHandle != null) {
            logger.e("Registered Firebase Analytics listener.");
            un breadcrumbSource = new un();
            // Events are passed through q8.c_2 together with 500 ms.
            q8.c_2 timedLogger = new q8.c_2(eventLogger, 500, TimeUnit.MILLISECONDS);
            // Under the proxy's lock, handlers queued by TaskCallbackAdapter.b are moved to the
            // new source before c is replaced. Later calls then go straight to it, and none made
            // in between is lost.
            synchronized (deferredProxy) {
                for (r8.a_2 handler : deferredProxy.d) {
                    breadcrumbSource.b(handler);
                }
                analyticsListener.b = breadcrumbSource;
                analyticsListener.a = timedLogger;
                deferredProxy.c = breadcrumbSource;
                deferredProxy.b = timedLogger;
            }
        } else {
            logger.h("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }
}
