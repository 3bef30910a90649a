package app.resume

import ads.AdRequestConfig

/**
 * Being a data class, equality, hashCode and copy cover all four fields, including preload.
 */
data class ResumeModel(
    val id: String, val name: String, val isShow: Boolean, val preload: AdRequestConfig
)
