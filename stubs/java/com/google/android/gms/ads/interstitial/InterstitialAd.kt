// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served); nothing here loads one.
package com.google.android.gms.ads.interstitial

import android.app.Activity

abstract class InterstitialAd {

    abstract fun show(activity: Activity)

}
