/*
 * Text view for icon glyphs that applies the Font Awesome webfont from app assets, creating it
 * once and reusing it from a cache shared by all instances.
 */
package `in`.elnetra.repeater.appUtills

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.LruCache

class TextAwesome : AppCompatTextView {

    companion object {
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
        // Only the first construction misses the cache; later views get the stored Typeface
        // without reading assets.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.assets, "fonts/fontawesome-webfont.ttf")
            typefaceCache.put("FONTAWESOME", typeface)
        }
        setTypeface(typeface)
    }
}
