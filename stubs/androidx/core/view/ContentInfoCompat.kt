// Stand-in for androidx.core's ContentInfoCompat: the payload, its builders and the receiving call.
package androidx.core.view

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import androidx.appcompat.widget.AppCompatEditText

/** The payload handed to a view. */
class ContentInfoCompat(@JvmField val info: ContentInfo) {
    interface BuilderCompat {
        fun setLinkUri(linkUri: Uri?)
        fun setExtras(extras: Bundle?)
        fun build(): ContentInfoCompat
    }

    /** The builder of API 31 and up, over the platform's. */
    class BuilderCompat31Impl(clip: ClipData, source: Int) : BuilderCompat {
        private val builder = ContentInfo.Builder(clip, source)

        override fun setLinkUri(linkUri: Uri?) {
            builder.setLinkUri(linkUri)
        }

        override fun setExtras(extras: Bundle?) {
            builder.setExtras(extras)
        }

        override fun build() = ContentInfoCompat(builder.build())
    }

    /** The builder of levels below 31, filled by hand. */
    class BuilderCompatImpl : BuilderCompat {
        @JvmField var clip: ClipData? = null
        @JvmField var source = 0
        private var linkUri: Uri? = null
        private var extras: Bundle? = null

        override fun setLinkUri(linkUri: Uri?) {
            this.linkUri = linkUri
        }

        override fun setExtras(extras: Bundle?) {
            this.extras = extras
        }

        override fun build() = BuilderCompat31Impl(clip!!, source).also { it.setLinkUri(linkUri); it.setExtras(extras) }.build()
    }
}

object ViewCompat {
    /** What the view did not take, or null when it took it all. */
    fun performReceiveContent(view: AppCompatEditText?, payload: ContentInfoCompat): ContentInfoCompat? {
        if (view == null) return payload
        return view.performReceiveContent(payload.info)?.let { ContentInfoCompat(it) }
    }
}
