package com.evberio.hey.library.origin.feature.renvonix;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
  public final int action;
  public final RenvoNixAdapter owner;
  public final Object item;

  public MenuClickListener(RenvoNixAdapter renvoNixAdapter, Object obj, int i) {
    this.action = i;
    this.owner = renvoNixAdapter;
    this.item = obj;
  }

  @Override
  public final void onClick(View view) {
    int i = this.action;
    Object obj = this.item;
    // The callbacks are read at click time, so replacing them on the adapter affects items that
    // are already bound.
    RenvoNixAdapter owner = this.owner;

    // Action 0 is the secondary click, anything else the main item click
    switch (i) {
      case 0:
        MenuItemCallback secondaryItemClick = owner.onSecondaryItemClick;
        // A null callback makes the click a no-op.
        if (secondaryItemClick != null)
          secondaryItemClick.invoke(obj);
        break;

      default:
        MenuItemCallback itemClick = owner.onItemClick;
        if (itemClick != null)
          itemClick.invoke(obj);
        break;
    }
  }
}
