/*
 * Feeds data messages straight into the messaging service's onMessageReceived and reads back every
 * notification the shadow NotificationManager holds. These build up across calls within a test, so
 * counts rise by one per posted notification. The data keys choose the path: plain title and text,
 * a fancy style as JSON, a decorative frame, an app update version or a web link. The tests check
 * which of these post and what they store in StylePreferences.
 */
package `in`.elnetra.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import `in`.elnetra.MainActivity
import `in`.elnetra.notification.MyFirebaseMessagingService
import `in`.elnetra.notification.MyNotification
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.CharacterMap
import `in`.elnetra.pojos.TextData
import `in`.elnetra.preferences.StylePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One service instance per test; its notifications and stored styles build up across the
     * receive calls.
     */
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)

    private fun receive(vararg data: Pair<String, String>): List<Notification> {
        val bundle = Bundle()
        bundle.putString("from", "sender@x")
        data.forEach { bundle.putString(it.first, it.second) }
        service.onMessageReceived(RemoteMessage(bundle))
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every notification posted so far, not only the one from this message.
        return shadowOf(manager).allNotifications
    }

    /**
     * Serialises a style whose lowercase letters map to uppercase and swaps every double quote for
     * #. The service reads that form back, as the stored style name shows below.
     */
    private fun fancyStyle(name: String): String {
        val map = CharacterMap(styleName = name)
        map.smallCharecterList = ('a'..'z').map { TextData("$it", "${it.uppercaseChar()}") }
        return Gson().toJson(map).replace("\"", "#")
    }

    @Test
    fun dataMessagePostsNotificationThatOpensTheMainScreen() {
        // A message with no data posts nothing.
        assertTrue(receive().isEmpty())

        // An unreachable picture leaves the notification without it.
        val posted = receive("title" to "Hello", "largeText" to "New styles", "largeImageUrl" to "http://127.0.0.1:9/none.png")
        assertEquals(1, posted.size)
        assertEquals("Hello", shadowOf(posted[0]).contentTitle)
        assertEquals("New styles", shadowOf(posted[0]).contentText)
        assertNull(posted[0].extras.get(Notification.EXTRA_PICTURE))
        // savedIntent is the intent wrapped in the notification's PendingIntent.
        val intent = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("Hello", intent.getParcelableExtra<MyNotification>("notification")!!.title)
    }

    @Test
    fun fancyStyleIsAddedFirstOnceAndShowsInTheFancyList() {
        receive("title" to "Old", "isFancy" to fancyStyle("First Style"))
        // Two fancy pushes give two notifications, hence size - 1 == 1. The newer style is stored
        // first in the list.
        assertEquals(1, receive("title" to "New", "isFancy" to fancyStyle("Pushed Style")).size - 1)
        assertEquals("Pushed Style", StylePreferences.init(context).customStyleList.characterMapList[0].styleName)
        val shown = StyleHelper.getCustomAndStockStyles(context).first { it.styleName == "Pushed Style" }
        // Through the pushed style, "stylish text" becomes "STYLISH TEXT"; the space is kept.
        assertEquals("STYLISH TEXT", StyleHelper.convertText(context, "stylish text", listOf(shown))[0].styleValue)

        // A name already saved (any case) and broken JSON post nothing and store nothing.
        assertEquals(2, receive("title" to "Again", "isFancy" to fancyStyle("pushed style")).size)
        assertEquals(2, receive("title" to "Bad", "isFancy" to "{#styleName#:").size)
        assertEquals(2, StylePreferences.init(context).customStyleList.characterMapList.size)
    }

    @Test
    fun decorativeStyleIsAddedFirstUnlessSaved() {
        receive("title" to "A", "isDecorative" to "~~  ~~")
        receive("title" to "B", "isDecorative" to "<<  >>")
        // A third message repeating "<<  >>" posts nothing.
        assertEquals(2, receive("title" to "C", "isDecorative" to "<<  >>").size)
        // The stored list has the newest frame first.
        assertEquals(listOf("<<  >>", "~~  ~~"), StylePreferences.init(context).decorativeStyles.styleList)
        // The text fills the frame's two-space gap: "<<  >>" with "hi" gives "<< hi >>".
        assertEquals("<< hi >>", StyleHelper.applyTextStyle(context, "hi", StyleHelper.getAllStyles(context))[0].styleValue)
    }

    @Test
    fun branchOrderLinkFirstThenUpdateByVersion() {
        // Version 5.0 posts nothing, while 6.0 posts one.
        assertTrue(receive("title" to "Same", "isAppUpdate" to "5.0").isEmpty())
        assertEquals(1, receive("title" to "Update", "isAppUpdate" to "6.0").size)
        // A link wins over the other branches, even over a style already saved.
        receive("title" to "D", "isDecorative" to "[  ]")
        val posted = receive("title" to "Link", "webUrl" to "https://example.org/page", "isDecorative" to "[  ]")
        // The update, "D" and "Link" notifications make three, even though "[  ]" is already
        // saved.
        assertEquals(3, posted.size)

        // Replaying the link notification's intent into the main screen makes it open the link.
        val intent = shadowOf(posted.last { shadowOf(it).contentTitle == "Link" }.contentIntent).savedIntent
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals("https://example.org/page", shadowOf(main).nextStartedActivity.dataString)
    }
}
