// Stand-in for Firebase Performance's TransportManager, under the name TaskRunnable uses: the fields its initialization sets,
// the queue of events kept until then, and the dispatch that logs each event through android.util.Log.
package fa;

import android.content.Context;
import android.util.Log;

import events.EventDispatcher;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class g_2 implements EventDispatcher {
    public static final g_2 s = new g_2();
    public final Queue<b_2> b = new ConcurrentLinkedQueue<>();
    public final AtomicBoolean c = new AtomicBoolean(false);
    public d8.e_2 d;
    public m9.b_2<j5.g_2> g;
    public a_2 h;
    public final Executor i = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TransportManager");
        thread.setDaemon(true);
        return thread;
    });
    public Context j;
    public x9.a_2 k;
    public c_2 l;
    public w9.a_2 m;
    public ha.c_2.b_2 n;
    public String o;

    @Override
    public void dispatch(String name, Object args) {
        Log.d("TransportManager", name + " " + args);
    }
}
