package `in`.elnetra.repeater.appUtills

import androidx.annotation.Keep

/**
 * One entry of the share or copy item files in assets: a name to show and search by, and the text
 * that is copied, shared or written.
 */
@Keep
class NamedText(val name: String, val text: String)
