package app.resume

import ads.request.AdRequestConfig

/**
 * Being a data class, equality, hashCode and copy cover all four fields, including adConfig.
 */
data class ResumeModel(
    val adId: String, val adName: String, val isShowed: Boolean, val adConfig: AdRequestConfig
)
