/*
 * Text view that applies the Arvo regular font from app assets and caches it after the first load;
 * its loading code matches AppFontTextView's but keeps a separate cache.
 */
package `in`.elnetra.repeater.appUtills

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.LruCache

class WaltTextView : AppCompatTextView {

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
        // The key is local to this class's cache, so it never returns the Font Awesome typeface.
        var typeface: Typeface? = typefaceCache.get("FONTAWESOME")
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.assets, "fonts/Arvo_Regular.ttf")
            typefaceCache.put("FONTAWESOME", typeface)
        }
        setTypeface(typeface)
    }
}
