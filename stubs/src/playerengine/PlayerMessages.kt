// Stand-in for a media player engine's message delivery: a message for a target, delivered on the
// thread of the message's Looper.
package playerengine

import android.os.Handler
import android.os.Looper
import app.detail.UiTaskRunnable

class PlayerMessageException(message: String, cause: Throwable? = null) : Exception(message, cause)

class PlayerMessage(val target: Target, val type: Int, val payload: Any?, val looper: Looper) {
    fun interface Target {
        fun handleMessage(type: Int, payload: Any?)
    }
}

class PlayerMessageHandler {
    fun deliverMessage(message: PlayerMessage) = message.target.handleMessage(message.type, message.payload)

    fun send(message: PlayerMessage) {
        Handler(message.looper).post(UiTaskRunnable(this, message, 3))
    }
}
