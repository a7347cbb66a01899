/*
 * Listens to activity lifecycle events and acts only when the activity it was given is destroyed.
 * It then unregisters itself and reads the weakly held activity and layout listener. If both are
 * still alive, it removes the listener from the first child of the activity's content view. It
 * clears both references either way. All other lifecycle callbacks are empty.
 */
package app.ui2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.log.LayoutListenerRefs;

import java.lang.ref.WeakReference;

/** Removes the tracked layout listener when the watched activity is destroyed. */
public final class LayoutListenerCleaner implements Application.ActivityLifecycleCallbacks {
   public final LayoutListenerRefs references;
   public final Activity activity;

   public LayoutListenerCleaner(Activity activity, LayoutListenerRefs references) {
      this.references = references;
      this.activity = activity;
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle bundle) {
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      // The comparison is by identity, so the destruction of any other activity is ignored.
      if (activity == this.activity) {
            // Unregistering first ensures this cleanup runs at most once.
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            LayoutListenerRefs refs = this.references;
            // The fields of refs must hold WeakReference objects, because they are cast here.
            WeakReference activityRef = (WeakReference)refs.activityRef;
            Activity trackedActivity = (Activity)activityRef.get();
            WeakReference listenerRef = (WeakReference)refs.listenerRef;
            ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener)listenerRef.get();
            // Either referent may already have been collected; in that case there is no listener
            // to remove. The removal assumes the listener was added to the observer of the content
            // view's first child.
            if (trackedActivity != null && listener != null) {
               ((ViewGroup)trackedActivity.findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }

            // Clearing both references drops them even when the removal was skipped.
            activityRef.clear();
            listenerRef.clear();
      }

   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityResumed(Activity activity) {
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
   }

   @Override
   public void onActivityStopped(Activity activity) {
   }
}
