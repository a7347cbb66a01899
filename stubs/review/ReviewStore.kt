// Stand-in for the app store's in-app review service, which this machine can't reach: it counts the
// requests and shows no review flow, as a device without the store does.
package review

import android.app.Activity

class ReviewStore {
    var requests = 0
        private set

    fun requestReview(@Suppress("UNUSED_PARAMETER") activity: Activity) {
        requests++
    }
}
