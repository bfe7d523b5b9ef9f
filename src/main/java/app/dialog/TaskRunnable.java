/*
 * Runnable whose kind, fixed at construction, picks what run does with target: 0 calls
 * handleCallback on the MainActivity held by an ActivityRefHolder.Callback, 1 hides a
 * SnakesLadderFragment's lockInfo panel, 2 checks a FirebaseMessaging instance, and any other
 * value runs processEvents. target must have the type its kind expects, or the cast in run throws
 * ClassCastException.
 */
package app.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import app.ludo.ui.DispatchRunnable;
import app.ludo.ui.SnakesLadderFragment;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MainActivity) ((ActivityRefHolder.Callback) target).outer.activityRef.get()).handleCallback();
                break;
            case 1:
                ViewGroup viewGroup = ((SnakesLadderFragment) target).lockInfo;
                if (viewGroup != null) {
                    // The panel keeps its layout space. A null panel is left alone.
                    viewGroup.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
            case 2:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                // h() is called only while auto-init is enabled; otherwise this kind does nothing.
                if (firebaseMessaging.isAutoInitEnabled()) {
                    firebaseMessaging.h();
                    break;
                }
                break;
            default:
                processEvents((fa.g_2) target);
                break;
        }
    }

    // Finishes initialising the performance transport and flushes the events queued before it was ready.
    private void processEvents(final fa.g_2 manager) {
        // Context and package name come from the app object after its c() call and are cached on
        // the manager before the later builders read them.
        final d8.e_2 firebaseApp = manager.d;
        firebaseApp.c();
        manager.o = (manager.j = firebaseApp.a).getPackageName();
        manager.k = x9.a_2.e();
        final Context appContext = manager.j;
        final TimeUnit unit = TimeUnit.MINUTES;
        final ga.d_2 rateLimit = new ga.d_2(100L, 1L, unit);
        manager.l = new fa.c_2(appContext, rateLimit, 500L);
        manager.m = w9.a_2.a();
        final Object defaultSourceName = fa.a_2.d;
        final m9.b_2<j5.g_2> provider = manager.g;
        final x9.a_2 config = manager.k;
        final x9.e_2 cachedNames = x9.e_2.a;
        x9.e_2 logSourceNames;
        // Lazily creates the shared log source table.
        synchronized (x9.e_2.class) {
            if (x9.e_2.a == null) {
                x9.e_2.a = new x9.e_2();
            }
            logSourceNames = x9.e_2.a;
        }
        // Remote value under fpr_log_source, -1 when unset; a mapped id uses its name and passes
        // it with the LogSourceName key to config.c.e.
        final long longValue = config.a.getRemoteConfigValueOrDefault("fpr_log_source", -1L).longValue();
        final Map<Long, String> namesById = x9.e_2.b;
        String sourceName;
        if (namesById.containsKey(longValue) && (sourceName = namesById.get(longValue)) != null) {
            config.c.e("com.google.firebase.perf.LogSourceName", sourceName);
        } else {
            final ga.c_2<String> storedName = config.d(logSourceNames);
            if (storedName.c()) {
                sourceName = storedName.b();
            } else {
                sourceName = "FIREPERF";
            }
        }
        manager.h = new fa.a_2(provider, sourceName);
        final w9.a_2 stateMonitor = manager.m;
        final fa.g_2 instance = fa.g_2.s;
        // Only a WeakReference is added, under a lock on stateMonitor.f, so this entry alone does
        // not keep fa.g_2.s alive.
        final WeakReference reference = new WeakReference<>(instance);
        synchronized (stateMonitor.f) {
            stateMonitor.f.add(reference);
        }
        final ha.c_2.b_2 metricBuilder = ha.c_2.L();
        manager.n = metricBuilder;
        final d8.e_2 app = manager.d;
        app.c();
        final String appId = app.c.b;
        metricBuilder.p();
        ha.c_2.A(metricBuilder.b, appId);
        final ma.r_2.a_2 builder = ha.a_2.G();
        final String packageName = manager.o;
        builder.p();
        ha.a_2.A((ha.a_2) builder.b, packageName);
        builder.p();
        ha.a_2.B((ha.a_2) builder.b, "20.1.1");
        final Context context = manager.j;
        // Falls back to an empty string when the package lookup throws NameNotFoundException or
        // the installed versionName is null.
        String versionName = "";
        try {
            final String packageName2 = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (packageName2 != null) {
                versionName = packageName2;
            }
        }
        catch (final PackageManager.NameNotFoundException ex) {}
        builder.p();
        ha.a_2.C((ha.a_2) builder.b, versionName);
        metricBuilder.p();
        ha.c_2.E(metricBuilder.b, (ha.a_2) builder.l());
        // manager.c is set only after every manager field above is assigned and both builders are
        // filled; the queue is drained afterwards.
        manager.c.set(true);
        // Each queued item is handed to manager.i as a kind-1 DispatchRunnable; null polls are
        // skipped and the loop ends once the queue reports empty.
        while (!manager.b.isEmpty()) {
            final fa.b_2 dispatchEvent = manager.b.poll();
            if (dispatchEvent != null) {
                manager.i.execute(new DispatchRunnable(manager, dispatchEvent, 1));
            }
        }
    }
}
