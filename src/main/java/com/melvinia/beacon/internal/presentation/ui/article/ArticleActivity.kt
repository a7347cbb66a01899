/*
 * Shows one article loaded by ArticleViewModel and sends the reader's rating back to it. onCreate
 * binds the views to the view model's three LiveData: state fills the title and body, error
 * replaces the title, and feedback sets the status line and whether the rating buttons show. The
 * activity passes itself as RatingCallbacks to each button's click handler, and helpful and
 * notHelpful dispatch a rating action only once an article has loaded.
 */
package com.melvinia.beacon.internal.presentation.ui.article

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import app.actions.SendNegativeRating
import app.actions.SendPositiveRating
import app.lambdas.BeaconBaseActivity
import app.article.ActionBarComponent
import app.article.BoxSyncRunner
import app.rating.HoldTouchListener
import app.rating.RatingCallbacks
import app.rating.RatingClickHandler
import app.util.setDebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.melvinia.beacon.ui.R
import io.ktor.client.RatingHoldState
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Reads one article of the docs and asks whether it helped. */
class ArticleActivity : BeaconBaseActivity(), RatingCallbacks {
    /**
     * Koin supplies the view model, which outlives a recreation of the activity.
     */
    val viewModel: ArticleViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hs_beacon_activity_article)
        bindToolbar()
        // A missing extra gives an empty id.
        val id = intent.getStringExtra(ARTICLE_ID).orEmpty()
        val title = findViewById<TextView>(R.id.hs_beacon_article_title)
        val body = findViewById<TextView>(R.id.hs_beacon_article_body)
        val status = findViewById<TextView>(R.id.hs_beacon_article_feedback)
        val helpful = findViewById<LottieAnimationView>(R.id.hs_beacon_article_helpful)
        val unhelpful = findViewById<LottieAnimationView>(R.id.hs_beacon_article_unhelpful)
        // Each rating button gets a hold touch listener and a debounced click handler that is
        // given this activity.
        helpful.setOnTouchListener(HoldTouchListener(RatingHoldState(helpful)))
        helpful.setDebouncedClickListener(RatingClickHandler(this, 1))
        unhelpful.setOnTouchListener(HoldTouchListener(RatingHoldState(unhelpful)))
        unhelpful.setDebouncedClickListener(RatingClickHandler(this, 0))
        viewModel.state.observe(this) { state ->
            val article = state?.articles?.firstOrNull()?.article
            title.text = article?.name
            body.text = article?.let { Html.fromHtml(it.text, Html.FROM_HTML_MODE_COMPACT) }
        }
        // A null error leaves the title as it was.
        viewModel.error.observe(this) { text -> if (text != null) title.text = text }
        viewModel.feedback.observe(this) { result ->
            status.text = when (result) {
                // ActionBarComponent is an object, so this branch matches it by equality.
                ActionBarComponent -> getString(R.string.hs_beacon_article_feedback_thanks)
                BoxSyncRunner.CONFLICT -> getString(R.string.hs_beacon_article_feedback_already)
                BoxSyncRunner.FAILURE -> getString(R.string.hs_beacon_article_feedback_failed)
                else -> getString(R.string.hs_beacon_article_feedback_question)
            }
            // The buttons stay while no rating was sent or after a failure, so the reader can try
            // again. For example, FAILURE shows the failed text with both buttons, while CONFLICT
            // shows the already-rated text and hides them.
            val asking = result == null || result == BoxSyncRunner.FAILURE
            helpful.visibility = if (asking) View.VISIBLE else View.GONE
            unhelpful.visibility = helpful.visibility
        }
        // Only the first creation loads; after a recreation the view model still holds the state,
        // and observe delivers it again.
        if (savedInstanceState == null) viewModel.load(id)
    }

    /**
     * Null until load has filled the state.
     */
    private fun shown() = viewModel.state.value?.articles?.firstOrNull()

    override fun helpful(view: View) {
        shown()?.let { viewModel.dispatch(SendPositiveRating(it)) }
    }

    override fun notHelpful(view: View) {
        shown()?.let { viewModel.dispatch(SendNegativeRating(it)) }
    }

    companion object {
        /**
         * The intent extra that carries the article's id.
         */
        const val ARTICLE_ID = "com.melvinia.beacon.ARTICLE_ID"
    }
}
