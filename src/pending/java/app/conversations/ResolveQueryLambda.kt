/*
 * Sends ActionBarComponent, then picks a state from the query and sends it to owner. Only a query
 * that isValidEmail() accepts triggers a search.
 */
package app.conversations

import app.cookies.AttachmentAttributes
import app.cookies.LazyLayoutItemInfo
import app.load.ActionBarComponent
import app.load.ViewState
import app.util.isValidEmail
import kotlin.text.isBlank

internal class ResolveQueryLambda(
    private val owner: ActionHandler,
    private val query: String
) :
    suspend () -> Unit {

    override suspend operator fun invoke() {
        var result: ViewState
        owner.send(
            ActionBarComponent
        )
        result = when {
            query.isBlank() -> {
                LazyLayoutItemInfo
            }
            query.isValidEmail() -> {
                owner.host.config.setQuery(query)
                owner.host.source.search(1)
            }
            else -> {
                AttachmentAttributes
            }
        }
        owner.send(result)
    }
}
