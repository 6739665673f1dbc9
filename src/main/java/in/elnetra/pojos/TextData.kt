/*
 * Describes one text style. Gson maps its properties to one-letter JSON keys through
 * SerializedName, so renaming a property leaves the stored JSON unchanged.
 */
package `in`.elnetra.pojos

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TextData(
    @SerializedName( "a" )
    var styleName: String,
    @SerializedName("b")
    var styleValue: String
)
{
    @SerializedName("d")
    var isEnabledForWindow: Boolean = true

    @SerializedName("e")
    var isLowerSupport: Boolean = true

    @SerializedName("g")
    var startWordEmoji: String = ""

    @SerializedName("h")
    var endWordEmoji: String = ""

    @SerializedName("f")
    var wordSpace = 0

    @SerializedName("c")
    var isCustom = false

    /**
     * Marked transient, so Gson skips it when writing and when reading.
     */
    @Transient
    var isFavorite = false

    var styleList: MutableList<String> = ArrayList()

}
