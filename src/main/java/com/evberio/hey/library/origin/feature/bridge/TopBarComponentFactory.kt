/*
 * Creates a TopBarComponent and, for native titles, mirrors the destination view model's title
 * into the host activity's support action bar.
 */
package com.evberio.hey.library.origin.feature.bridge

import androidx.appcompat.app.AppCompatActivity
import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object TopBarComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> TopBarComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): TopBarComponent {
        // The setup runs once at creation, and the component itself is still returned.
        return TopBarComponent(name, delegate).apply {

            // With a native title, follow the page title for as long as the fragment lives.
            if (isNativeTitle) {
                // Observed with the fragment as owner, and each call registers its own observer; a
                // missing activity, a non-AppCompatActivity host or a null support action bar
                // silently skips the update.
                getDestination()
                    .fragmentViewModel
                    .title
                    .observe(
                        getFragment()
                    ) { title -> (getFragment().activity as? AppCompatActivity)?.supportActionBar?.title = title }
            }
        }
    }
}
