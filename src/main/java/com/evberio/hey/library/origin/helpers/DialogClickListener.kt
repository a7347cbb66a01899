package com.evberio.hey.library.origin.helpers

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class DialogClickListener(
    val owner: ContactPermissionHelper,
    val action: Int
) : DialogInterface.OnClickListener {
    /**
     * Action 0 asks for the permission again. Any other value opens the system app details screen
     * of this app, where the user can grant it.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (action == 0) {
            owner.permissionCallback?.launch(owner.permission)
        } else {
            val settingsIntent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", owner.destination.fragment.requireContext().packageName, null)
            )
            owner.destination.fragment.startActivity(settingsIntent)
        }
    }
}
