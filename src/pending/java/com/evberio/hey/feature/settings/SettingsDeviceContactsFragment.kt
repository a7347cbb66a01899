/*
 * Screen for the device contacts permission. Depending on whether PermissionHelper reports the
 * permission as granted, it shows either a request button or the allowed layouts plus an app
 * settings shortcut. The helper is set up to receive permission results in onCreate, before
 * setupClickListeners wires the button that calls requestPermission.
 */
package com.evberio.hey.feature.settings

import android.os.Bundle
import androidx.core.view.isVisible
import com.evberio.hey.R
import com.evberio.hey.databinding.SettingsDeviceContactsFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import extensions.viewBinding
import helpers.PermissionHelper
import helpers.PermissionRequester
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import settings.SettingsViewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/contacts")
class SettingsDeviceContactsFragment : NativeFragment() {
    override val layoutId = R.layout.settings_device_contacts_fragment
    private val viewModel by viewModel<SettingsViewModel>()
    private val binding by viewBinding(SettingsDeviceContactsFragmentBinding::bind)
    /**
     * The fragment itself is passed as a Koin parameter when the helper is resolved, which happens
     * lazily on first access.
     */
    private val permissionHelper by inject<PermissionHelper> { parametersOf(this) }
    private val permissionRequester by inject<PermissionRequester>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHelper.listenForPermissionResults()
    }

    override fun setupClickListeners() {
        binding.requestPermissionsButton.setOnClickListener {
            permissionHelper.requestPermission()
        }

        binding.openAppSettingsButton.setOnClickListener {
            permissionRequester.openAppSettings(requireContext())
        }
    }

    override fun setupViews() {
        // The permission state is read once per setupViews call. When it is allowed, both allowed
        // layouts show and the request button hides; when it is not, the reverse holds.
        val permissionsAllowed = permissionHelper.isAllowed(requireContext())

        binding.permissionsAllowedLayout.isVisible = permissionsAllowed
        binding.appSettingsLayout.isVisible = permissionsAllowed
        binding.requestPermissionsButton.isVisible = !permissionsAllowed
    }

    override fun observeState() {
    }

    override fun observeErrors() {
    }
}
