// Stand-in for androidx.core's InputContentInfoCompat impl over the platform InputContentInfo.
package B0

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class i_2(@JvmField val info: InputContentInfo) {
    val description: ClipDescription get() = info.description

    fun m() = info.requestPermission()

    fun k(): Any = info

    fun l(): Uri = info.contentUri

    fun r(): Uri? = info.linkUri
}
