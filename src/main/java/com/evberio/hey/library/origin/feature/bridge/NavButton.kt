/*
 * Bundles a bridge message, its menu data, and the matching menu item.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.MenuItem
import dev.fenlario.strada.Message

data class NavButton(val connectMessage: Message, val data: MessageMenuData, val menuItem: MenuItem)
