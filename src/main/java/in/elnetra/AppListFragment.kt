/*
 * Shows the device's launchable apps in a searchable list and lets the user lock all of them or
 * none. onCreateView inflates the layout once and calls loadApps. loadApps reads the apps on a
 * background thread. Then, on the UI thread, it fills allApps and filteredApps, builds the adapter
 * over filteredApps and sets the search and button listeners. A search rewrites filteredApps from
 * allApps. The select-all and clear-all buttons write the locked names to StylePreferences,
 * restart the accessibility service's countdown and run loadApps again.
 */
package `in`.elnetra

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.elnetra.i.AppLockAdapter
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.DeviceApplications
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.service.MyAccessibilityService
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.HashMap

class AppListFragment : Fragment() {

    private var searchView: SearchView? = null
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var rootView: View? = null
    lateinit var appContext: Context
    lateinit var adapter: AppLockAdapter
    private var selectAllButton: Button? = null
    private var clearAllButton: Button? = null
    /**
     * The list the adapter is built over; the search and close handlers clear and refill this same
     * instance rather than replacing it.
     */
    val filteredApps: MutableList<DeviceApplications> = ArrayList()
    /**
     * Full result of the last load, kept as the source each search filters from and the list
     * restored on an empty query or on close.
     */
    val allApps: MutableList<DeviceApplications> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept in rootView, so when the fragment's view is created again the
        // same view is returned and the apps are not reloaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.content_app_list, null)

            appContext = rootView!!.context
            searchView = rootView!!.findViewById(R.id.search)
            recyclerView = rootView!!.findViewById(R.id.apps)
            progressBar = rootView!!.findViewById(R.id.progress)
            selectAllButton = rootView!!.findViewById(R.id.select_all)
            clearAllButton = rootView!!.findViewById(R.id.clear_all)
            val layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
            recyclerView!!.layoutManager = layoutManager

            loadApps()

        }

        return rootView
    }

    private fun loadApps() {

        // Search stays disabled while apps load and is enabled again in uiThread once the adapter
        // is attached.
        searchView!!.isEnabled = false
        progressBar!!.visibility = View.VISIBLE


        doAsync {

            // The apps are read on the background thread; both lists, which the shown adapter
            // holds, are refilled in uiThread.
            val apps = StyleHelper.getLaunchableApps(appContext)
            uiThread {
                allApps.clear()
                filteredApps.clear()
                filteredApps.addAll(apps)
                // A new adapter is built on every load, and the listeners below read the adapter
                // property when they run, so they act on the latest one.
                adapter = AppLockAdapter(filteredApps, appContext)
                allApps.addAll(filteredApps)

                recyclerView!!.adapter = adapter
                progressBar!!.visibility = View.GONE
                searchView!!.isEnabled = true

                searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(s: String): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(s: String): Boolean {

                        val result = ArrayList<DeviceApplications>()
                        for (app in allApps) {
                            // The match is a case-insensitive substring test on appName; for
                            // example, the query "edit" keeps an app named "Photo Editor".
                            if (app.appName.toLowerCase().contains(s.toLowerCase())) {
                                result.add(app)
                            }
                        }
                        filteredApps.clear()
                        filteredApps.addAll(result)
                        if (s.isEmpty()) {
                            // An empty query matches every app, so the list is refilled from allApps.
                            filteredApps.clear()
                            filteredApps.addAll(allApps)
                        }
                        adapter.notifyDataSetChanged()

                        return false
                    }
                })


                selectAllButton!!.setOnClickListener {
                    // Each package name is added as a key with an empty value on top of the names
                    // already stored, so apps locked before stay locked.
                    val lockedNames = StylePreferences.init(appContext).getLockedNames()
                    for (app in allApps) {
                        lockedNames[app.packageName] = ""
                    }
                    StylePreferences.init(appContext).setLockedNames(lockedNames)
                    // When the service is not running, instance is null and the countdown
                    // restart is skipped.
                    MyAccessibilityService.instance?.restartCountdown()
                    loadApps()
                }

                clearAllButton!!.setOnClickListener {
                    // An empty map replaces the stored locked names, so every app is unlocked.
                    StylePreferences.init(appContext).setLockedNames(HashMap())
                    MyAccessibilityService.instance?.restartCountdown()
                    loadApps()
                }

                searchView!!.setOnCloseListener {
                    filteredApps.clear()
                    filteredApps.addAll(allApps)
                    adapter.notifyDataSetChanged()
                    // Returning false lets the SearchView go on with its own close handling.
                    false
                }
            }
        }
    }
}
