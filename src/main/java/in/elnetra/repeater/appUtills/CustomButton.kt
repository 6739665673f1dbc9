/*
 * Button that sets its typeface to a font loaded from app assets in each of its three
 * constructors.
 */
package `in`.elnetra.repeater.appUtills

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class CustomButton : AppCompatButton {

    constructor(context: Context) : super(context) {
        applyTypeface();
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyTypeface();
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        applyTypeface();
    }

    private fun applyTypeface() {
        // There is no cache here, so each new button reads the font file from assets again.
        this.typeface = Typeface.createFromAsset(context.assets,"fonts/walt_diseny.ttf")
    }
}
