/*
 * Holds an avatar's image and initials views, together with the AvatarView that contains them and
 * serves as the root.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.viewbinding.BoxRowBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;

public final class AvatarBinding implements BoxRowBinding {
   public final AvatarView avatar;
   public final ShapeableImageView image;
   public final AppCompatTextView initials;

   public AvatarBinding(AvatarView avatar, ShapeableImageView image, AppCompatTextView initials) {
      this.avatar = avatar;
      this.image = image;
      this.initials = initials;
   }

   /**
    * The AvatarView is the root, so the image and initials are its children.
    */
   @Override
   public View getRoot() {
      return this.avatar;
   }
}
