// Stand-in for com.github.paolorotolo.appintro.AppIntroFragment (AppIntro 4.2, on androidx): the
// default slide, built in code: title, image and description on the page's background colour.
package com.github.paolorotolo.appintro

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.github.paolorotolo.appintro.model.SliderPage

class AppIntroFragment : Fragment() {

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESC = "desc"
        private const val ARG_DRAWABLE = "drawable"
        private const val ARG_BG_COLOR = "bg_color"

        // The slide is kept in the arguments, so a fragment restored after recreation shows it too.
        fun newInstance(sliderPage: SliderPage): AppIntroFragment {
            val fragment = AppIntroFragment()
            val args = Bundle()
            args.putCharSequence(ARG_TITLE, sliderPage.title)
            args.putCharSequence(ARG_DESC, sliderPage.description)
            args.putInt(ARG_DRAWABLE, sliderPage.imageDrawable)
            args.putInt(ARG_BG_COLOR, sliderPage.bgColor)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        val bgColor = args.getInt(ARG_BG_COLOR)
        // Dark text on light pages, white text on dark ones.
        val textColor = if (Color.alpha(bgColor) == 0xFF && ColorUtils.calculateLuminance(bgColor) > 0.5) Color.BLACK else Color.WHITE

        fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

        val page = LinearLayout(context)
        page.orientation = LinearLayout.VERTICAL
        page.gravity = Gravity.CENTER_HORIZONTAL
        page.setBackgroundColor(bgColor)
        // The bottom padding keeps the slide clear of the button bar.
        page.setPadding(dp(32), dp(48), dp(32), dp(72))

        val title = TextView(context)
        title.text = args.getCharSequence(ARG_TITLE)
        title.setTextColor(textColor)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.gravity = Gravity.CENTER
        page.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.adjustViewBounds = true
        val drawable = args.getInt(ARG_DRAWABLE)
        if (drawable != 0) {
            image.setImageResource(drawable)
        }
        val imageParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        imageParams.setMargins(0, dp(24), 0, dp(24))
        page.addView(image, imageParams)

        val description = TextView(context)
        description.text = args.getCharSequence(ARG_DESC)
        description.setTextColor(textColor)
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        description.gravity = Gravity.CENTER
        page.addView(description, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        return page
    }
}
