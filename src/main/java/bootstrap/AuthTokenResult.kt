package bootstrap

import android.content.Context
import datastore.BeaconDatastore

/** The Beacon's container: what it keeps for the application, made once from its context. */
class AuthTokenResult(val datastore: BeaconDatastore) {
    companion object {
        fun create(context: Context): AuthTokenResult = AuthTokenResult(BeaconDatastore(context))
    }
}
