// Stand-in for androidx.core's ContentInfoCompat: the payload, its builders and the receiving call.
package z0

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import o.u_2

/** The payload handed to a view. */
class f_2(@JvmField val info: ContentInfo)

interface c_2 {
    fun l(linkUri: Uri?)
    fun e(extras: Bundle?)
    fun build(): f_2
}

/** The builder of levels below 31: clip [x], source [y]. */
class d_2 : c_2 {
    @JvmField var x: ClipData? = null
    @JvmField var y = 0
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    override fun l(linkUri: Uri?) {
        this.linkUri = linkUri
    }

    override fun e(extras: Bundle?) {
        this.extras = extras
    }

    override fun build(): f_2 = r1.v_2(x!!, y).also { it.l(linkUri); it.e(extras) }.build()
}

object M_2 {
    /** What the view did not take, or null when it took it all. */
    fun g(view: u_2?, payload: f_2): Any? {
        if (view == null) return payload
        return view.performReceiveContent(payload.info)?.let { f_2(it) }
    }
}
