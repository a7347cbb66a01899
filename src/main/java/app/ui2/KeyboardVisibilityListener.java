package app.ui2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.chatheader.ChatHeaderViewHolder;
import app.chatheader.FeatureList;
import app.lambdas.TaggedCallback;

/** Reports keyboard visibility changes, treating a hidden area above 15% of the root height as an open keyboard. */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final View view;
   public final TaggedCallback target;
   public final Rect visibleFrame = new Rect();
   /**
    * Starts false, so the first layout with the keyboard open reports a change.
    */
   public boolean keyboardVisible = false;

   public KeyboardVisibilityListener(View view, TaggedCallback target) {
      this.view = view;
      this.target = target;
   }

   @Override
   public void onGlobalLayout() {
      this.view.getWindowVisibleDisplayFrame(this.visibleFrame);
      int rootHeight = this.view.getRootView().getHeight();
      boolean visible;
      // Example: root 2000 px, visible frame 1600 px hides 400 > 300, so the keyboard counts as
      // visible; a frame of 1750 px hides 250, so it does not.
      if ((double)(rootHeight - this.visibleFrame.height()) > (double)rootHeight * 0.15) {
         visible = true;
      } else {
         visible = false;
      }

      // Targets are notified only on a change, not on every layout pass.
      if (visible != this.keyboardVisible) {
         this.keyboardVisible = visible;
         TaggedCallback callback = this.target;
         switch(callback.kind) {
         // Any other kind is treated as a ChatHeaderViewHolder and is told only when the keyboard
         // opens.
         default:
            if (visible) {
               ((ChatHeaderViewHolder)callback.target).getViewModel().dispatch(FeatureList.INSTANCE);
            }
            break;
         }
      }

   }
}
