// The rest of app/ui2/KeyboardVisibilityListener.java: its switch's kinds whose targets are not in
// the build (SendMessageActivity's minified l and v).
// They go back into the switch of KeyboardVisibilityListener.onGlobalLayout once those are built.
//
// import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;

         // Only the keyboard opening is reported here; closing does nothing.
         case 24: {
            SendMessageActivity activity = (SendMessageActivity)callback.target;
            int ignored = SendMessageActivity.l;
            if (visible) {
               activity.v(false);
            }
            break;
         }
