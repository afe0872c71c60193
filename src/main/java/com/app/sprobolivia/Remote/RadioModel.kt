/*
 * Carries one radio's splash colour and splash image path, either of which may be null.
 */
package com.app.sprobolivia.Remote

data class RadioModel(
    val radio_splash_color: String?,
    val radio_splash: String?
)
