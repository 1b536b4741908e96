package app.dispatch

import android.content.Context
import android.webkit.WebView

/** What the webkit APIs share: the context and the instances known to both sides. */
class ApiRegistrar(@JvmField val context: Context, @JvmField val instanceManager: InstanceManager)

class WebStorageApi(@JvmField val registrar: ApiRegistrar)

class WebViewApi(@JvmField val registrar: ApiRegistrar)

/** Instances by identifier; an identifier is used once. */
class InstanceManager {
    @JvmField val instances = HashMap<Long, Any>()

    fun addInstance(identifier: Long, instance: Any) {
        synchronized(instances) {
            require(!instances.containsKey(identifier)) { "Identifier is already in use: $identifier" }
            instances[identifier] = instance
        }
    }
}

class WebKitError(val code: String, override val message: String?, val details: String?) : Throwable(message)

class ManagedWebView(@JvmField val api: WebViewApi) : WebView(api.registrar.context)

/** Holds the callback a new-instance call reports to. */
class CallbackHolder(@JvmField val callback: (Result<Unit>) -> Unit)
