/*
 * Runs a caller's action only once READ_CONTACTS is held. requestContactsPermission stores the
 * action in pendingAction and runs it at once if the permission is granted. Otherwise it asks for
 * the permission, either directly or through a rationale dialog whose positive button is a
 * DialogClickListener with action 0. That listener then launches the same permissionCallback.
 * permissionCallback must be assigned before any request, since a null launcher means no request
 * is made.
 */
package com.evberio.hey.library.origin.helpers

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.evberio.hey.library.resources.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evberio.hey.library.origin.base.BaseRepository
import app.navigation.maps.BridgeNavDestination

class ContactPermissionHelper(
    val destination: BridgeNavDestination,
    val settingsHelper: UserAgentBuilder
) : BaseRepository() {

    var pendingAction: (() -> Unit)? = null
    var permissionCallback: ActivityResultLauncher<String>? = null

    val permission = Manifest.permission.READ_CONTACTS

    fun requestContactsPermission(action: () -> Unit) {
        // A detached fragment has no context, so the call returns before pendingAction is touched
        // and the action is dropped.
        val context = destination.fragment.context ?: return

        pendingAction = action

        // If permission already granted
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            pendingAction?.invoke()
            // Cleared so the action cannot run a second time.
            pendingAction = null
            return
        }

        if (destination.fragment.shouldShowRequestPermissionRationale(permission)) {
            val builder = MaterialAlertDialogBuilder(context)
                .setTitle(R.string.contact_permissions_rationale_title)
                .setMessage(R.string.contact_permissions_rationale_message)
                .setPositiveButton(R.string.contact_permissions_rationale_positive, DialogClickListener(this, 0))
                .setNegativeButton(R.string.button_cancel) { dialog, _ -> dialog.dismiss() }

            builder.create().show()
        } else {
            // The action stays in pendingAction; if permissionCallback is null, nothing is
            // requested.
            permissionCallback?.launch(permission)
        }
    }
}
