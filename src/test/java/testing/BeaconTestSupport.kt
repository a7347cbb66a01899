package testing

import app.beacon2.BeaconConfigViewModel
import datastore.BeaconDatastore
import locator.BeaconProvider
import mailserver.MailServer
import org.koin.core.context.GlobalContext
import chatdata.ChatDatastoreImpl
import com.melvinia.beacon.internal.data.realtime.ChatEventSynchronizerService
import supportserver.SupportServer

/** Signs [user] in, configures the Beacon as Settings' Get Help does, and points it at the [support] stand-in. */
fun launchBeacon(server: MailServer, user: MailServer.User, support: SupportServer): BeaconDatastore {
    useTestWorkManager()
    launchSignedIn(server, user)
    GlobalContext.get().get<BeaconConfigViewModel>().configureBeacon()
    return (BeaconProvider.datastore() as BeaconDatastore).apply { putString(BeaconDatastore.SERVICE_URL, support.url) }
}

/** Stops the chat's realtime sync and forgets its session, then closes the [support] stand-in and the app. */
fun closeBeaconChat(server: MailServer, support: SupportServer) {
    try {
        GlobalContext.get().get<ChatEventSynchronizerService>().stop()
        GlobalContext.get().get<ChatDatastoreImpl>().prefs.edit().clear().commit()
    } finally {
        BeaconProvider.container = null
        support.close()
        closeApp(server)
    }
}
