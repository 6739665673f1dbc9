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
            val d = apps[position]
            holder.nameView.text = d.appName

            if (d.appIcon != null) {
                holder.iconView.setImageDrawable(d.appIcon)
            }

            holder.switchBox.isChecked = d.isAppLocked == 1

            holder.switchBox.setOnClickListener {

                val lockedPackageNames =
                    StylePreferences.getInstance(context).getLockedNames()

                if (d.isAppLocked == 1) {
                    d.isAppLocked = 0
                    if (lockedPackageNames.containsKey(d.packageName)) {
                        lockedPackageNames.remove(d.packageName)
                    }

                } else {
                    d.isAppLocked = 1
                    if (!lockedPackageNames.containsKey(d.packageName)) {
                        lockedPackageNames[d.packageName] = ""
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

        val viewHolder = AppViewHolder(view)

        return viewHolder
    }

}
