/*
 * Turns Firebase Cloud Messaging data messages into style updates and system notifications.
 * onMessageReceived copies the known data keys into a MyNotification, then checks one case in this
 * order: a web link, an app-update marker, a fancy style, a decorative style, or none of these.
 * The two style cases save a new style in StylePreferences and hide the notification when that
 * style is already stored. showNotification builds the notification, adds a picture when
 * loadBitmap can fetch one, and attaches an intent that opens MainActivity with the MyNotification
 * as an extra.
 */
package `in`.elnetra.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import `in`.elnetra.MainActivity
import `in`.elnetra.R
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.pojos.CharacterMap
import java.net.HttpURLConnection
import java.net.URL

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The service is itself a Context, so this field is the service and is used to read resources
     * and style preferences.
     */
    private val context: Context = this

    companion object {
        private var tag = "MyFirebaseMsgService"

        /**
         * Loads a bitmap from the given url, or returns null if it can't be loaded
         */
        fun loadBitmap(url: String): Bitmap? {
            try {
                // Text that URLUtil rejects, such as text with no recognised scheme, opens no
                // connection and falls through to the null return at the end.
                if (URLUtil.isValidUrl(url)) {
                    val imageUrl = URL(url)
                    val connection = imageUrl.openConnection() as HttpURLConnection
                    connection.doInput = true
                    connection.connect()
                    val input = connection.inputStream
                    // decodeStream returns null when the body is not a decodable image, and the
                    // caller handles that the same way as a failed download.
                    return BitmapFactory.decodeStream(input)
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
                return null
            }

            return null
        }
    }



    /**
     * Display the notification
     */
    private fun showNotification(notification: MyNotification) {


        // The random id is both the notification id and the PendingIntent request code. With
        // different request codes, each notification's intent keeps its own extra. Two messages
        // that draw the same one of the 10000 ids share one notification slot, and the second
        // replaces the first.
        val notificationId = (0..9999).random()
        val resultIntent = Intent(this, MainActivity::class.java)
        // MyNotification is Parcelable, so the whole object travels as this extra for MainActivity
        // to read.
        resultIntent.putExtra("notification", notification)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the intent fire only once, and FLAG_IMMUTABLE gives the mutability
        // flag that recent Android versions require.
        val resultPendingIntent = PendingIntent.getActivity(
                this, notificationId, resultIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        // Every notification shares one channel.
        val channelId = context.getString(R.string.default_notification_channel_id)


        // A null largeImageUrl becomes the text "null", which fails URL validation, so that
        // notification gets no picture. The download blocks until it finishes or fails, and only
        // then is the notification posted.
        val bitmap = loadBitmap("" + notification.largeImageUrl)


        val mBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_stat_onesignal_default)
            .setContentTitle(notification.title)
            .setAutoCancel(true)
            .setTicker(notification.smallText)
            .setWhen(System.currentTimeMillis())
            .setContentText(notification.largeText)
            .setContentIntent(resultPendingIntent)


        // Without a bitmap, the notification keeps the default layout with the title and
        // largeText.
        if (bitmap != null)
            mBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))

        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O onward. Creating a channel whose id already exists
        // leaves its importance unchanged, so calling this on every message does not reset the
        // user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel =
                NotificationChannel(channelId, "Stylish Text ", importance)
            mNotificationManager.createNotificationChannel(mChannel)
        }
        mBuilder.setChannelId(channelId)


        mNotificationManager.notify(notificationId, mBuilder.build())
    }




    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d(tag, "From: " + remoteMessage.from!!)
        try {

            // Stays null when the message has no data payload, so such a message posts nothing
            // here.
            var notification: MyNotification? = null

            if (remoteMessage.data.isNotEmpty()) {

                val data = remoteMessage.data
                val receivedNotification = MyNotification()


                // Each field is set only when its key is present, so missing keys leave the field
                // null.
                if (data.containsKey("title")) {
                    receivedNotification.title = data["title"]
                }

                if (data.containsKey("smallText")) {
                    receivedNotification.smallText = data["smallText"]
                }

                if (data.containsKey("largeText")) {
                    receivedNotification.largeText = data["largeText"]
                }

                if (data.containsKey("largeImageUrl")) {
                    receivedNotification.largeImageUrl = data["largeImageUrl"]
                }

                if (data.containsKey("webUrl")) {
                    receivedNotification.webUrl = data["webUrl"]
                }

                if (data.containsKey("isFancy")) {
                    receivedNotification.isFancy = data["isFancy"]
                    // The received value is replaced by the result of
                    // StyleHelper.decryptCustomStyle, and the fancy branch below parses that
                    // result as CharacterMap JSON.
                    receivedNotification.isFancy = StyleHelper.decryptCustomStyle(receivedNotification.isFancy!!)

                }

                if (data.containsKey("isDecorative")) {
                    receivedNotification.isDecorative = data["isDecorative"]

                }

                if (data.containsKey("isAppUpdate")) {
                    receivedNotification.isAppUpdate = data["isAppUpdate"]
                }


                notification = receivedNotification


            }


            if (notification != null) {


                AppLogger.logDebug("Notification : " + Gson().toJson(notification), MyFirebaseMessagingService::class.java)


                var canShowNotification = true;


                // Only the first matching case runs. For example, a message whose webUrl contains
                // "http" and that also has isFancy is shown, but its fancy style is never stored.
                if (notification.webUrl != null && notification.webUrl!!.contains("http")) {

                    canShowNotification  = true
                } else if ((notification.isAppUpdate != null) && (notification.isAppUpdate!!.isNotEmpty())) {
                    // only shown when the update version differs from this app's version
                    canShowNotification = "5.0" != notification.isAppUpdate
                } else if ((notification.isFancy != null) && (notification.isFancy!!.isNotEmpty())) {

                    // lets add to the fancy styles
                    var charMap: CharacterMap? = null
                    var hasStyle = false

                    try {
                        // If parsing throws, the error is logged and the method returns early. If
                        // Gson returns null, for example for empty input, the method also returns
                        // early. Either way, no style is saved and no notification is shown.
                        charMap = Gson().fromJson<CharacterMap>(notification.isFancy, CharacterMap::class.java)
                        if (charMap != null) {
                            // Duplicates are judged by styleName alone, so a payload that reuses a
                            // stored name is dropped even if its characters differ.
                            hasStyle = StyleHelper.hasFancyStyle(context, "" + charMap.styleName)
                        }
                    } catch (e: Exception) {
                        AppLogger.logException(e)
                        canShowNotification = false
                        return
                    }

                    if (charMap == null) {
                        canShowNotification = false
                        return
                    }

                    if (hasStyle) {
                        // not adding

                        canShowNotification = false
                    } else {


                        // add the style to fancy
                        try {
                            // Loads the whole list, inserts the new map at index 0 so it comes
                            // first, then writes the whole list back. Each StylePreferences.init
                            // call is made on its own.
                            val customStyleList = StylePreferences.init(context).customStyleList
                            customStyleList.characterMapList.add(0, charMap)
                            AppLogger.logMessage("Parsed Notification" + Gson().toJson(charMap), MainActivity::class.java)
                            StylePreferences.init(context).customStyleList = customStyleList
                            canShowNotification = true
                        } catch (e: Exception) {




                            try {
                                AppLogger.logException(e)
                            } catch (e1: Exception) {
                                AppLogger.logException(e1)
                            }

                            // A failed save still shows the notification.
                            canShowNotification = true

                        }

                    }
                } else if ((notification.isDecorative != null) && (notification.isDecorative!!.isNotEmpty())) {


                    // lets add to the decorative styles
                    if (StyleHelper.hasDecorativeStyle(context, "" + notification.isDecorative)) {
                        // not adding
                        canShowNotification = false
                    } else {


                        // add the style to decorative
                        val decorStyles = StylePreferences.init(context).decorativeStyles
                        AppLogger.logMessage("Decor Notification" + notification.isDecorative, MainActivity::class.java)
                        // The decorative text is stored as it arrived, at the front of the list.
                        // hasDecorativeStyle has already ruled out a duplicate.
                        decorStyles.styleList.add(0, notification.isDecorative!!)
                        StylePreferences.init(context).decorativeStyles = decorStyles
                        canShowNotification = true

                    }


                } else {
                    // A message with none of the recognised fields is shown as it is.
                    canShowNotification = true
                }


                if (canShowNotification) {
                    showNotification(notification)
                }


            }

        } catch (e: Exception) {
            // Catches every failure, including those from showNotification. Such a message is
            // dropped without a notification, and the failure goes to the app's logger.
            AppLogger.logException(e)
        }

    }

}
