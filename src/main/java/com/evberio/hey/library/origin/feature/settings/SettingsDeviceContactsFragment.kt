/*
 * Shows whether the contacts permission named by an injected ContactPermissionHelper is granted,
 * and sets the allowed and app-settings sections against the request button. onCreate stores a
 * permission-result callback on the helper. onResume and that callback both recompute visibility
 * through refreshPermissionState, and observeViewModel attaches the two button listeners.
 */
package com.evberio.hey.library.origin.feature.settings

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.origin.helpers.ContactPermissionHelper
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsDeviceContactsFragmentBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination

/**
 * Native settings screen showing whether the app may read the device contacts,
 * with actions to request the permission or to open the app settings.
 */
@TurboNavGraphDestination(uri = "hey://fragment/settings/contacts")
class SettingsDeviceContactsFragment : NativeFragment() {

    override val layoutResId: Int = R.layout.settings_device_contacts_fragment

    val binding: SettingsDeviceContactsFragmentBinding by viewBinding(SettingsDeviceContactsFragmentBinding::bind)

    /**
     * Resolved once from Koin with this fragment as its parameter; onCreate reads it first, so the
     * helper exists before its callback is assigned.
     */
    val permissionRequest: ContactPermissionHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ContactPermissionHelper> { parametersOf(this) }
    }

    val injectedService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SettingsDeviceContactsProvider(this, 0)() as UserAgentBuilder }

    override fun onResume() {
        super.onResume()
        // Rechecking on every resume picks up a change made while the screen was paused, such as
        // one made in the system settings.
        refreshPermissionState()
    }

    fun refreshPermissionState() {
        val request = permissionRequest
        // Only PERMISSION_GRANTED gives VISIBLE; anything else gives GONE. For example, a denied
        // permission hides both sections and shows the request button.
        val side = if (
            ContextCompat.checkSelfPermission(
                requireContext(),
                request.permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.permissionsAllowedLayout.visibility = side
        binding.appSettingsLayout.visibility = side
        // The button always takes the opposite state of the two sections, so exactly one of them
        // is on screen.
        binding.requestPermissionsButton.visibility = if (side == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun observeViewModel() {
        binding.requestPermissionsButton.setOnClickListener(SettingsRowClickListener(this, 0))
        binding.appSettingsButton.setOnClickListener(SettingsRowClickListener(this, 1))
    }

    override fun setupViews() = Unit

    override fun setupListeners() = Unit

    override fun setupMenu() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = permissionRequest
        // Registration stays in onCreate because the AndroidX result API throws if a fragment
        // registers after it is created; the launcher is kept on the helper as permissionCallback.
        request.permissionCallback = request.destination.fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            // A grant runs the action that waited for it; either way the screen shows the answer.
            if (granted) request.pendingAction?.invoke()
            // Clearing it on both outcomes means a denied request never leaves an action behind to
            // run on a later grant.
            request.pendingAction = null
            refreshPermissionState()
        }
    }
}
