package com.melvinia.beacon.internal.presentation.ui.article

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.actions.SendNegativeRating
import app.actions.SendPositiveRating
import app.lambdas.BeaconBaseActivity
import app.article.ActionBarComponent
import app.article.BoxSyncRunner
import com.melvinia.beacon.ui.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Reads one article of the docs and asks whether it helped. */
class ArticleActivity : BeaconBaseActivity() {
    val viewModel: ArticleViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hs_beacon_activity_article)
        bindToolbar()
        val id = intent.getStringExtra(ARTICLE_ID).orEmpty()
        val title = findViewById<TextView>(R.id.hs_beacon_article_title)
        val body = findViewById<TextView>(R.id.hs_beacon_article_body)
        val status = findViewById<TextView>(R.id.hs_beacon_article_feedback)
        val helpful = findViewById<Button>(R.id.hs_beacon_article_helpful)
        val unhelpful = findViewById<Button>(R.id.hs_beacon_article_unhelpful)
        val shown = { viewModel.state.value?.articles?.firstOrNull() }
        helpful.setOnClickListener { shown()?.let { viewModel.dispatch(SendPositiveRating(it)) } }
        unhelpful.setOnClickListener { shown()?.let { viewModel.dispatch(SendNegativeRating(it)) } }
        viewModel.state.observe(this) { state ->
            val article = state?.articles?.firstOrNull()?.article
            title.text = article?.name
            body.text = article?.let { Html.fromHtml(it.text, Html.FROM_HTML_MODE_COMPACT) }
        }
        viewModel.error.observe(this) { text -> if (text != null) title.text = text }
        viewModel.feedback.observe(this) { result ->
            status.text = when (result) {
                ActionBarComponent -> getString(R.string.hs_beacon_article_feedback_thanks)
                BoxSyncRunner.CONFLICT -> getString(R.string.hs_beacon_article_feedback_already)
                BoxSyncRunner.FAILURE -> getString(R.string.hs_beacon_article_feedback_failed)
                else -> getString(R.string.hs_beacon_article_feedback_question)
            }
            val asking = result == null || result == BoxSyncRunner.FAILURE
            helpful.visibility = if (asking) View.VISIBLE else View.GONE
            unhelpful.visibility = helpful.visibility
        }
        if (savedInstanceState == null) viewModel.load(id)
    }

    companion object {
        const val ARTICLE_ID = "com.melvinia.beacon.ARTICLE_ID"
    }
}
