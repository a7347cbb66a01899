// The rest of app/ui2/KeyboardVisibilityListener.java: its switch's kinds whose targets are not in
// the build (the chat's rating view, ChatRatingPresenter; SendMessageActivity's minified l and v).
// They go back into the switch of KeyboardVisibilityListener.onGlobalLayout once those are built.
//
// import androidx.constraintlayout.motion.widget.MotionLayout;
// import app.feedback.ChatRatingPresenter;
// import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;

         // Swaps between the two feedback layouts only when the activity is valid and the layout
         // is in the opposite state.
         case 1: {
            ChatRatingPresenter presenter = (ChatRatingPresenter)callback.target;
            int landscapeViewId = ChatRatingPresenter.addFeedbackLandscapeViewId;
            int viewId = ChatRatingPresenter.addFeedbackViewId;
            boolean valid = presenter.isActivityValid();
            MotionLayout layout = presenter.layout;
            if (valid) {
               int currentState = layout.getCurrentState();
               if (visible && currentState == viewId) {
                  layout.w(landscapeViewId);
               } else if (!visible && currentState == landscapeViewId) {
                  layout.w(viewId);
               }
            }
            break;
         }
         // Only the keyboard opening is reported here; closing does nothing.
         case 24: {
            SendMessageActivity activity = (SendMessageActivity)callback.target;
            int ignored = SendMessageActivity.l;
            if (visible) {
               activity.v(false);
            }
            break;
         }
