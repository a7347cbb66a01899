/*
 * Holds the views of one conversation row, which may come from either of two layouts. The
 * constructor used records which one in kind, and getRoot uses that value to return the container
 * for kind 0 or the card otherwise. Fields shared by both layouts are typed broadly enough to
 * accept either: group is a plain View, and avatars and unreadText are Object and View.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.binding.HeyButtonBinding;
import viewbinding.BoxRowBinding;

import com.melvinia.beacon.internal.presentation.common.widget.AgentsView;

public final class ConversationItemBinding implements BoxRowBinding {
   /**
    * Set to 1 by the constructor taking a Group and an AgentsView, and to 0 by the one taking a
    * CardView group and a HeyButtonBinding; it is fixed for the object's life.
    */
   public final int kind;
   public final CardView card;
   public final TextView titleText;
   public final View group;
   public final TextView subtitleText;
   public final ConstraintLayout container;
    public final TextView timeText;
    public final TextView previewText;
    public final TextView badgeText;
    /**
     * Holds an AgentsView for kind 1 and a HeyButtonBinding for kind 0, so callers must cast
     * according to kind.
     */
    public final Object avatars;
    public final View unreadText;
    public final ImageView icon;

   public ConversationItemBinding(CardView card, TextView titleText, Group group, TextView subtitleText, ConstraintLayout container, TextView timeText, TextView previewText, TextView badgeText, AgentsView avatars, TextView unreadText, ImageView icon) {
       this.kind = 1;
       this.card = card;
       this.titleText = titleText;
       this.group = group;
       this.subtitleText = subtitleText;
       this.container = container;
       this.timeText = timeText;
       this.previewText = previewText;
       this.badgeText = badgeText;
       this.avatars = avatars;
      this.unreadText = unreadText;
      this.icon = icon;
   }

   @Override
   public View getRoot() {
       // Any kind other than 0 falls through to the card, so the card is also the fallback root.
       switch(this.kind) {
           case 0:
               return this.container;
           case 1:
           default:
               return this.card;
       }
   }

   /**
    * Kind 0 layout, rooted at the ConstraintLayout; here group is a CardView and unreadText is an
    * ImageView.
    */
   public ConversationItemBinding(ConstraintLayout container, CardView card, TextView titleText, TextView subtitleText, CardView group, TextView timeText, TextView previewText, HeyButtonBinding avatars, ImageView icon, ImageView unreadText, TextView badgeText) {
      this.kind = 0;
      this.container = container;
      this.card = card;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.group = group;
      this.timeText = timeText;
      this.previewText = previewText;
      this.avatars = avatars;
      this.icon = icon;
      this.unreadText = unreadText;
      this.badgeText = badgeText;
   }

}
