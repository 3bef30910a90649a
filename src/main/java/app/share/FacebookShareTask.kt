/*
 * One class with two roles fixed by its constructor. Built from a ShareFlow and TransportInfo,
 * execute schedules that info with code + 1. Built from a CallbackManager, onResult passes the
 * manager, code, data and the result pair to DialogPresenter.a.
 */
package app.share

import android.content.Intent
import android.util.Pair

import callback.ResultCallback

import com.facebook.CallbackManager
import com.facebook.internal.DialogPresenter

import kotlin.jvm.internal.z_2

import sync.GuardedSection
import transport.TransportInfo

class FacebookShareTask : GuardedSection, ResultCallback {
    private val code: Int
    private val target: Any
    private val arg: Any

    constructor(shareFlow: ShareFlow, transportInfo: TransportInfo, code: Int) {
        this.target = shareFlow
        this.arg = transportInfo
        this.code = code
    }

    constructor(callback: CallbackManager, responseCode: Int, callbackData: z_2) {
        this.target = callback
        this.code = responseCode
        this.arg = callbackData
    }

    override fun execute(): Any? {
        (target as ShareFlow).scheduler.schedule(arg as TransportInfo, code + 1)
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(pair: Any?) {
        // These casts fail with ClassCastException if the other constructor was used.
        val callback = target as CallbackManager
        val data = arg as z_2
        DialogPresenter.a(callback, code, data, pair as Pair<Int, Intent>)
    }
}
