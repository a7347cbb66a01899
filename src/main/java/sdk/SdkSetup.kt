package sdk

import android.content.Context
import bootstrap.AuthTokenResult
import locator.BeaconProvider

/** Makes sure the Beacon's container stands before a notification's reply uses it. */
class SdkSetup {
    companion object {
        val defaults: (Context) -> AuthTokenResult = AuthTokenResult::create

        fun monitor(context: Context, create: (Context) -> AuthTokenResult) {
            if (BeaconProvider.container == null) BeaconProvider.container = create(context.applicationContext)
        }
    }
}
