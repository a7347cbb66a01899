package com.evberio.shared.library.trix.presentation;

import app.icons.IconRepresentation;

import text.Text;

/** An item in the toolbar. */
public interface TrixItem {

  /** Identifier of the item. */
  String getIdentifier();

  /** An icon that will be displayed in the item. */
  IconRepresentation getIcon();

  /** Text that describes the item. */
  Text getDescription();

  /** Whether the item is visible or not. */
  boolean isVisible();

  /** Whether the item is enabled. */
  boolean isEnabled();
}
