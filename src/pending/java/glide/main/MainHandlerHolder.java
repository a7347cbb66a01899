/*
 * Holds a lazily set main-thread Handler guarded by lock, plus a four-thread pool whose threads
 * come from a PooledObject factory.
 */
package glide.main;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainHandlerHolder extends com.bumptech.glide.c_2 {
    public volatile Handler handler;
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new PooledObject());

    /**
     * True only when called on the thread that runs the main Looper.
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
