/*
 * Holds one shared Moshi. Moshi consults the article adapter before the reflective Kotlin factory,
 * so SuggestedArticle values take their custom form. The helpers build adapters for parameterised
 * types, such as a List of SuggestedArticle, from a raw class and its type arguments.
 */
package datastore

import com.melvinia.beacon.model.SerializableSuggestedArticle
import com.melvinia.beacon.model.SuggestedArticle
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/** The Beacon's JSON: one Moshi for what it stores and what the support service sends. */
object JsonMockLoader {
    val moshi: Moshi = Moshi.Builder()
        .add(SuggestedArticleAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    class AdapterHolder<T>(val adapter: JsonAdapter<T>)

    /**
     * With no arguments the raw class is used as is. For example, List::class.java with
     * SuggestedArticle::class.java becomes List<SuggestedArticle>. T is not checked against that
     * type.
     */
    fun <T> adapter(raw: Class<*>, vararg arguments: Type): JsonAdapter<T> =
        moshi.adapter(if (arguments.isEmpty()) raw else Types.newParameterizedType(raw, *arguments))

    /**
     * Typed as Any?, so toJson accepts the value without the caller naming its element types.
     */
    fun adapterFor(raw: Class<*>, vararg arguments: Type): AdapterHolder<Any?> = AdapterHolder(adapter(raw, *arguments))

    /** Suggested articles are kept in their serialisable form: an id, or a URL with its title. */
    internal class SuggestedArticleAdapter {
        @ToJson
        fun toJson(article: SuggestedArticle) = when (article) {
            is SuggestedArticle.SuggestedArticleWithId -> SerializableSuggestedArticle(id = article.id)
            is SuggestedArticle.SuggestedArticleWithUrl -> SerializableSuggestedArticle(url = article.url, title = article.label)
        }

        // An article with an id reads back by its id. Otherwise it becomes a URL article, and a
        // missing title or url turns into an empty string.
        @FromJson
        fun fromJson(article: SerializableSuggestedArticle): SuggestedArticle =
            article.id?.let { SuggestedArticle.SuggestedArticleWithId(it) }
                ?: SuggestedArticle.SuggestedArticleWithUrl(article.title.orEmpty(), article.url.orEmpty())
    }
}
