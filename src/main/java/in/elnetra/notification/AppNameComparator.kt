/*
 * Orders DeviceApplications by appName in lower case; any other element type fails the cast with
 * ClassCastException.
 */
package `in`.elnetra.notification

import `in`.elnetra.pojos.DeviceApplications

import java.util.Comparator

class AppNameComparator<T> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as DeviceApplications).appName.toLowerCase(),
                (p1 as DeviceApplications).appName.toLowerCase())
    }
}
