// Stand-in for the webview plugin's generated message classes (host plugin code, not rebuilt).
package H7

import app.dispatch.InstanceManager

typealias N_2 = app.dispatch.MultiHandler

/** An error sent back over a channel: code, message, details. */
class a_2(@JvmField val w: String, @JvmField val x: String?, @JvmField val y: Any?) : Throwable(x)

/** The instance manager, under the plugin's name. */
class c_2 : InstanceManager() {
    fun a(identifier: Long, instance: Any) = addInstance(identifier, instance)
}

/** What the plugin's APIs share; [z] is the instance manager. */
class Registrar(@JvmField val z: Any)

class s_2(@JvmField val a: Registrar)

class i_2(@JvmField val a: Registrar)

class r_2(@JvmField val api: s_2)

class y_2(@JvmField val value: String, @JvmField val api: i_2)

class w_2

enum class W_2 { NOT_YET_VALID, EXPIRED, ID_MISMATCH, UNTRUSTED, DATE_INVALID, INVALID, UNKNOWN }

class h_2(@JvmField val x: Long)

class f_2(@JvmField val x: (Result<Unit>) -> Unit)
