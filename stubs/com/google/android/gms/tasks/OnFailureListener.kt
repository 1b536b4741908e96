// Stand-in for Play services' failure listener.
package com.google.android.gms.tasks

interface OnFailureListener {
    fun onFailure(e: Exception)
}
