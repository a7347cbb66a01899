/*
 * Holds a loading row made of a LinearLayout root and its ProgressBar; getRoot returns the
 * LinearLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import viewbinding.BoxRowBinding;

public final class LoadingBinding implements BoxRowBinding {
   public final LinearLayout root;
   public final ProgressBar progressBar;

   public LoadingBinding(LinearLayout rootView, ProgressBar progressBar) {
      this.root = rootView;
      this.progressBar = progressBar;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
