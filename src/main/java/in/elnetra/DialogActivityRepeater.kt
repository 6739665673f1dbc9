/*
 * Opens a dialog-sized activity that hosts a TabbedFragment. start launches it in a new, cleared
 * task. onCreate drops the title bar, sizes the window to part of the screen and puts the fragment
 * into the list container.
 */
package `in`.elnetra

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import `in`.elnetra.m.a.TabbedFragment
import `in`.elnetra.notification.AppLogger
import `in`.elnetra.service.MyAccessibilityService

class DialogActivityRepeater : AppCompatActivity() {

    companion object {

        fun start(context: Context) {
            val dialogIntent = Intent(MyAccessibilityService.instance, DialogActivityRepeater::class.java)
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // This assignment replaces the flags added above, so the intent ends up with only
            // NEW_TASK and CLEAR_TASK.
            dialogIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(dialogIntent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // request a window without the title
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        val dm = resources.displayMetrics
        // The window size is a share of the screen; on a 1080×1920 display this gives 1026 by 1248
        // pixels.
        val width = (dm.widthPixels * 0.95).toInt()
        val height = (dm.heightPixels * 0.65).toInt()

        setContentView(R.layout.activity_dialog_repeater)
        window.setLayout(width, height)

        // If the animation or background cannot be set, the error is logged and the dialog still
        // opens.
        try {
            window.attributes.windowAnimations = R.style.DialogAnimation
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
            AppLogger.log(e)
        }

        // replace, not add, so only one TabbedFragment sits in the container.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.list, TabbedFragment())
                .commit()
    }
}
