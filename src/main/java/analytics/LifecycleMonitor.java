/*
 * Fans activity lifecycle events out to a list of listeners, and seeds two trackers on first
 * registration. register builds one Application.ActivityLifecycleCallbacks and installs it on the
 * application, after which each started, stopped, resumed or paused activity goes to every
 * listener in the list, while created, destroyed and save-state events are ignored. Before
 * installing, it may attach a MemoryListener to the MemoryTracker singleton and a StartupListener
 * to the StartupTimer singleton, each only when that tracker has no listener yet. The shared state
 * is the lazily created singleton that getInstance returns.
 */
package analytics;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleMonitor {

    /**
     * Lazily created by getInstance; register adds the tracker listeners to this instance.
     */
    public static LifecycleMonitor instance;
    public final List<ActivityListener> listeners;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized LifecycleMonitor getInstance(){
        if (instance == null)
            instance = new LifecycleMonitor();
        return instance;
    }

    public LifecycleMonitor(){
        this.listeners = new ArrayList<>();
    }

    public interface ActivityListener {
        void onStarted(Activity activity);
        void onStopped(Activity activity);
        void onResumed(Activity activity);
        void onPaused();
    }

    /**
     * Stays null until register reaches an Application context, and also serves as the flag that
     * blocks a second registration.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Registers the activity callbacks once and forwards them to the listeners. The memory
     * listener is only set up when the given context is the application itself.
     */
    public final void register(Context context, Cursor cursor){
        // A call after a successful registration does nothing. A null context, or one whose
        // application context is not an Application, leaves the field null, so a later call can
        // try again.
        if (lifecycleCallbacks != null)
            return;
        else if (context == null)
            return;
        final Context appContext = context.getApplicationContext();
        if (appContext instanceof Application){
            // Memory values are seeded only when the caller passed the Application itself, not an
            // activity or another context.
            if (context instanceof Application){
                final MemoryTracker memoryTracker = MemoryTracker.getInstance();
                if (memoryTracker.listener == null){
                    // A cursor whose first row has columns 0 to 2 supplies the three values and is
                    // closed here. Otherwise any cursor is closed and current memory use is
                    // sampled.
                    if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() >= 3) {
                        memoryTracker.firstValue = cursor.getLong(0);
                        memoryTracker.secondValue = cursor.getLong(1);
                        memoryTracker.thirdValue = cursor.getLong(2);
                        cursor.close();
                    } else {
                        if (cursor != null)
                            cursor.close();
                        final Runtime runtime = Runtime.getRuntime();
                        final ActivityManager.MemoryInfo memoryInfo = DialogCancelListener.getMemoryInfo(appContext);
                        memoryTracker.firstValue = MemoryTracker.INITIAL_VALUE;
                        // Heap bytes in use: for example, totalMemory of 64 MB with freeMemory of
                        // 24 MB gives 40 MB.
                        memoryTracker.secondValue = runtime.totalMemory() - runtime.freeMemory();
                        // Device memory in use: for example, totalMem of 4 GB with availMem of 1.5
                        // GB gives 2.5 GB.
                        memoryTracker.thirdValue = memoryInfo.totalMem - memoryInfo.availMem;
                    }
                    memoryTracker.listener = new MemoryListener(memoryTracker);
                    final ActivityListener listener = memoryTracker.listener;
                    // Listeners go to the singleton, while the callbacks below iterate this
                    // instance's list; the two are the same only when register is called on
                    // getInstance().
                    LifecycleMonitor.getInstance().addListener(listener);
                }
            }
            final StartupTimer startupTimer = StartupTimer.getInstance();
            if (startupTimer.listener == null){
                // Both timestamps start from the same reading, taken at registration.
                startupTimer.lastNanos = System.nanoTime();
                startupTimer.startNanos = startupTimer.lastNanos;
                startupTimer.listener = new StartupListener(startupTimer);
                final ActivityListener listener = startupTimer.listener;
                LifecycleMonitor.getInstance().addListener(listener);
            }
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public final void onActivityPaused(Activity activity) {
                    // Dereferences the activity before any listener runs, so a null activity
                    // throws here.
                    activity.toString();
                    for (final ActivityListener activityListener:listeners){
                        activityListener.onPaused();
                    }
                }

                @Override
                public final void onActivityResumed(Activity activity) {
                    activity.toString();
                    for (final ActivityListener activityListener:listeners){
                        activityListener.onResumed(activity);
                    }
                }

                @Override
                public final void onActivityStarted(Activity activity){
                    activity.toString();
                    for (final ActivityListener activityListener:listeners){
                        activityListener.onStarted(activity);
                    }
                }

                @Override
                public final void onActivityStopped(Activity activity){
                    activity.toString();
                    for (final ActivityListener activityListener:listeners){
                        activityListener.onStopped(activity);
                    }
                }

                @Override
                public final void onActivityCreated(Activity activity, Bundle bundle) {}

                @Override
                public final void onActivityDestroyed(Activity activity) {}

                @Override
                public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
            };
            final Application application = (Application)appContext;
            // Installed only after the tracker listeners have been added, so those listeners see
            // the first forwarded event.
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
    private void addListener(ActivityListener listener) {
        // Guarded by the list's own lock.
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }
}
