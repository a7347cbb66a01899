package com.melvinia.beacon.internal.presentation.ui.article

import com.melvinia.beacon.internal.core.model.ArticleDetailsApi

/** An article as the article screen shows it; [id] is its key, the article's id. */
open class ArticleItem(val article: ArticleDetailsApi) {
    fun id(): String = article.id
}
