/*
 * Robolectric checks of player messaging and of the web player's event and rate plumbing. The
 * first test covers thread delivery and failure handling in PlayerMessageHandler and
 * UiTaskRunnable. The second checks that every WebPlayer listener gets each event in registration
 * order and that each PlaybackRate reaches the page.
 */
package app

import android.os.HandlerThread
import android.os.Looper
import app.detail.UiTaskRunnable
import playerengine.PlayerMessage
import playerengine.PlayerMessageException
import playerengine.PlayerMessageHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import youtubeplayer.PlaybackRate
import youtubeplayer.PlayerError
import youtubeplayer.PlayerState
import youtubeplayer.YouTubePlayer
import youtubeplayer.YouTubePlayerListener
import testing.waitFor
import youtubeplayer.WebPlayer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlayerLibraryTest {
    @Test
    fun messagesArriveOnTheirThreadAndAFailingTargetIsLoggedAndRethrown() {
        val thread = HandlerThread("player").apply { start() }
        val arrived = CountDownLatch(1)
        var seen: Any? = null
        // The target records its type, its payload and whether it ran on the handler thread's
        // looper.
        PlayerMessageHandler().send(PlayerMessage({ type, payload ->
            seen = listOf(type, payload, Looper.myLooper() == thread.looper); arrived.countDown()
        }, 7, "x", thread.looper))
        // Drains the handler thread's queue before the latch is checked.
        shadowOf(thread.looper).idle()
        assertTrue(arrived.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(7, "x", true), seen)
        val failing = PlayerMessage({ _, _ -> throw PlayerMessageException("bad") }, 1, null, Looper.getMainLooper())
        // Run directly on the test thread. The target's PlayerMessageException must surface
        // wrapped in a RuntimeException and be logged under the checked tag.
        val error = runCatching { UiTaskRunnable(PlayerMessageHandler(), failing, 3).run() }.exceptionOrNull()
        assertTrue(error is RuntimeException && error.cause is PlayerMessageException)
        assertTrue(ShadowLog.getLogsForTag("ExoPlayerImplInternal").isNotEmpty())
    }

    @Test
    fun everyListenerGetsEachStateAndErrorInOrderAndRatesLoadTheirValue() {
        val player = WebPlayer(RuntimeEnvironment.getApplication())
        val events = ArrayList<String>()
        // Two listeners, registered as 0 then 1, each log events with their index.
        repeat(2) { n ->
            player.addListener(object : YouTubePlayerListener() {
                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) { assertSame(player, youTubePlayer); events += "$n $state" }
                override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) { events += "$n $error" }
            })
        }
        // The test expects state code 1 to arrive as PLAYING and error code 100 as NOT_FOUND,
        // delivered to listener 0 before listener 1 for each event.
        player.notifier.sendStateChange("1")
        player.notifier.sendError("100")
        waitFor { events.size == 4 }
        assertEquals(listOf("0 PLAYING", "1 PLAYING", "0 NOT_FOUND", "1 NOT_FOUND"), events)
        val values = PlaybackRate.values().map {
            player.setPlaybackRate(it)
            // A condition that is already true, checked before reading the last loaded URL for
            // each rate.
            waitFor { true }
            shadowOf(player).lastLoadedUrl
        }
        // Each rate, in PlaybackRate's declared order, must reach the page as one setPlaybackRate
        // call carrying its numeric value.
        assertEquals(listOf("1.0", "0.25", "0.5", "1.0", "1.5", "2.0").map { "javascript:setPlaybackRate($it)" }, values)
    }
}
