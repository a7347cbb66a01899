/*
 * Builds a module called NetworkModule that holds one unscoped provider. The provider defines
 * ApiRequestMaker under the root scope key as a Koin Factory kind, with no secondary types listed.
 */
package app.di2

import app.chat2.ChatSession
import app.koin.BeanDefinition
import com.evberio.hey.SwitchFunction2
import com.evberio.heyshared.library.network.helpers.ApiRequestMaker
import injection.UnscopedProvider
import org.koin.core.definition.Kind
import scopes.ScopeRegistry

@JvmField
val NetworkModule: ChatSession = run {
    val modules = ChatSession(false)
    modules.register(
        UnscopedProvider(
            BeanDefinition(
                ScopeRegistry.ROOT_KEY,
                ApiRequestMaker::class,
                null,
                SwitchFunction2(22),
                Kind.Factory,
                emptyList()
            ), 0
        )
    )

    modules
}
