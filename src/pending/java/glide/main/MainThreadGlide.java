/*
 * Lazily created singleton that posts work to the main thread through an asynchronous Handler,
 * which is created on the first post and kept in its MainHandlerHolder.
 */
package glide.main;

import android.os.Handler;
import android.os.Looper;

import executors.Sequencer;

public final class MainThreadGlide extends com.bumptech.glide.c_2 {
    public static volatile MainThreadGlide instance;
    public final MainHandlerHolder lock = new MainHandlerHolder();
    public static final Sequencer sequencer = new Sequencer(1);

    /**
     * Once the instance is set, the unlocked read returns it at once; the second check inside the
     * class lock stops a waiting thread from replacing an instance another thread just made.
     */
    public static MainThreadGlide getInstance() {
        MainThreadGlide glide = instance;
        if (glide != null) {
            return glide;
        }
        synchronized (MainThreadGlide.class) {
            if (instance == null) {
                instance = new MainThreadGlide();
            }
        }
        return instance;
    }

    public final void post(Runnable block) {
        MainHandlerHolder mainHandlerHolder = this.lock;
        // The same double check on the holder's lock creates the Handler once; createAsync makes
        // its messages skip synchronization barriers.
        if (mainHandlerHolder.handler == null) {
            synchronized (mainHandlerHolder.lock) {
                if (mainHandlerHolder.handler == null) {
                    mainHandlerHolder.handler = Handler.createAsync(Looper.getMainLooper());
                }
            }
        }
        mainHandlerHolder.handler.post(block);
    }
}
