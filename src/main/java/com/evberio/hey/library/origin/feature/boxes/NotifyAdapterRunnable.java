/*
 * Deferred as a Runnable, it tells the holder's adapter that its whole data set changed, so every
 * visible row rebinds.
 */
package com.evberio.hey.library.origin.feature.boxes;

public final class NotifyAdapterRunnable implements Runnable {

    public final BoxAdapterHolder adapterHolder;

    public NotifyAdapterRunnable(BoxAdapterHolder adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public final void run() {
        this.adapterHolder.adapter.notifyDataSetChanged();
    }
}
