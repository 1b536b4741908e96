// Stand-in for androidx.core's InputContentInfoCompat and its impl over the platform InputContentInfo.
package androidx.core.view.inputmethod

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/**
 * Unlike androidx.core's class, this stub has no getters or releasePermission of its own.
 */
class InputContentInfoCompat(@JvmField val impl: InputContentInfoCompatImpl)

class InputContentInfoCompatImpl(@JvmField val inputContentInfo: InputContentInfo) {
    val description: ClipDescription get() = inputContentInfo.description

    val contentUri: Uri get() = inputContentInfo.contentUri

    val linkUri: Uri? get() = inputContentInfo.linkUri

    fun requestPermission() = inputContentInfo.requestPermission()
}
