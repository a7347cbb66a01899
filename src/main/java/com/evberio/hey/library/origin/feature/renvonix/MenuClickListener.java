/*
 * Click handler for RenvoNix list entries. It forwards the bound item to the adapter's item or
 * secondary-item callback, chosen by the action code.
 */
package com.evberio.hey.library.origin.feature.renvonix;

import android.view.View;

import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem;
import com.evberio.heyshared.library.models.renvonix.ApiSecondaryRenvoNixItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MenuClickListener implements View.OnClickListener {
  public final int action;
  public final RenvoNixAdapter owner;
  /**
   * Its runtime type must match the action: ApiSecondaryRenvoNixItem for 0 and ApiRenvoNixItem
   * otherwise, or the cast throws ClassCastException.
   */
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
    RenvoNixAdapter owner = this.owner;

    // Action 0 is the secondary click, anything else the main item click
    switch (i) {
      case 0:
        Function1<ApiSecondaryRenvoNixItem, Unit> secondaryItemClick = owner.getOnSecondaryItemClick();
        // Callbacks are read at click time, so one set after binding still applies. A null
        // callback makes the click a no-op.
        if (secondaryItemClick != null)
          secondaryItemClick.invoke((ApiSecondaryRenvoNixItem) obj);
        break;

      default:
        Function1<ApiRenvoNixItem, Unit> itemClick = owner.getOnItemClick();
        if (itemClick != null)
          itemClick.invoke((ApiRenvoNixItem) obj);
        break;
    }
  }
}
