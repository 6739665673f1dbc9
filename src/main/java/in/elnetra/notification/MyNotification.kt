/*
 * Carries the fields of one pushed message as nullable strings and writes them to and reads them
 * from a Parcel, so the object can travel as an Intent extra. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. A new field needs the same position in
 * both.
 */
package `in`.elnetra.notification

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class MyNotification : Parcelable {
    var title: String? = null
    var smallText: String? = null
    var largeText: String? = null
    var smallImageUrl: String? = null
    var largeImageUrl: String? = null
    var webUrl: String? = null
    var isFancy: String? = null
    var isDecorative: String? = null
    var isAppUpdate: String? = null

    constructor() {}


    /**
     * Reads the fields in the order writeToParcel writes them. Any mismatch would put values into
     * the wrong fields.
     */
    constructor(parcel: Parcel) {
        this.title = parcel.readString()
        this.smallText = parcel.readString()
        this.largeText = parcel.readString()
        this.smallImageUrl = parcel.readString()
        this.largeImageUrl = parcel.readString()
        this.webUrl = parcel.readString()
        this.isFancy = parcel.readString()
        this.isDecorative = parcel.readString()
        this.isAppUpdate = parcel.readString()
    }

    override fun describeContents(): Int {
        // Zero means the parcel contains no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.smallText)
        dest.writeString(this.largeText)
        dest.writeString(this.smallImageUrl)
        dest.writeString(this.largeImageUrl)
        dest.writeString(this.webUrl)
        dest.writeString(this.isFancy)
        dest.writeString(this.isDecorative)
        dest.writeString(this.isAppUpdate)
    }

    /**
     * Naming the companion CREATOR provides the static CREATOR field that Android uses to rebuild
     * the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MyNotification> {

        override fun createFromParcel(source: Parcel): MyNotification {
            return MyNotification(source)
        }


        override fun newArray(size: Int): Array<MyNotification?> {
            return arrayOfNulls(size)
        }
    }
}
