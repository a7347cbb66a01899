package review

import android.app.Activity
import androidx.lifecycle.ViewModel

/** Asks the app store, once in this view model's life, to show its in-app review flow. */
class ReviewPrompter(private val store: ReviewStore) : ViewModel() {
    private var asked = false

    fun showUpdate(activity: Activity) {
        if (asked) return
        asked = true
        store.requestReview(activity)
    }
}
