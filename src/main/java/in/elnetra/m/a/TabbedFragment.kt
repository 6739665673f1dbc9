/*
 * Builds a tabbed pager of text tools: the view is inflated once, the pager gets an adapter of
 * titled child fragments, and the tab strip is then bound to that pager. Three pages are always
 * added. Two more are added only when the view's context is a DialogActivityRepeater, so the
 * number of tabs depends on the host.
 */
package `in`.elnetra.m.a

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ToxicBakery.viewpager.transforms.TabletTransformer
import com.google.android.material.tabs.TabLayout
import `in`.elnetra.DialogActivityRepeater
import `in`.elnetra.R
import `in`.elnetra.ui.fragment.ElneTraFragment
import `in`.elnetra.ui.fragment.RepeaterFragment
import `in`.elnetra.ui.fragment.WebPageFragment

class TabbedFragment : Fragment() {

    // JVM getter named apart from Fragment.getContext()
    @get:JvmName("getViewContext")
    lateinit var context: Context
    /**
     * Cached so repeated onCreateView calls reuse the built pager rather than creating new page
     * fragments.
     */
    private var rootView: View? = null
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    private fun initViews(view: View) {

        viewPager = view.findViewById(R.id.viewpager)
        setupPager(viewPager)
        // The tab strip is bound after setupPager has set the adapter, because setupWithViewPager
        // builds its tabs from the adapter's count and page titles.
        tabLayout = view.findViewById(R.id.tab_layout)
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun setupPager(pager: ViewPager) {
        // Uses childFragmentManager because the pages are nested inside this fragment.
        val pagerAdapter = TabPagerAdapter(childFragmentManager)
        pagerAdapter.addFragment(RepeaterFragment(), getString(R.string.text_duplicator))
        pagerAdapter.addFragment(RepeatFragment2(), getString(R.string.random_text))
        pagerAdapter.addFragment(RepeatFragment(), getString(R.string.empty_text))
        // context is set from the inflated view in onCreateView before initViews runs, so it is
        // ready here.
        if (context is DialogActivityRepeater) {
            pagerAdapter.addFragment(ElneTraFragment(), getString(R.string.decorative_letters))
            pagerAdapter.addFragment(WebPageFragment(), getString(R.string.word_to_emoji))
        }
        pager.adapter = pagerAdapter
        pager.setPageTransformer(true, TabletTransformer())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tabbed, container, false)
            context = rootView!!.context
            initViews(rootView!!)
        }
        return rootView
    }

    /**
     * Keeps fragments and titles as parallel lists, and addFragment appends to both so index i of
     * each belongs to the same page. getCount, getItem and getPageTitle all rely on that pairing.
     * All pages are added before the adapter is set on the pager.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }


        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

    }
}
