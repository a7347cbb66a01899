/*
 * Sends ActionBarComponent, then loads page 1 from owner.store and sends the loaded result to
 * owner.
 */
package app.conversations

import app.load.ActionBarComponent

internal class LoadFirstPageLambda(
    private val owner: ActionHandler
) : suspend () -> Unit {

    override suspend operator fun invoke() {
            owner.send(
                ActionBarComponent
            )
            val result = owner.store.loadPage(1);

            owner.send(result)
    }
}
