/*
 * Watches global layout passes and treats the keyboard as open when more than 15% of the root
 * view's height lies outside the visible window frame. The target is notified only when that state
 * flips. Its kind chooses what happens. Kind 1 moves a ChatRatingPresenter's MotionLayout between
 * the normal and landscape feedback states. Any other kind treats the target as a
 * ChatHeaderViewHolder and dispatches FeatureList when the keyboard opens.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.chatheader.ChatHeaderViewHolder;
import app.chatheader.FeatureList;
import app.feedback.ChatRatingPresenter;
import app.lambdas.TaggedCallback;

/** Reports keyboard visibility changes, treating a hidden area above 15% of the root height as an open keyboard. */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final View view;
   public final TaggedCallback target;
   public final Rect visibleFrame = new Rect();
   /**
    * Starts false, so a first layout with the keyboard closed triggers nothing.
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
      // For example, a root height of 2000 with a visible frame of 1500 hides 500, which exceeds
      // 300, so the keyboard counts as open; a visible frame of 1800 hides only 200 and counts as
      // closed.
      if ((double)(rootHeight - this.visibleFrame.height()) > (double)rootHeight * 0.15) {
         visible = true;
      } else {
         visible = false;
      }

      // Acting only on a change keeps repeated layout passes from transitioning or dispatching
      // again.
      if (visible != this.keyboardVisible) {
         this.keyboardVisible = visible;
         TaggedCallback callback = this.target;
         switch(callback.kind) {
         case 1: {
            ChatRatingPresenter presenter = (ChatRatingPresenter)callback.target;
            int landscapeViewId = ChatRatingPresenter.addFeedbackLandscapeViewId;
            int viewId = ChatRatingPresenter.addFeedbackViewId;
            boolean valid = presenter.isActivityValid();
            MotionLayout layout = presenter.getLayout();
            // Transitions happen only while the activity is valid, and only from the matching
            // current state, so any other state is left unchanged.
            if (valid) {
               int currentState = layout.getCurrentState();
               if (visible && currentState == viewId) {
                  layout.transitionToState(landscapeViewId);
               } else if (!visible && currentState == landscapeViewId) {
                  layout.transitionToState(viewId);
               }
            }
            break;
         }
         default:
            // Only an opening keyboard dispatches; a closing one does nothing for this kind.
            if (visible) {
               ((ChatHeaderViewHolder)callback.target).getViewModel().dispatch(FeatureList.INSTANCE);
            }
            break;
         }
      }

   }
}
