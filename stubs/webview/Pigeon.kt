// Stand-in for the webview plugin's generated message classes (host plugin code, not rebuilt).
package webview

import app.dispatch.ApiRegistrar

/** An API whose new-instance message makes a [ProxyInstance]. */
class ProxyApi(@JvmField val registrar: ApiRegistrar)

/** An API whose new-instance message makes a [NamedProxyInstance]. */
class NamedProxyApi(@JvmField val registrar: ApiRegistrar)

class ProxyInstance(@JvmField val api: ProxyApi)

class NamedProxyInstance(@JvmField val name: String, @JvmField val api: NamedProxyApi)

class SslErrorApi

enum class SslErrorType { NOT_YET_VALID, EXPIRED, ID_MISMATCH, UNTRUSTED, DATE_INVALID, INVALID, UNKNOWN }

/** The identifier of an instance whose strong reference is removed. */
class InstanceReference(@JvmField val identifier: Long)
