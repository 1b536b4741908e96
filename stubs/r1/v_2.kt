// Stand-in for androidx.core's ContentInfoCompat builder over the platform ContentInfo.Builder.
package r1

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import z0.c_2
import z0.f_2

class v_2(clip: ClipData, source: Int) : c_2 {
    private val builder = ContentInfo.Builder(clip, source)

    override fun l(linkUri: Uri?) {
        builder.setLinkUri(linkUri)
    }

    override fun e(extras: Bundle?) {
        builder.setExtras(extras)
    }

    override fun build(): f_2 = f_2(builder.build())
}
