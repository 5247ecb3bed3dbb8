package app.bluetooth.device

import app.firmware.update.Callback2

/**
 * Holds the Runnables that deliver a fixed or captured result to a Callback2. Each one is meant to
 * be posted to a Handler, so the callback runs later on that Handler's thread rather than inside
 * the caller.
 */
class Headset {
    /**
     * Maps kind to a result: 0 reports false, 1 reports true, and any other value throws
     * NullPointerException when run, without calling the callback.
     */
    class NotifyFalseRunnable(
        private val kind: Int,
        private val callback: Callback2<Boolean>
    ) : Runnable {
        override fun run() {
            if (kind != 0) {
                if (kind != 1) throw NullPointerException()
                callback.onResult(true)
            } else {
                callback.onResult(false)
            }
        }
    }

    /**
     * Follows the same kind rule as NotifyFalseRunnable: 0 gives false, 1 gives true, and anything
     * else throws when run.
     */
    class NotifyCopyRunnable(
        private val kind: Int,
        private val callback: Callback2<Boolean>
    ) : Runnable {
        override fun run() {
            if (kind != 0) {
                if (kind != 1) throw NullPointerException()
                callback.onResult(true)
            } else {
                callback.onResult(false)
            }
        }
    }

    class NotifyTrueRunnable(
        private val callback: Callback2<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    class NotifySuccessRunnable(
        private val callback: Callback2<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    /**
     * The callback may be null. In that case run does nothing, and no result is delivered.
     */
    class NotifyNonNullRunnable(
        private val callback: Callback2<Boolean>?
    ) : Runnable {
        override fun run() {
            callback?.onResult(true)
        }
    }

    class NotifyTrueStrictRunnable(
        private val callback: Callback2<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    /**
     * Applies the requested enabled state to the headset only when the device reports success. It
     * then always forwards the raw result to the caller through the headset's handler.
     */
    class ForwardResultCallback(
        val headset: Headset,
        val enabled: Boolean,
        val callback: Callback2<Boolean>?
    ) : Callback2<Boolean> {
        override fun onResult(value: Boolean) {
            // A false result leaves the headset's stored state untouched, but the caller is still
            // told false.
            if (value) {
                Headset.applyEnabled(headset, enabled)
            }
            headset.handler.post(NotifyStateRunnable(this, value))
        }
    }

    class NotifyTrueLateRunnable(
        private val callback: Callback2<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    class NotifyTrueFinalRunnable(
        private val callback: Callback2<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    class NotifyFalseFinalRunnable(
        private val callback: Callback2<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(false)
        }
    }

    class NotifyTrueCheckedRunnable(
        private val callback: Callback2<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    /**
     * This always reports AudioMode.Normal regardless of device state. A null callback makes run a
     * no-op.
     */
    class NotifyNormalModeRunnable(
        private val callback: Callback2<AudioMode>?
    ) : Runnable {
        override fun run() {
            callback?.onResult(AudioMode.Normal)
        }
    }

    class NotifyTrueDeferredRunnable(
        private val callback: Callback2<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }
}
