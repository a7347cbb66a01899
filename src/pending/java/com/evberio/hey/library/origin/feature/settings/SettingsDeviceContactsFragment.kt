package com.evberio.hey.library.origin.feature.settings

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.datastore.preferences.protobuf.x1_2
import androidx.fragment.app.z0_2
import callbacks.ActivityResultHandler
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.origin.feature.search.ViewModelInitializer
import com.evberio.hey.library.origin.helpers.DeviceContactsPermissionRequest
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

    init {
        // Created but never stored.
        lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(5, this, SettingsLazyInitializer(this, 1)))
    }

    val binding: SettingsDeviceContactsFragmentBinding by x1_2.P(
        this,
        SettingsDeviceContactsFragmentBinding::bind
    )

    val permissionRequest: DeviceContactsPermissionRequest by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ViewModelInitializer(4, this, SettingsInjectionParameters(this, 0))
    )

    val injectedService by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SettingsLazyInitializer(this, 0))

    /**
     * The permission is checked again on every refresh and never cached, since the user can grant
     * or revoke it in system settings while this screen is away.
     */
    override fun refreshAppData() {
        refreshPermissionState()
    }

    private fun refreshPermissionState() {
        val request = permissionRequest
        // One check drives both layouts and the button, so they cannot disagree. When granted, the
        // allowed and app-settings layouts show and the request button hides. When not granted,
        // only the button shows.
        val side = if (
            t3.a_2.checkSelfPermission(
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
        binding.requestPermissionsButton.visibility = if (side == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun observeViewModel() {
        binding.requestPermissionsButton.setOnClickListener(SettingsClickListener(this, 0))
        binding.appSettingsButton.setOnClickListener(SettingsClickListener(this, 1))
    }

    override fun setupListeners() = Unit

    override fun setupMenu() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = permissionRequest
        // Registration happens in onCreate because the Activity Result API requires launchers to
        // be registered before the fragment reaches STARTED, and registering later throws. This
        // also forces the lazy permissionRequest to be built at creation.
        request.launcher = request.host.fragment.registerForActivityResult(z0_2(5), ActivityResultHandler(request, 8))
    }
}
