/*
 * Declares a yes-or-no check on a View that may be null.
 */
package views

import android.view.View

interface ViewMatcher {
    fun matches(view: View?): Boolean
}
