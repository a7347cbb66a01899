package app.chat.notify

// The rest of ServiceProvider's when: two lookups whose types exist nowhere (nothing asks for them).
import com.evberio.heyshared.feature.devtools.data.DevToolsRepository
import com.bumptech.glide.AppKoinContext
import state.ChatLoadState

internal class ServiceProvider {
    fun invoke(serviceIndex: Int): Any? = when (serviceIndex) {
            19 -> AppKoinContext.koin().scopeRegistry.rootScope.get(DevToolsRepository::class, null, null)
            27 -> AppKoinContext.koin().scopeRegistry.rootScope.get(ChatLoadState::class, null, null)
            else -> null
    }
}
