/*
 * Forwards error messages to Android's log under the given tag.
 */
package com.app.sprobolivia.utilities

object Log {

    fun e(tag: String, message: String) {
        android.util.Log.e(tag, message)
    }

}
