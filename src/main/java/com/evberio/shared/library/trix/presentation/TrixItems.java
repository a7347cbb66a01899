/*
 * Builds the toolbar's fixed, ordered list of sixteen buttons once, when the class is initialized.
 * Each button gets a string id, a drawable icon and a string-resource description. The eight
 * formatting toggles are TrixAttributeButton, the link entry is a TrixLinkButton, and the other
 * seven are TrixActionButton. Three locals are reassigned before every button, so each constructor
 * call has to follow its own three assignments directly. Otherwise a button would pick up the
 * previous button's id, icon or text.
 */
package com.evberio.shared.library.trix.presentation;

import com.evberio.shared.library.trix.R;

import app.icons.ResourceIconRep;

import java.util.List;

import kotlin.collections.CollectionsKt;

import text.ResourceText;
import text.Text;

/**
 * Declared abstract so it cannot be instantiated; its only state is the static list.
 */
public abstract class TrixItems {
  /**
   * The elements keep the order given to listOf below, from attachFiles first to redo last.
   * Kotlin's listOf over an array returns a read-only list, so callers cannot add or remove
   * buttons.
   */
  public static final List<TrixItem> items;

  static {
    String id = "attachFiles";
    ResourceIconRep icon = new ResourceIconRep(R.drawable.ic_trix_attach);
    Text description = new ResourceText(R.string.trix_attach_files);
    // Every button passes true for its first two flags. Attribute and link buttons also add a
    // false third flag.
    TrixActionButton attachFiles = new TrixActionButton(id, icon, description, true, true);
    id = "bold";
    icon = new ResourceIconRep(R.drawable.ic_trix_bold);
    description = new ResourceText(R.string.trix_bold);
    TrixAttributeButton bold = new TrixAttributeButton(id, icon, description, true, true, false);
    id = "italic";
    icon = new ResourceIconRep(R.drawable.ic_trix_italic);
    description = new ResourceText(R.string.trix_italic);
    TrixAttributeButton italic = new TrixAttributeButton(id, icon, description, true, true, false);
    id = "strike";
    icon = new ResourceIconRep(R.drawable.ic_trix_strike);
    description = new ResourceText(R.string.trix_strike);
    TrixAttributeButton strike = new TrixAttributeButton(id, icon, description, true, true, false);
    id = "bullet";
    icon = new ResourceIconRep(R.drawable.ic_trix_bullets);
    description = new ResourceText(R.string.trix_bullets);
    TrixAttributeButton bullet = new TrixAttributeButton(id, icon, description, true, true, false);
    id = "number";
    icon = new ResourceIconRep(R.drawable.ic_trix_numbers);
    description = new ResourceText(R.string.trix_numbers);
    TrixAttributeButton number = new TrixAttributeButton(id, icon, description, true, true, false);
    // The id is heading1, while the icon and description use the plain heading resources.
    id = "heading1";
    icon = new ResourceIconRep(R.drawable.ic_trix_heading);
    description = new ResourceText(R.string.trix_heading);
    TrixAttributeButton heading = new TrixAttributeButton(id, icon, description, true, true, false);
    id = "quote";
    icon = new ResourceIconRep(R.drawable.ic_trix_quote);
    description = new ResourceText(R.string.trix_quote);
    TrixAttributeButton quote = new TrixAttributeButton(id, icon, description, true, true, false);
    // The link entry's id is href, not link, and its constructor takes an extra trailing argument,
    // passed as null here.
    id = "href";
    icon = new ResourceIconRep(R.drawable.ic_trix_link);
    description = new ResourceText(R.string.trix_link);
    TrixLinkButton link = new TrixLinkButton(id, icon, description, true, true, false, null);
    id = "code";
    icon = new ResourceIconRep(R.drawable.ic_trix_code);
    description = new ResourceText(R.string.trix_code);
    TrixAttributeButton code = new TrixAttributeButton(id, icon, description, true, true, false);
    // The color and horizontal-rule ids carry an x- prefix, unlike the other ids.
    id = "x-color";
    icon = new ResourceIconRep(R.drawable.ic_trix_color);
    description = new ResourceText(R.string.trix_color);
    TrixActionButton color = new TrixActionButton(id, icon, description, true, true);
    id = "x-horizontal-rule";
    icon = new ResourceIconRep(R.drawable.ic_trix_horizontal_rule);
    description = new ResourceText(R.string.trix_divider);
    TrixActionButton divider = new TrixActionButton(id, icon, description, true, true);
    id = "decreaseNestingLevel";
    icon = new ResourceIconRep(R.drawable.ic_trix_nesting_level_decrease);
    description = new ResourceText(R.string.trix_decrease_nesting);
    TrixActionButton decreaseNesting = new TrixActionButton(id, icon, description, true, true);
    id = "increaseNestingLevel";
    icon = new ResourceIconRep(R.drawable.ic_trix_nesting_level_increase);
    description = new ResourceText(R.string.trix_increase_nesting);
    TrixActionButton increaseNesting = new TrixActionButton(id, icon, description, true, true);
    id = "undo";
    icon = new ResourceIconRep(R.drawable.ic_trix_undo);
    description = new ResourceText(R.string.trix_undo);
    TrixActionButton undo = new TrixActionButton(id, icon, description, true, true);
    // Redo gets no local variable and is built inline as the last listOf element. The id, icon and
    // description set here must stay unchanged until that call.
    id = "redo";
    icon = new ResourceIconRep(R.drawable.ic_trix_redo);
    description = new ResourceText(R.string.trix_redo);
    items = CollectionsKt.listOf(new TrixItem[]{attachFiles, bold, italic, strike, bullet, number, heading, quote, link, code, color, divider, decreaseNesting, increaseNesting, undo, new TrixActionButton(id, icon, description, true, true)});
  }
}
