/*
 * Holds a RelativeLayout root and the CardStackRecyclerView inside it; getRoot returns the
 * RelativeLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import app.viewbinding.BoxRowBinding;

import com.melvinia.beacon.internal.presentation.common.widget.stack.CardStackRecyclerView;

public final class CardStackBinding implements BoxRowBinding {
   public final RelativeLayout root;
   public final CardStackRecyclerView cardStack;

   public CardStackBinding(RelativeLayout rootView, CardStackRecyclerView cardStack) {
      this.root = rootView;
      this.cardStack = cardStack;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
