/*
 * Adapts one session state callback to one of three targets chosen at construction: a suspended
 * coroutine waiting for the configured session, a list of other state callbacks to fan events out
 * to, or an a0_2 owner whose members are called per event. Each override switches on kind and
 * casts target, so kind must match the target's type or the cast throws when an event arrives. In
 * owner mode, the two configuration events also take and clear the owner's h under a lock on a.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import kotlinx.coroutines.CancellableContinuation
import v.D_2
import v.a0_2

class SessionStateForwarder : CameraCaptureSession.StateCallback {
    private val kind: Int // 0 = continuation awaiting the configured session, 1 = list of forwarded callbacks, 2 = a0_2 session owner
    /**
     * Target is held as Any and cast on each event, so a target of the wrong type fails only when
     * the first event arrives, not at construction.
     */
    private val target: Any

    constructor(target: Any, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    /** Forwards to every given callback that is not a [D_2]. */
    constructor(callbacks: List<CameraCaptureSession.StateCallback>) : super() {
        kind = 1
        val forwarded = ArrayList<CameraCaptureSession.StateCallback>()
        for (callback in callbacks) {
            // D_2 instances are dropped and receive none of the forwarded events. An empty input
            // list yields a forwarder that does nothing.
            if (callback !is D_2) {
                forwarded.add(callback)
            }
        }
        target = forwarded
    }

    /** Called when the camera device is unable to complete the configuration. */
    override fun onConfigureFailed(session: CameraCaptureSession) {
        when (kind) {
            0 -> {
                val continuation = target as CancellableContinuation<CameraCaptureSession>
                // An inactive continuation, such as one already cancelled, is left alone, so the
                // failure is reported at most once.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.failure(RuntimeException("Session config failed")))
                }
            }
            1 -> {
                // Forward to each callback
                for (callback in target as ArrayList<CameraCaptureSession.StateCallback>) {
                    callback.onConfigureFailed(session)
                }
            }
            else -> {
                val owner = target as a0_2
                try {
                    owner.i(session)
                    owner.d(owner)
                } finally {
                    // h is read and set to null inside the lock on a, so it is handed out only
                    // once. The call to c happens outside the lock, and the finally block runs it
                    // even if i or d throws.
                    val completer = synchronized(owner.a) {
                        j0.b_2.j(owner.h, "OpenCaptureSession completer should not null")
                        val pending = owner.h
                        owner.h = null
                        pending
                    }
                    completer.c(IllegalStateException("onConfigureFailed"))
                }
            }
        }
    }

    /** Called when the camera device has successfully configured the session. */
    override fun onConfigured(session: CameraCaptureSession) {
        when (kind) {
            0 -> {
                val continuation = target as CancellableContinuation<CameraCaptureSession>
                if (continuation.isActive) {
                    // If the coroutine is cancelled while the session is being delivered, the
                    // onCancellation handler closes the session so it is not left open with no
                    // holder.
                    continuation.resume(session) { _ -> session.close() }
                } else {
                    // A session that arrives after the waiter is gone is closed at once, for the
                    // same reason.
                    session.close()
                }
            }
            1 -> {
                for (callback in target as ArrayList<CameraCaptureSession.StateCallback>) {
                    callback.onConfigured(session)
                }
            }
            else -> {
                // Mirrors the failure path, but calls e instead of d and passes null to b instead
                // of passing an exception to c.
                val owner = target as a0_2
                try {
                    owner.i(session)
                    owner.e(owner)
                } finally {
                    val completer = synchronized(owner.a) {
                        j0.b_2.j(owner.h, "OpenCaptureSession completer should not null")
                        val pending = owner.h
                        owner.h = null
                        pending
                    }
                    completer.b(null)
                }
            }
        }
    }

    /** Called when the session has no more capture requests to process. */
    override fun onReady(session: CameraCaptureSession) {
        // Unlike the two configuration events, kind 0 and any unknown kind fall back to the base
        // class here, and only kind 2 reaches the owner. The same split holds in the remaining
        // overrides.
        when (kind) {
            1 -> {
                for (callback in target as ArrayList<CameraCaptureSession.StateCallback>) {
                    callback.onReady(session)
                }
            }
            // Each owner event first calls i with the session, then calls one member with the
            // owner itself: f here, a for active, b for queue empty, c for closed, and h with the
            // surface for prepared.
            2 -> {
                val owner = target as a0_2
                owner.i(session)
                owner.f(owner)
            }
            else -> super.onReady(session)
        }
    }

    /** Called when the session starts actively processing capture requests. */
    override fun onActive(session: CameraCaptureSession) {
        when (kind) {
            1 -> {
                for (callback in target as ArrayList<CameraCaptureSession.StateCallback>) {
                    callback.onActive(session)
                }
            }
            2 -> {
                val owner = target as a0_2
                owner.i(session)
                owner.a(owner)
            }
            else -> super.onActive(session)
        }
    }

    /** Called when the camera device's input capture queue becomes empty. */
    override fun onCaptureQueueEmpty(session: CameraCaptureSession) {
        when (kind) {
            1 -> {
                for (callback in target as ArrayList<CameraCaptureSession.StateCallback>) {
                    callback.onCaptureQueueEmpty(session)
                }
            }
            2 -> {
                val owner = target as a0_2
                owner.i(session)
                owner.b(owner)
            }
            else -> super.onCaptureQueueEmpty(session)
        }
    }

    /** Called when the session is closed. */
    override fun onClosed(session: CameraCaptureSession) {
        when (kind) {
            1 -> {
                for (callback in target as ArrayList<CameraCaptureSession.StateCallback>) {
                    callback.onClosed(session)
                }
            }
            2 -> {
                val owner = target as a0_2
                owner.i(session)
                owner.c(owner)
            }
            else -> super.onClosed(session)
        }
    }

    /** Called when buffer pre-allocation for an output surface is complete. */
    override fun onSurfacePrepared(session: CameraCaptureSession, surface: Surface) {
        when (kind) {
            1 -> {
                for (callback in target as ArrayList<CameraCaptureSession.StateCallback>) {
                    callback.onSurfacePrepared(session, surface)
                }
            }
            2 -> {
                val owner = target as a0_2
                owner.i(session)
                owner.h(owner, surface)
            }
            else -> super.onSurfacePrepared(session, surface)
        }
    }
}
