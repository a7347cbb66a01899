/*
 * Holds a row's label, divider, detail text, avatar and frame container, all passed in already
 * found by the caller. getRoot returns the ConstraintLayout that contains them.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.BoxRowBinding;

public final class LayoutBinding implements BoxRowBinding {
   public final ConstraintLayout root;
   public final AppCompatTextView label;
   public final View divider;
   public final AppCompatTextView detailText;
   public final ImageView avatar;
   public final FrameLayout container;

   public LayoutBinding(ConstraintLayout rootView, AppCompatTextView label, View divider, AppCompatTextView detailText, ImageView avatar, FrameLayout container) {
      this.root = rootView;
      this.label = label;
      this.divider = divider;
      this.detailText = detailText;
      this.avatar = avatar;
      this.container = container;
   }

   /**
    * The root is the ConstraintLayout given to the constructor, not the inner FrameLayout
    * container.
    */
   @Override
   public View getRoot() {
      return this.root;
   }
}
