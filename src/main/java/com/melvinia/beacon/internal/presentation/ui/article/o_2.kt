package com.melvinia.beacon.internal.presentation.ui.article

import com.melvinia.beacon.internal.core.model.ArticleDetailsApi

/** An article as the article screen shows it; [a] is its key, the article's id. */
open class o_2(val article: ArticleDetailsApi) {
    fun a(): String = article.id
}
