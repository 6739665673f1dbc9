/*
 * Shows the device's apps in a RecyclerView, each row with a checkbox, and turns a checkbox click
 * into locking or unlocking that app. The checkbox follows each DeviceApplications item's
 * isAppLocked flag, where 1 means locked and 0 means not. On every click the saved map of locked
 * package names in StylePreferences is read, changed to match the new flag and written back. After
 * saving, the accessibility service instance is told to update, but only if one exists. The whole
 * list is then rebound so every checkbox matches its flag.
 */
package `in`.elnetra.i

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import `in`.elnetra.R
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.pojos.DeviceApplications
import `in`.elnetra.service.MyAccessibilityService

class AppLockAdapter(
    private val apps: MutableList<DeviceApplications>,
    private val context: Context
) : RecyclerView.Adapter<AppLockAdapter.AppViewHolder>() {

    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: AppCompatTextView = itemView.findViewById(R.id.appName)
        var switchBox: AppCompatCheckBox = itemView.findViewById(R.id.switchBtn)
        var iconView: ImageView = itemView.findViewById(R.id.image)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        if (apps.isNotEmpty()) {
            val app = apps[position]
            holder.nameView.text = app.appName

            if (app.appIcon != null) {
                holder.iconView.setImageDrawable(app.appIcon)
            }

            // Rows are recycled, so the checked state is set on every bind rather than left over
            // from the app the row showed before.
            holder.switchBox.isChecked = app.isAppLocked == 1

            holder.switchBox.setOnClickListener {

                // The map is read fresh on each click; its keys are the locked package names, and
                // newly added entries get an empty string as their value.
                val lockedPackageNames =
                    StylePreferences.getInstance(context).getLockedNames()

                if (app.isAppLocked == 1) {
                    app.isAppLocked = 0
                    if (lockedPackageNames.containsKey(app.packageName)) {
                        lockedPackageNames.remove(app.packageName)
                    }

                } else {
                    app.isAppLocked = 1
                    if (!lockedPackageNames.containsKey(app.packageName)) {
                        lockedPackageNames[app.packageName] = ""
                    }
                }

                StylePreferences.getInstance(context).setLockedNames(
                    lockedPackageNames
                )

                MyAccessibilityService.instance?.updateServiceInfo()

                notifyDataSetChanged()
            }
        }

    }

    override fun getItemCount(): Int {
        return apps.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_app_layout, parent, false)

        return AppViewHolder(view)
    }

}
