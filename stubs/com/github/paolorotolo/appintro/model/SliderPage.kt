// Stand-in for com.github.paolorotolo.appintro.model.SliderPage (AppIntro 4.2): what one default
// slide shows.
package com.github.paolorotolo.appintro.model

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

class SliderPage {
    var title: CharSequence? = null
    var description: CharSequence? = null
    @DrawableRes
    var imageDrawable: Int = 0
    @ColorInt
    var bgColor: Int = 0
}
