package app.cookies2

import okhttp3.Response
import timber.log.Timber

/** Logs what the support service answered to the Beacon's calls. */
class ErrorReporter {
    fun report(response: Response) {
        Timber.d("%s answered %d", response.request.url, response.code)
    }
}
