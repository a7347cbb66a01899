package app.rating

import android.view.View

/** The rating views' two answers, which a screen that asks for a rating takes. */
interface RatingCallbacks {
    fun helpful(view: View)

    fun notHelpful(view: View)
}
