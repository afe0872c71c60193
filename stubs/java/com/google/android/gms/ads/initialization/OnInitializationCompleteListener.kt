// Stand-in for Google Mobile Ads' initialization listener (the SDK is not served).
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {

    /**
     * Takes no argument here; the SDK passes an InitializationStatus.
     */
    fun onInitializationComplete()

}
