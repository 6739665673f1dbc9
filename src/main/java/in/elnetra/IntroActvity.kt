/*
 * Shows a four-page introduction and then opens MainActivity. onCreate builds each page from a
 * SliderPage with a title, description, image and background color. It adds the pages in order,
 * hides the skip button and keeps the progress button enabled. onDonePressed starts MainActivity
 * and finishes this activity.
 */
package `in`.elnetra

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.github.paolorotolo.appintro.AppIntro
import com.github.paolorotolo.appintro.AppIntroFragment
import com.github.paolorotolo.appintro.model.SliderPage

class IntroActvity : AppIntro() {

    private var context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Instead of fragments, you can also use our default slide
        // Just set a title, description, background and image. AppIntro will do the rest.
        val sliderPage = SliderPage()
        sliderPage.title = getString(R.string.convert_text_instantly)
        sliderPage.description = getString(R.string.out_many_stylish_fonts)
        sliderPage.imageDrawable = R.drawable.ic_intro_one
        sliderPage.bgColor = context.resources.getColor(R.color.intro_one)
        addSlide(AppIntroFragment.newInstance(sliderPage))

        val sliderPage2 = SliderPage()
        sliderPage2.title = getString(R.string.contextual_menu)
        sliderPage2.description = getString(R.string.instant_access_to_stylish_text_from_anywhere)
        sliderPage2.imageDrawable = R.drawable.ic_intro_two
        sliderPage2.bgColor = context.resources.getColor(R.color.intro_two)
        addSlide(AppIntroFragment.newInstance(sliderPage2))

        val sliderPage5 = SliderPage()
        sliderPage5.title = getString(R.string.donate_extra_fonts)
        sliderPage5.description = getString(R.string.common_unique_symbols_across_languages_proposals_accepted)
        sliderPage5.imageDrawable = R.drawable.ic_intro_really
        sliderPage5.bgColor = context.resources.getColor(R.color.intro_really)
        addSlide(AppIntroFragment.newInstance(sliderPage5))


        val sliderPage6 = SliderPage()
        sliderPage6.title = getString(R.string.free)
        sliderPage6.description = getString(R.string.now_and_forever)
        sliderPage6.imageDrawable = R.drawable.ic_intro_five
        sliderPage6.bgColor = context.resources.getColor(R.color.intro_five)
        addSlide(AppIntroFragment.newInstance(sliderPage6))
        // With the skip button hidden and the progress button on, the user moves forward page by
        // page to Done.
        showSkipButton(false)
        setProgressButtonEnabled(true)
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // Do something when users tap on Done button.
        startActivity(Intent(context, MainActivity::class.java))
        // finish takes the intro off the back stack, so pressing back in MainActivity does not
        // return here.
        finish()
    }
}
