/*
 * Resets the timer and counter in StylePreferences and loads the style data on a worker thread.
 * After a further two-second pause it opens the intro on first launch, or MainActivity otherwise.
 */
package `in`.elnetra

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.preferences.StylePreferences

class SplashActivity : AppCompatActivity() {

    var context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        StylePreferences.init(context).setTimer(0)
        StylePreferences.init(context).setCounter(0)

        val thread = Thread {
            try {
                StyleHelper.loadStylishData(this@SplashActivity)
                Thread.sleep(2000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            runOnUiThread {
                val intent =
                        if (StylePreferences.init(context).isFirstLaunch())
                            Intent(this, IntroActvity::class.java)
                        else
                            Intent(this, MainActivity::class.java)
                startActivity(intent)
                StyleHelper.updateNotification(context)
                finish()
            }
        }
        thread.start()
    }

    /**
     * Back does nothing, so the user cannot leave the splash before the worker thread moves on.
     */
    override fun onBackPressed() {
    }
}
