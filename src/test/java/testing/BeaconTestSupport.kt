package testing

import app.beacon2.BeaconConfigViewModel
import datastore.BeaconDatastore
import locator.BeaconProvider
import mailserver.MailServer
import org.koin.core.context.GlobalContext
import supportserver.SupportServer

/** Signs [user] in, configures the Beacon as Settings' Get Help does, and points it at the [support] stand-in. */
fun launchBeacon(server: MailServer, user: MailServer.User, support: SupportServer): BeaconDatastore {
    useTestWorkManager()
    launchSignedIn(server, user)
    GlobalContext.get().get<BeaconConfigViewModel>().configureBeacon()
    return (BeaconProvider.datastore() as BeaconDatastore).apply { putString(BeaconDatastore.SERVICE_URL, support.url) }
}
