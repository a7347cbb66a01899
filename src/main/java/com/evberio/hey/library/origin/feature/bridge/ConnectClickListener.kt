/*
 * Forwards a menu item click to FormComponent as the Connect event and returns its result.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.MenuItem

internal class ConnectClickListener(val replyHandler: FormComponent) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return replyHandler.replyTo(FormComponentEvent.Connect.value)
    }
}
