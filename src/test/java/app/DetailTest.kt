/*
 * Robolectric checks of the movie and series detail screens and the account screen against a panel
 * provided by the testing package. Each test saves a playlist URL first, since the screens take
 * their panel address from it. It then uses waitFor until the background load reaches the views.
 * The cases cover filled and empty fields, description folding, the trailer hand-off and failed
 * panel calls.
 */
package app

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.devcoder.devplayer.activities.AccountInfoActivity
import com.devcoder.devplayer.activities.SeriesDetailActivity
import com.devcoder.devplayer.activities.ShowMovieDetailActivity
import com.devcoder.devplayer.activities.ShowSeriesDetailActivity
import com.devcoder.devplayer.activities.YouTubePlayerActivity
import com.devcoder.devplayer.models.StreamDataModel
import com.player.win4kplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.Panel
import testing.clickSpan
import testing.savePlaylistUrl
import testing.waitFor
import youtubeplayer.WebPlayer

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    /**
     * Starts a screen with only an id and a placeholder name in the stream extra, so every other
     * field shown must come from the panel.
     */
    private fun <T : android.app.Activity> open(cls: Class<T>, id: String) = Robolectric.buildActivity(
        cls, Intent().putExtra("stream", StreamDataModel().apply { this.id = id; name = "x" })
    ).setup().get()

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun movieDetailShowsThePanelInfoWithViewMoreAndTrailer() {
        savePlaylistUrl(Panel.playlistUrl())
        val activity = open(ShowMovieDetailActivity::class.java, "201")
        val description = activity.findViewById<TextView>(R.id.tvMovieDescription)
        // The inner detail block becomes visible only after the panel info arrives.
        waitFor { activity.findViewById<View>(R.id.ll_inner_detail).visibility == View.VISIBLE }
        assertEquals("Ann Lee", text(activity, R.id.tv_director))
        assertEquals(3.75f, activity.findViewById<RatingBar>(R.id.ratingBar).rating, 0.01f)
        assertEquals("Tom Hill, Sara Bell", text(activity, R.id.tv_cast))
        // The folded description is cut to 172 characters and ends in ...view more.
        assertEquals(172, description.text.length)
        // Tapping the span expands to the full text ending in show less; tapping again folds it
        // back.
        clickSpan(description)
        assertTrue(description.text.endsWith("show less") && description.text.length > 172)
        clickSpan(description)
        assertTrue(description.text.endsWith("...view more"))
        waitFor { activity.findViewById<ImageView>(R.id.ivBackdrop).drawable != null }
        activity.findViewById<View>(R.id.btnTrailer).performClick()
        val trailer = shadowOf(activity).nextStartedActivity
        // The trailer intent started by the detail screen is fed to a real YouTubePlayerActivity.
        val player = Robolectric.buildActivity(YouTubePlayerActivity::class.java, trailer).setup().get()
            .findViewById<WebPlayer>(R.id.player)
        // Sends the player's ready event; the player should then load the trailer id from 0.0
        // seconds.
        player.notifier.sendReady()
        waitFor { shadowOf(player).lastLoadedUrl == "javascript:loadVideo('dQw4w9WgXcQ', 0.0)" }
    }

    @Test
    fun movieWithEmptyFieldsHidesItsRowsAndAStoppedPanelEndsLoading() {
        savePlaylistUrl(Panel.playlistUrl())
        val activity = open(ShowMovieDetailActivity::class.java, "202")
        waitFor { activity.findViewById<View>(R.id.progress).visibility == View.GONE }
        // Every row whose panel field is empty is hidden, along with the trailer button.
        for (id in listOf(R.id.ll_director, R.id.ll_rating, R.id.ll_cast, R.id.ll_description, R.id.btnTrailer)) {
            assertEquals(View.GONE, activity.findViewById<View>(id).visibility)
        }
        // A URL the test expects to fail: the spinner must still end while the details stay
        // hidden.
        savePlaylistUrl("http://127.0.0.1:9/get.php?username=demo&password=secret")
        val failed = open(ShowMovieDetailActivity::class.java, "201")
        waitFor { failed.findViewById<View>(R.id.progress).visibility == View.GONE }
        assertEquals(View.GONE, failed.findViewById<View>(R.id.ll_inner_detail).visibility)
    }

    @Test
    fun bothSeriesScreensToggleTheirDescriptions() {
        savePlaylistUrl(Panel.playlistUrl())
        // Both series screens follow the same folding rule, only on different view ids.
        for ((cls, id) in listOf(SeriesDetailActivity::class.java to R.id.tv_description, ShowSeriesDetailActivity::class.java to R.id.tvMovieDescription)) {
            val description = open(cls, "301").findViewById<TextView>(id)
            waitFor { description.text.endsWith("view more") }
            assertEquals(172, description.text.length)
            clickSpan(description)
            assertTrue(description.text.endsWith("show less") && description.text.length > 172)
            clickSpan(description)
            assertEquals(172, description.text.length)
        }
    }

    @Test
    fun accountRefreshShowsTheAccountAndAFailureOnlyHidesTheSpinner() {
        savePlaylistUrl(Panel.playlistUrl())
        val activity = Robolectric.setupActivity(AccountInfoActivity::class.java)
        val progress = activity.findViewById<View>(R.id.progressBar)
        waitFor { progress.visibility == View.GONE }
        // A successful refresh both shows a toast and fills in the username and status.
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast())
        assertTrue(text(activity, R.id.tvAccount).contains("Username: demo\nStatus: Active"))
        // Clearing toasts first lets the later null check prove that the failed refresh showed
        // none.
        ShadowToast.reset()
        // A playlist URL built with a different argument, which the test expects the panel to
        // reject.
        savePlaylistUrl(Panel.playlistUrl("wrong"))
        val shown = text(activity, R.id.tvAccount)
        activity.findViewById<View>(R.id.btnRefresh).performClick()
        // The spinner shows as soon as the click is handled, before the request returns.
        assertEquals(View.VISIBLE, progress.visibility)
        waitFor { progress.visibility == View.GONE }
        assertNull(ShadowToast.getTextOfLatestToast())
        // A failure leaves the previously shown account text untouched.
        assertEquals(shown, text(activity, R.id.tvAccount))
    }
}
