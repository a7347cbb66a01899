package app.cookies2

import retrofit2.Response
import timber.log.Timber

/** Logs what the support service answered to the Beacon's calls. */
class ErrorReporter {
    fun report(response: Response<*>) {
        Timber.d("%s answered %d", response.raw().request.url, response.code())
    }
}
