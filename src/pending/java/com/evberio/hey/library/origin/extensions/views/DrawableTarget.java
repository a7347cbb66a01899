/*
 * Image-load target that hands results to a callback. Each ready drawable is drawn into a bitmap
 * at its intrinsic width and height and wrapped in a new BitmapDrawable built with the view's
 * resources before the callback receives it; clearing the load invokes the callback with null.
 */
package com.evberio.hey.library.origin.extensions.views;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import functions.ActionFunction;
import app.keyevent.ResourceUtils;
import transition.ResourceTransition;

final public class DrawableTarget extends com.bumptech.glide.request.target.c_2 {
    public final ActionFunction callback;
    public final View view;

    public DrawableTarget(int i, ActionFunction actionFunction, View view) {
        // The single size argument is passed twice to the superclass constructor.
        super(i, i);
        this.callback = actionFunction;
        this.view = view;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Passes null, so the callback must accept a missing drawable.
        callback.invoke(null);
    }

    @Override
    public final void onResourceReady(Object obj, ResourceTransition transition) {
        Drawable drawable = (Drawable) obj;
        Bitmap preserveBitmap = ResourceUtils.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
        Drawable finalDrawable = new BitmapDrawable(view.getContext().getResources(), preserveBitmap);
        callback.invoke(finalDrawable);
    }
}
