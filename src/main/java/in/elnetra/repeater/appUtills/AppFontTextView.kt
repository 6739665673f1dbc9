/*
 * Text view that applies the Arvo regular font from app assets, loading it on first construction
 * and reusing it from a cache shared by all instances.
 */
package `in`.elnetra.repeater.appUtills

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.LruCache

class AppFontTextView : AppCompatTextView {

    companion object {
        /**
         * This companion cache is separate from other classes' caches, so its key only ever holds
         * the Arvo font.
         */
        private val typefaceCache: LruCache<String, Typeface> = LruCache(12)
    }

    constructor(context: Context) : super(context) {
        applyTypeface();
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyTypeface();
    }

    private fun applyTypeface() {
        var typeface: Typeface? = typefaceCache.get("FONTAWESOME")
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.assets, "fonts/Arvo_Regular.ttf")
            typefaceCache.put("FONTAWESOME", typeface)
        }
        setTypeface(typeface)
    }
}
