/*
 * Binds the end-chat dialog's views by looking up each required child ID under the root, one after
 * another, and fails if any is absent. Lookup stops at the first missing view. A
 * NullPointerException then names that view's resource. The endIcon and hideIcon views must exist
 * but are not kept in the binding. getRoot returns the CoordinatorLayout root.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import viewbinding.BoxRowBinding;

import com.melvinia.beacon.ui.R;

public final class EndChatDialogBinding implements BoxRowBinding {
   public final CoordinatorLayout root;
   public final RelativeLayout endChat;
   public final TextView endChatButtonLabel;
   public final TextView header;
   public final TextView hideButtonLabel;
   public final RelativeLayout hideChat;

   public EndChatDialogBinding(CoordinatorLayout rootView, RelativeLayout endChat, TextView endChatButtonLabel, TextView header, TextView hideButtonLabel, RelativeLayout hideChat) {
      this.root = rootView;
      this.endChat = endChat;
      this.endChatButtonLabel = endChatButtonLabel;
      this.header = header;
      this.hideButtonLabel = hideButtonLabel;
      this.hideChat = hideChat;
   }

   /**
    * rootView must itself be a CoordinatorLayout, because the successful path casts it to one.
    */
   public static EndChatDialogBinding bind(View rootView) {
      // id is reassigned before every lookup, so if a lookup fails it still holds the ID that was
      // not found; for example, a missing header leaves id as endChatDialogHeader.
      int id = R.id.endChat;
      RelativeLayout endChat = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (endChat != null) {
         id = R.id.endChatDialogEndButtonLabel;
         TextView endButtonLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (endButtonLabel != null) {
            id = R.id.endChatDialogHeader;
            TextView header = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
               id = R.id.endChatDialogHideButtonLabel;
               TextView hideButtonLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
               if (hideButtonLabel != null) {
                  id = R.id.endIcon;
                  // Only the presence of endIcon is checked; the view is not stored.
                  if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
                     id = R.id.hideChat;
                     RelativeLayout hideChat = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                     if (hideChat != null) {
                        id = R.id.hideIcon;
                        if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
                           return new EndChatDialogBinding((CoordinatorLayout)rootView, endChat, endButtonLabel, header, hideButtonLabel, hideChat);
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null; getResourceName turns the numeric ID into its
      // resource name for the error message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
