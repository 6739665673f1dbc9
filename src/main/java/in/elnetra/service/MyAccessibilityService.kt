/*
 * Runs an accessibility service that watches text edits in the configured apps and, while a
 * non-password EditText is being typed in, shows a floating bubble with an expandable panel
 * offering styled versions of that text. onAccessibilityEvent filters events and records the
 * source node. handleNodeFocus then either builds the overlay windows (createOverlayViews, then
 * setupDragging) or reruns the three style loaders through refreshTasks. The loaders fill
 * ShuffleStyleAdapter lists on the first three pager pages, and choosing an entry writes the
 * result back into the field through setNodeText. Most interactions call restartCountdown, whose
 * timer removes the overlays when it expires, and the companion instance set in onCreate serves as
 * the context almost everywhere.
 */
package `in`.elnetra.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import `in`.elnetra.DialogActivityRepeater
import `in`.elnetra.MainActivity
import `in`.elnetra.R
import `in`.elnetra.ShuffleStyleAdapter
import `in`.elnetra.k.BubbleController
import `in`.elnetra.k.BubbleSettings
import `in`.elnetra.k.DragEventAdapter
import `in`.elnetra.k.DragListener
import `in`.elnetra.k.DragTouchListener
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.m.a.h.TextListAdapter
import `in`.elnetra.notification.AppLogger
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.TextData
import `in`.elnetra.repeater.appUtills.StyleTextUtils

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Many methods dereference instance with !!, so they need onCreate to have run. The lateinit tab
 * and style views are assigned only when createOverlayViews takes its header branch, so any path
 * that reads them needs that branch to have run first.
 */
class MyAccessibilityService : AccessibilityService() {

    /**
     * Switches the pager to index 2, the page whose recycler the digits loader fills.
     * updateRewardState runs first, so with no credits left the tab strip collapses to the unlock
     * prompt before the page changes.
     */
    inner class NumberPageClickListener constructor(private val viewPager: ViewPager) : View.OnClickListener {

        override fun onClick(v: View) {
            updateRewardState(fancyTv, decorativeTv)
            viewPager.currentItem = 2
        }
    }

    /**
     * Switches the pager to index 3, the page OverlayPagerAdapter fills with share items loaded
     * through doAsync. As with the digits tab, updateRewardState runs before the switch.
     */
    inner class EmoticonPageClickListener constructor(private val viewPager: ViewPager) : View.OnClickListener {

        override fun onClick(v: View) {
            updateRewardState(fancyTv, decorativeTv)
            viewPager.currentItem = 3
        }
    }

    /**
     * Adapters for pages 0, 1 and 2. A null value tells the next loader result to build a new
     * adapter, and removeOverlays and instantiateItem reset them to null for that purpose.
     */
    private var elneTraAdapter: ShuffleStyleAdapter? = null
    private var enteredTextAdapter: ShuffleStyleAdapter? = null
    private var digitsAdapter: ShuffleStyleAdapter? = null

    /**
     * The latest loader for each page. refreshTasks and instantiateItem cancel the previous one
     * before starting another, and a cancelled AsyncTask calls onCancelled instead of
     * onPostExecute, so its stale result never reaches the adapter.
     */
    private var elneTraTask: ElneTraLoader? = null
    private var enteredTextTask: EnteredTextLoader? = null
    private var digitsTask: DigitsLoader? = null

    /**
     * Recyclers for pages 0 to 3, set by instantiateItem when each page is created. A loader
     * attaches its adapter only if the matching recycler is already set at the time its result
     * arrives.
     */
    private var elneTraRecycler: RecyclerView? = null
    private var enteredTextRecycler: RecyclerView? = null
    private var repeaterRecycler: RecyclerView? = null
    private var digitsRecycler: RecyclerView? = null

    /**
     * Panel-level spinner from style_main. Each loader shows it in onPreExecute and hides it in
     * onPostExecute, so with three loaders running it hides as soon as the first one finishes.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Set from every non-password text-changed event before the target-app check runs, so it can
     * point at a field in a non-target app while the overlay is gone. Every write through
     * setNodeText goes to this node.
     */
    private var sourceNode: AccessibilityNodeInfo? = null

    private var windowManager: WindowManager? = null
    private lateinit var layoutInflater: LayoutInflater

    /**
     * The three overlay windows. bubbleView also acts as the flag that the overlay exists, which
     * handleNodeFocus checks to choose between building the overlay and refreshing the lists.
     */
    private var bubbleView: View? = null
    private var removeBubbleView: View? = null
    private var expandableView: View? = null

    /**
     * Assigned in createOverlayViews just before each view is added to the window manager, so
     * reading them before the overlay is first built throws.
     */
    lateinit var bubbleParams: WindowManager.LayoutParams
    lateinit var removeBubbleParams: WindowManager.LayoutParams
    lateinit var expandableParams: WindowManager.LayoutParams

    /**
     * Created in createOverlayViews and setupDragging, and replaced each time the overlay is
     * rebuilt.
     */
    private var bubbleSettings: BubbleSettings? = null
    private var bubbleController: BubbleController? = null
    private var dragListener: DragTouchListener? = null

    /**
     * Tabs for pages 0 and 1. They must be assigned before updateRewardState or applyStyle runs,
     * because both pass them along.
     */
    lateinit var fancyTv: AppCompatTextView
    lateinit var decorativeTv: AppCompatTextView

    /**
     * Tabs for pages 2 and 3, also hidden by updateRewardState when no credits remain.
     */
    lateinit var numberTv: AppCompatTextView
    lateinit var emotiIcons: AppCompatTextView
    /**
     * A row of seven style choices that textStyleIv shows and hides. The choice is stored as
     * typedStyle and marked by highlightSelectedStyle.
     */
    private lateinit var textStyleLayout: LinearLayout
    private lateinit var typedTv: TextView
    private lateinit var firstStyleTv: TextView
    private lateinit var secondStyleTv: TextView
    private lateinit var thirdStyleTv: TextView
    private lateinit var fourthStyleTv: TextView
    private lateinit var fifthStyleTv: TextView
    private lateinit var sixthStyleTv: TextView

    /**
     * Filled once in initWindowManager and then used for overlay placement and drag bounds, so
     * later rotations are not reflected.
     */
    private val screenSize = Point()
    /**
     * Text of the focused field, or "Stylish Text" when the field is empty. Loaders receive it,
     * and setNodeText refuses to write exactly that placeholder.
     */
    private var enteredText: String = ""

    /**
     * The auto-dismiss timer. At most one exists, because restartCountdown cancels the old timer
     * before it creates a new one.
     */
    private var timer: CountDownTimer? = null

    /**
     * Scales by densityDpi / 160 and rounds to the nearest pixel. For example, 48 dp at 480 dpi
     * gives 48 * 3 = 144 px, and 10 dp at 420 dpi gives 26.25, which rounds to 26 px.
     */
    private fun dpToPx(dp: Int): Int {
        return Math.round(dp * (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))
    }

    /**
     * Checks run in a fixed order: popup preference, overlay permission, event source, password
     * field, event type, then target package. Each failed check returns early, and only the
     * password and package checks also tear the overlay down.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        // If reading the preference throws, the error is only logged and processing continues as
        // if the popup were enabled.
        try {

            if (!StylePreferences.init(instance!!).isPopEnabled) return
        } catch (e: Exception) {
            AppLogger.error(e)
        }

        // From Android M, adding overlay windows needs the draw-over-other-apps permission, so
        // without it the event is ignored instead of failing later in addView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(instance!!)) return
        }

        // Events without a source node are dropped here, so everything below can use node as
        // non-null.
        val node = event.source ?: return


        // The password check comes before the event-type check, so any event from a password
        // field, such as a window state change, hides the overlay.
        if (node.isPassword) {
            removeOverlays()
            return
        }

        // Only text changes go on. updateServiceInfo also subscribes to window state changes, but
        // those events stop here unless they come from a password field.
        if (event.eventType != AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED) {
            return
        }

        // Existing adapters are asked to rebind both before and after the node is handled. Any
        // exception from them is logged and does not stop the event.
        try {
            if (elneTraAdapter != null) {
                elneTraAdapter!!.notifyDataSetChanged()
            }
            if (enteredTextAdapter != null) {
                enteredTextAdapter!!.notifyDataSetChanged()
            }
            if (digitsAdapter != null) {
                digitsAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }

        // The node is stored before the package check, so a non-target app still replaces the node
        // that later writes would use.
        this.sourceNode = node

        var isTargetApp = false

        // The overlay is only shown for the configured target apps
        for (targetPackage in StyleHelper.getAppPackageNames(instance!!)) {
            // sourceNode was just set from a non-null node, so these guards only matter for
            // packageName.
            if (sourceNode == null) {
                continue
            }
            if (sourceNode!!.packageName == null) {
                continue
            }
            // This is a substring match, so a target "com.app" also matches "com.app.lite", and an
            // empty target string would match every package.
            if (sourceNode!!.packageName!!.toString().contains(targetPackage)) {
                isTargetApp = true
                break
            }
        }

        // Leaving the target apps removes the overlay at once instead of waiting for the
        // countdown.
        if (!isTargetApp) {
            removeOverlays()
            return
        }

        // Receives sourceNode itself, so the field that was just stored is the one handled.
        handleNodeFocus(sourceNode)

        try {
            if (elneTraAdapter != null) {
                elneTraAdapter!!.notifyDataSetChanged()
            }
            if (enteredTextAdapter != null) {
                enteredTextAdapter!!.notifyDataSetChanged()
            }

            if (digitsAdapter != null) {
                digitsAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    /**
     * Reached only with sourceNode as its argument, so both null checks test the same reference.
     * Only nodes whose class name equals android.widget.EditText, ignoring case, are handled;
     * nodes reporting any other class name are skipped.
     */
    private fun handleNodeFocus(node: AccessibilityNodeInfo?) {
        if (sourceNode == null) {
            return
        }

        if (node == null) {
            sourceNode = null
            return
        }

        // Concatenating with "" turns a null className into the string "null" instead of throwing.
        val nodeClassName = "" + node.className

        if ("android.widget.EditText".equals(nodeClassName, ignoreCase = true)) {
            AppLogger.show(node.packageName.toString(), MyAccessibilityService::class.java)

            // An empty or null field gets the placeholder, so the style previews always have some
            // text to show.
            enteredText = if (node.text != null && node.text.length > 0) {
                "" + node.text
            } else {
                "Stylish Text"
            }

            // The first qualifying event builds the overlay, which starts its loaders when its
            // pager pages are created. Later events only reload the lists with the new text.
            if (bubbleView == null) {
                createOverlayViews()
            } else {
                refreshTasks()
            }

            // Each text change in the field pushes back the auto-dismiss.
            restartCountdown()
        }
    }

    /**
     * Adds the windows in the order removal target, panel, bubble, so the bubble is added last and
     * sits above the others. It then applies icons and, if BubbleSettings supplies a header view,
     * wires up the panel. In both cases it ends with setupDragging, which needs all three views
     * and bubbleSettings to be set.
     */
    private fun createOverlayViews() {

        bubbleSettings = BubbleSettings.from(instance!!)
        val padding = dpToPx(bubbleSettings!!.paddingSize())
        val bubbleSize = dpToPx(bubbleSettings!!.bubbleSize())


        // Read once here and reused for both the removal target and the panel height.
        val navHeight = navigationBarHeight

        bubbleView = layoutInflater.inflate(R.layout.style_bubble, null)
        removeBubbleView = layoutInflater.inflate(R.layout.remove_bubble, null)
        expandableView = layoutInflater.inflate(R.layout.style_main, null)

        (expandableView as ViewGroup).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Centres the removal target horizontally and places it just above the navigation bar. For
        // example, on a 1080x2280 screen with a 168 px target and a 126 px bar, x = (1080-168)/2 =
        // 456 and y = 2280-168-126 = 1986.
        removeBubbleParams = createDefaultParams()
        removeBubbleParams.gravity = Gravity.TOP or Gravity.START
        removeBubbleParams.width = dpToPx(bubbleSettings!!.removeBubbleSize())
        removeBubbleParams.height = dpToPx(bubbleSettings!!.removeBubbleSize())
        removeBubbleParams.x = (screenSize.x - removeBubbleParams.width) / 2
        removeBubbleParams.y = screenSize.y - removeBubbleParams.height - navHeight
        removeBubbleView!!.visibility = View.GONE
        removeBubbleView!!.alpha = bubbleSettings!!.removeBubbleAlpha()
        windowManager!!.addView(removeBubbleView, removeBubbleParams)

        // The panel fills the width and the height left above the bubble and the navigation bar,
        // and starts hidden. The header branch later replaces these params.
        expandableParams = createLayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        expandableParams.height = screenSize.y - bubbleSize - navHeight
        expandableParams.gravity = Gravity.TOP or Gravity.START
        expandableView!!.visibility = View.GONE
        (expandableView as LinearLayout).setGravity(bubbleSettings!!.expandableGravity())
        expandableView!!.setPadding(padding, padding, padding, padding)
        windowManager!!.addView(expandableView, expandableParams)

        // The bubble is sized to bubbleSize in both directions and starts at x = 0, y = 0 unless a
        // saved location applies.
        bubbleParams = createDefaultParams()
        bubbleParams.gravity = Gravity.TOP or Gravity.START
        bubbleParams.width = bubbleSize
        bubbleParams.height = bubbleSize

        // Skipping a stored 0 changes nothing, because new params already start at 0. The saved
        // point comes from getLocationOnScreen in removeOverlays.
        if (StylePreferences.init(instance!!).isLastScreenLocation) {

            if (StylePreferences.init(instance!!).xPoint != 0)
                bubbleParams.x = StylePreferences.init(instance!!).xPoint

            if (StylePreferences.init(instance!!).yPoint != 0)
                bubbleParams.y = StylePreferences.init(instance!!).yPoint
        }

        // The bubble is added after the other two windows so it is drawn on top of them.
        windowManager!!.addView(bubbleView, bubbleParams)

        // The auto-dismiss timer starts as soon as the bubble appears.
        restartCountdown()

        // The casts require the style_bubble and remove_bubble layouts to have an ImageView as
        // their root.
        if (bubbleSettings!!.removeBubbleIcon() != null) {
            (removeBubbleView as ImageView).setImageDrawable(bubbleSettings!!.removeBubbleIcon())
        }

        if (bubbleSettings!!.bubbleIcon() != null) {
            (bubbleView as ImageView).setImageDrawable(bubbleSettings!!.bubbleIcon())
        }

        // The corner radius from the settings is given in dp and converted to pixels for the
        // CardView.
        val cardView = expandableView!!.findViewById<CardView>(R.id.mainCardView)
        cardView.radius = dpToPx(bubbleSettings!!.cornerRadius()).toFloat()

        val closeImageView = expandableView!!.findViewById<ImageView>(R.id.imClose)
        val headerLayout = expandableView!!.findViewById<LinearLayout>(R.id.logo_layout)

        // Only this branch assigns the tab and style views and wires the pager, so every listener
        // below depends on a header view being supplied.
        if (bubbleSettings!!.headerView() != null) {
            (bubbleSettings!!.headerView() as ViewGroup).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

            cardView.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            headerLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

            closeImageView.setColorFilter(bubbleSettings!!.closeIconColor())
            val layoutParamClose = closeImageView.layoutParams as ViewGroup.MarginLayoutParams
            // Centres the 16 dp close icon in a column as wide as the bubble. With a 60 dp bubble,
            // each side margin is (60-16)/2 = 22 dp. Integer division drops the half on odd
            // widths, so a 61 dp bubble also gives 22 dp.
            layoutParamClose.leftMargin = dpToPx((bubbleSettings!!.bubbleSize() - 16) / 2)
            layoutParamClose.rightMargin = dpToPx((bubbleSettings!!.bubbleSize() - 16) / 2)
            closeImageView.visibility = View.GONE
            headerLayout.visibility = View.VISIBLE
            cardView.visibility = View.VISIBLE
            headerLayout.setBackgroundColor(bubbleSettings!!.headerColor())
            // Clears the header before adding the settings' view, so the header holds only that
            // view.
            headerLayout.removeAllViews()
            val headerParams = createDefaultParams()
            headerParams.gravity = Gravity.TOP or Gravity.END
            headerLayout.addView(bubbleSettings!!.headerView(), headerParams)
            // From here the panel window uses headerParams (wrap content, top and end gravity) in
            // place of expandableParams, so the full-screen size set above no longer applies.
            windowManager!!.updateViewLayout(expandableView, headerParams)

            // The pager has four pages, and its tabs are the four AppCompatTextViews found below.
            val viewPager = expandableView!!.findViewById<ViewPager>(R.id.viewPager)
            fancyTv = expandableView!!.findViewById(R.id.fancyTv)
            decorativeTv = expandableView!!.findViewById(R.id.decorativeTv)
            emotiIcons = expandableView!!.findViewById(R.id.emotiIcons)
            numberTv = expandableView!!.findViewById(R.id.numberTv)
            textStyleLayout = expandableView!!.findViewById(R.id.textStyleLayout)
            progressBar = expandableView!!.findViewById(R.id.progressBar)
            // The initial colours mark fancyTv with white, while onPageSelected later marks the
            // selected tab with dark_text.
            fancyTv.setTextColor(resources.getColor(R.color.white))
            decorativeTv.setTextColor(resources.getColor(R.color.text_color))
            numberTv.setTextColor(resources.getColor(R.color.text_color))
            emotiIcons.setTextColor(resources.getColor(R.color.text_color))
            typedTv = expandableView!!.findViewById(R.id.typed)
            firstStyleTv = expandableView!!.findViewById(R.id.Abcd_1)
            secondStyleTv = expandableView!!.findViewById(R.id.ABCD_2)
            thirdStyleTv = expandableView!!.findViewById(R.id.abcd_3)
            fourthStyleTv = expandableView!!.findViewById(R.id.aBcD_4)
            fifthStyleTv = expandableView!!.findViewById(R.id.aBCd_5)
            sixthStyleTv = expandableView!!.findViewById(R.id.AbCd_6)

            // The style-choice row starts hidden until textStyleIv is tapped.
            textStyleLayout.visibility = View.GONE

            // Setting the adapter makes the pager call instantiateItem, which sets the recyclers
            // and starts the loaders for the pages it creates.
            viewPager.adapter = OverlayPagerAdapter()
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                // Every page change reruns all three loaders, whichever page is shown, and then
                // colours the selected tab dark_text and the other three text_color.
                override fun onPageSelected(position: Int) {
                    refreshTasks()

                    when (position) {
                        0 -> {
                            numberTv.setTextColor(resources.getColor(R.color.text_color))
                            emotiIcons.setTextColor(resources.getColor(R.color.text_color))
                            decorativeTv.setTextColor(resources.getColor(R.color.text_color))
                            fancyTv.setTextColor(resources.getColor(R.color.dark_text))
                        }
                        1 -> {
                            numberTv.setTextColor(resources.getColor(R.color.text_color))
                            emotiIcons.setTextColor(resources.getColor(R.color.text_color))
                            decorativeTv.setTextColor(resources.getColor(R.color.dark_text))
                            fancyTv.setTextColor(resources.getColor(R.color.text_color))
                        }
                        2 -> {
                            numberTv.setTextColor(resources.getColor(R.color.dark_text))
                            emotiIcons.setTextColor(resources.getColor(R.color.text_color))
                            decorativeTv.setTextColor(resources.getColor(R.color.text_color))
                            fancyTv.setTextColor(resources.getColor(R.color.text_color))
                        }
                        3 -> {
                            numberTv.setTextColor(resources.getColor(R.color.text_color))
                            emotiIcons.setTextColor(resources.getColor(R.color.dark_text))
                            decorativeTv.setTextColor(resources.getColor(R.color.text_color))
                            fancyTv.setTextColor(resources.getColor(R.color.text_color))
                        }
                    }
                }
            })

            val textStyleIv = expandableView!!.findViewById<ImageView>(R.id.textStyleIv)

            // Toggles the style-choice row. Any toggle also pushes back the auto-dismiss.
            textStyleIv.setOnClickListener {
                if (textStyleLayout.visibility == View.VISIBLE) {
                    textStyleLayout.visibility = View.GONE
                } else {
                    textStyleLayout.visibility = View.VISIBLE
                }


                restartCountdown()
            }

            // Page 0 is selected explicitly. The change listener is already attached, so a real
            // page change would refresh the lists.
            viewPager.currentItem = 0

            // Marks the stored typedStyle on first show.
            highlightSelectedStyle()

            // Each of the seven choices stores its key in typedStyle and redraws the highlight.
            // The keys must match the strings compared in highlightSelectedStyle, or none of the
            // choices would be highlighted.
            typedTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    StylePreferences.init(instance!!).typedStyle = "Typed"
                    highlightSelectedStyle()
                }

            })
            firstStyleTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    StylePreferences.init(instance!!).typedStyle = "Abcd_1"
                    highlightSelectedStyle()
                }

            })
            secondStyleTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    StylePreferences.init(instance!!).typedStyle = "ABCD_2"
                    highlightSelectedStyle()
                }

            })
            thirdStyleTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    StylePreferences.init(instance!!).typedStyle = "abcd_3"
                    highlightSelectedStyle()
                }

            })
            fourthStyleTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    StylePreferences.init(instance!!).typedStyle = "aBcD_4"
                    highlightSelectedStyle()
                }

            })
            fifthStyleTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    StylePreferences.init(instance!!).typedStyle = "aBCd_5"
                    highlightSelectedStyle()
                }

            })
            sixthStyleTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    StylePreferences.init(instance!!).typedStyle = "AbCd_6"
                    highlightSelectedStyle()
                }

            })

            // Tapping a tab checks the credit state first, and with no credits left
            // updateRewardState replaces this listener with the reward launcher.
            fancyTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    updateRewardState(fancyTv, decorativeTv)

                    viewPager.currentItem = 0
                }
            })

            decorativeTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    updateRewardState(fancyTv, decorativeTv)

                    viewPager.currentItem = 1
                }
            })

            // The number and emoticon tabs use the named listener classes but do the same thing as
            // the two lambdas above.
            numberTv.setOnClickListener(NumberPageClickListener(viewPager))

            emotiIcons.setOnClickListener(EmoticonPageClickListener(viewPager))


            val btDrawerSetting = expandableView!!.findViewById<ImageView>(R.id.bt_settings)
            val btDrawerEdit = expandableView!!.findViewById<ImageView>(R.id.bt_write)

            // Opens the repeater dialog and closes the overlay, so the dialog is not covered by
            // the overlay windows.
            btDrawerSetting.setOnClickListener {
                DialogActivityRepeater.start(instance!!)
                removeOverlays()
            }

            val btOpenApp = expandableView!!.findViewById<ImageView>(R.id.im_remove)

            // Opens the main activity with an empty-named extra. launchMainActivity removes the
            // overlay first.
            btOpenApp.setOnClickListener {
                launchMainActivity("")
            }


            // Writes enteredText, the text captured at the last event, back into the field. The
            // write is skipped for the placeholder, and the lists are then reloaded.
            btDrawerEdit.setOnClickListener {
                if (instance != null) if (instance!!.getSourceNode() != null) {
                    instance!!.setNodeText(instance!!.getSourceNode(), enteredText)
                }
                restartCountdown()
                refreshTasks()
            }

            // Reloads all three lists once the panel is wired.
            refreshTasks()
        } else {
            // Without a header view the panel stays hidden, and the tab and style views stay
            // unassigned.
            closeImageView.visibility = View.GONE
            headerLayout.visibility = View.GONE
            cardView.visibility = View.GONE

        }

        // Runs in both branches, so the bubble can be dragged even when no panel is wired.
        setupDragging()
    }

    /**
     * Acts only when the counter is 0 or below. It never restores the hidden tabs, so they stay
     * hidden until the overlay is rebuilt from fresh layouts.
     */
    private fun updateRewardState(fancyTv: AppCompatTextView, decorativeTv: AppCompatTextView) {
        // Without remaining credits only the unlock prompt is shown
        if (StylePreferences.init(instance!!).counter <= 0) {
            decorativeTv.visibility = View.GONE
            numberTv.visibility = View.GONE
            emotiIcons.visibility = View.GONE
            fancyTv.text = getString(R.string.text_pop_up_un_lok)

            // fancyTv becomes a compact unlock prompt, and its click now opens MainActivity with
            // the GET_REWARD extra instead of switching pages.
            fancyTv.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            fancyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            fancyTv.setOnClickListener { launchMainActivity("GET_REWARD") }
        }

    }

    /**
     * Wrap-content overlay params, used for the bubble, the removal target and the header.
     */
    private fun createDefaultParams(): WindowManager.LayoutParams {
        return createLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Reads the system dimen navigation_bar_height and returns 0 when that resource cannot be
     * found.
     */
    private val navigationBarHeight: Int
        get() {
            val res = instance!!.resources
            val identifier = res.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (identifier > 0) res.getDimensionPixelSize(identifier) else 0
        }

    /**
     * On release after a drag, not a tap, and with the panel collapsed, applies the first style of
     * page 0 directly. If isRandomStyle is set the list is shuffled first, so a random style is
     * used. When no page-0 adapter exists, the lists are reloaded instead.
     */
    private fun createDragCallback(): DragListener {
        return object : DragEventAdapter() {
            override fun onBubbleDrag() {

            }

            override fun onBubbleRelease(isTap: Boolean) {
                super.onBubbleRelease(isTap)

                if (!isTap) if (!StylePreferences.init(instance!!).isBubbleExpanded) {

                    if (elneTraAdapter != null) {
                        if (elneTraAdapter!!.styles.size > 0) {

                            if (StylePreferences.init(instance!!).isRandomStyle) {
                                elneTraAdapter!!.shuffleStyles()

                                applyStyle(elneTraAdapter!!.styles[0], null)
                            } else {
                                applyStyle(elneTraAdapter!!.styles[0], null)
                            }
                        }
                    } else {
                        refreshTasks()
                    }
                }
            }
        }
    }

    /**
     * Prefers the field's current text over the text argument, which in turn falls back to
     * enteredText. Each styled write costs one credit. With no credits left, the first style of
     * elneTraAdapter is used whatever styleFormat is, and the countdown is not restarted.
     */
    private fun applyStyle(styleFormat: TextData, text: String?) {

        // Runs first, so with no credits left the unlock prompt is in place before the write.
        updateRewardState(fancyTv, decorativeTv)

        if (instance != null) {
            if (instance!!.sourceNode != null) {
                // For example, if the field holds "hi" and text is "yo", pText becomes "hi". Only
                // an empty or null field leaves the argument or enteredText in use.
                var pText = text ?: enteredText

                if (instance!!.sourceNode!!.text != null) {
                    if (("" + instance!!.sourceNode!!.text).length > 0) {
                        pText = "" + instance!!.sourceNode!!.text
                    }
                }

                // No credit is deducted on this path, and it returns before the countdown restart
                // at the end.
                if (StylePreferences.init(instance!!).counter <= 0) {

                    val styles = ArrayList<TextData>()
                    // With no credits, elneTraAdapter must be non-null and hold at least one
                    // style.
                    styles.add(elneTraAdapter!!.styles[0])

                    StyleHelper.convertText(instance!!, pText, styles)
                    instance!!.setNodeText(instance!!.sourceNode, styles[0].styleValue)
                    return
                }

                // The credit is spent before the write, so 5 becomes 4 even when setNodeText then
                // skips the write.
                val counter = StylePreferences.init(instance!!).counter - 1

                StylePreferences.init(instance!!).counter = counter

                val styles = ArrayList<TextData>()
                styles.add(styleFormat)

                // convertText fills styleValue of the single entry with pText rendered in the
                // chosen style, and that value is what gets written.
                StyleHelper.convertText(instance!!, pText, styles)
                instance!!.setNodeText(instance!!.sourceNode, styles[0].styleValue)
            }
        }

        // Also reached when instance or sourceNode is null, so the countdown is still pushed back.
        restartCountdown()
    }

    /**
     * Each view is removed only if present, so repeated calls do nothing more. The bubble's screen
     * position is saved first for isLastScreenLocation. The adapters are cleared so the next
     * loaders build new ones, while the timer and loaders are not stopped here.
     */
    fun removeOverlays() {
        if (windowManager == null) {
            return
        }
        if (bubbleView != null) {
            // getLocationOnScreen fills the array with x at index 0 and y at index 1.
            val location = IntArray(2)
            bubbleView!!.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]

            StylePreferences.init(instance!!).xPoint = x
            StylePreferences.init(instance!!).yPoint = y
            windowManager!!.removeView(bubbleView)
            bubbleView = null
        }
        if (removeBubbleView != null) {
            windowManager!!.removeView(removeBubbleView)
            removeBubbleView = null
        }
        if (expandableView != null) {
            windowManager!!.removeView(expandableView)
            expandableView = null
        }

        // A loader finishing after this point creates an adapter but cannot attach it, because no
        // recycler from the removed panel is replaced until instantiateItem runs again.
        elneTraAdapter = null
        enteredTextAdapter = null
        digitsAdapter = null
    }

    /**
     * Resets all seven choices to plain, then highlights the one matching typedStyle, ignoring
     * case. An unknown or null key leaves all seven plain.
     */
    private fun highlightSelectedStyle() {
        restartCountdown()

        val typedStyle = StylePreferences.init(instance!!).typedStyle

        typedTv.background = null
        typedTv.setTextColor(instance!!.resources.getColor(R.color.dark_text))
        firstStyleTv.background = null
        firstStyleTv.setTextColor(instance!!.resources.getColor(R.color.dark_text))
        secondStyleTv.background = null
        secondStyleTv.setTextColor(instance!!.resources.getColor(R.color.dark_text))
        thirdStyleTv.background = null
        thirdStyleTv.setTextColor(instance!!.resources.getColor(R.color.dark_text))
        fourthStyleTv.background = null
        fourthStyleTv.setTextColor(instance!!.resources.getColor(R.color.dark_text))
        fifthStyleTv.background = null
        fifthStyleTv.setTextColor(instance!!.resources.getColor(R.color.dark_text))
        sixthStyleTv.background = null
        sixthStyleTv.setTextColor(instance!!.resources.getColor(R.color.dark_text))

        if ("Typed".equals(typedStyle, ignoreCase = true)) {
            typedTv.background = instance!!.resources.getDrawable(R.drawable.bg_logicandylayouts_blue)
            typedTv.setTextColor(instance!!.resources.getColor(R.color.blueicontint))
        }
        if ("Abcd_1".equals(typedStyle, ignoreCase = true)) {
            firstStyleTv.background = instance!!.resources.getDrawable(R.drawable.bg_logicandylayouts_blue)
            firstStyleTv.setTextColor(instance!!.resources.getColor(R.color.blueicontint))
        }
        if ("ABCD_2".equals(typedStyle, ignoreCase = true)) {
            secondStyleTv.background = instance!!.resources.getDrawable(R.drawable.bg_logicandylayouts_blue)
            secondStyleTv.setTextColor(instance!!.resources.getColor(R.color.blueicontint))
        }
        if ("abcd_3".equals(typedStyle, ignoreCase = true)) {
            thirdStyleTv.background = instance!!.resources.getDrawable(R.drawable.bg_logicandylayouts_blue)
            thirdStyleTv.setTextColor(instance!!.resources.getColor(R.color.blueicontint))
        }
        if ("aBcD_4".equals(typedStyle, ignoreCase = true)) {
            fourthStyleTv.background = instance!!.resources.getDrawable(R.drawable.bg_logicandylayouts_blue)
            fourthStyleTv.setTextColor(instance!!.resources.getColor(R.color.blueicontint))
        }
        if ("aBCd_5".equals(typedStyle, ignoreCase = true)) {
            fifthStyleTv.background = instance!!.resources.getDrawable(R.drawable.bg_logicandylayouts_blue)
            fifthStyleTv.setTextColor(instance!!.resources.getColor(R.color.blueicontint))
        }

        if ("AbCd_6".equals(typedStyle, ignoreCase = true)) {
            sixthStyleTv.background = instance!!.resources.getDrawable(R.drawable.bg_logicandylayouts_blue)
            sixthStyleTv.setTextColor(instance!!.resources.getColor(R.color.blueicontint))
        }

    }

    /**
     * Nothing is held that needs stopping when the system interrupts feedback.
     */
    override fun onInterrupt() {

    }

    /**
     * Runs updateServiceInfo on a new thread, so the package filter applies shortly after the
     * connection rather than at once.
     */
    override fun onServiceConnected() {
        Thread(Runnable { updateServiceInfo() }).start()
        AppLogger.show("Accessability Connected", MyAccessibilityService::class.java)
    }

    /**
     * instance must be set before removeOverlays and every later call that uses it. removeOverlays
     * returns at once here because windowManager is still null.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        removeOverlays()
        initWindowManager()
    }

    /**
     * Removes the overlays before the service goes, which also saves the bubble position.
     */
    override fun onDestroy() {
        removeOverlays()
        super.onDestroy()
    }

    /**
     * Creates the inflater as well, so it must run before createOverlayViews or any page
     * inflation.
     */
    private fun initWindowManager() {
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        initLayoutInflater()
        windowManager!!.defaultDisplay.getSize(screenSize)
    }

    /**
     * Uses TYPE_PHONE below Android O and TYPE_APPLICATION_OVERLAY from O on, where apps may no
     * longer use the older type. NOT_FOCUSABLE leaves the keyboard and input with the app
     * underneath. LAYOUT_NO_LIMITS lets the window extend past the screen edges, and
     * WATCH_OUTSIDE_TOUCH reports touches outside the window.
     */
    protected fun createLayoutParams(width: Int, height: Int): WindowManager.LayoutParams {
        var params: WindowManager.LayoutParams
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params = WindowManager.LayoutParams(width, height,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT)
        } else {
            params = WindowManager.LayoutParams(width, height,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT)
        }

        // A failure to set the animation style is only logged, and the params are still returned.
        try {
            params.windowAnimations = android.R.style.Animation_Dialog
        } catch (ex: Exception) {
            AppLogger.error(ex)
        }

        return params
    }

    /**
     * Skips null, empty and placeholder text, so "Stylish Text" is never written into a field.
     * Otherwise ACTION_SET_TEXT replaces the field's whole content, and node must be non-null once
     * the text passes these checks.
     */
    fun setNodeText(node: AccessibilityNodeInfo?, text: CharSequence?) {
        if (text == null) return
        if (text.toString().length == 0) return
        if (text == "Stylish Text") return
        val fText = text.toString()
        val arguments = Bundle()
        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, fText)
        node!!.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)
        restartCountdown()
    }


    /**
     * Stores the inflater in the lateinit field and also returns it.
     */
    protected fun initLayoutInflater(): LayoutInflater {
        layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return layoutInflater
    }

    /**
     * Requires all three views and bubbleSettings from createOverlayViews. The drag listener
     * receives this class's callback and the bubbleController as its two listeners, the panel as
     * tab view and the removal bubble as target. The padding size and navigation bar height are
     * passed as its top and bottom margins.
     */
    protected fun setupDragging() {
        val controllerBuilder = BubbleController.Builder()
        controllerBuilder.screenWidth(screenSize.x)
        controllerBuilder.screenHeight(screenSize.y)
        controllerBuilder.bubbleView(bubbleView!!)
        controllerBuilder.settings(bubbleSettings!!)
        controllerBuilder.windowManager(windowManager!!)
        bubbleController = controllerBuilder.build()

        val listenerBuilder = DragTouchListener.DragViewBuilder()
        listenerBuilder.setScreenWidth(screenSize.x)
        listenerBuilder.setScreenHeight(screenSize.y)
        listenerBuilder.setPrimaryListener(createDragCallback())
        listenerBuilder.setSecondaryListener(bubbleController!!)
        listenerBuilder.setDragView(bubbleView!!)
        listenerBuilder.setBaseSize(dpToPx(bubbleSettings!!.removeBubbleSize()))
        listenerBuilder.setWindowManager(windowManager!!)
        listenerBuilder.setTabView(expandableView!!)
        listenerBuilder.setTargetView(removeBubbleView!!)
        listenerBuilder.setConfig(bubbleSettings!!)
        listenerBuilder.setBottomMargin(navigationBarHeight)
        listenerBuilder.setTopMargin(dpToPx(bubbleSettings!!.paddingSize()))
        dragListener = listenerBuilder.build()

        bubbleView!!.setOnTouchListener(dragListener)
    }

    /**
     * These setters and the getters below let the loaders, pager pages and repeater list reach
     * per-page state through the outer instance.
     */
    fun setEnteredTextRecycler(recyclerView: RecyclerView?) {
        this.enteredTextRecycler = recyclerView
    }

    fun setElneTraAdapter(adapter: ShuffleStyleAdapter?) {
        this.elneTraAdapter = adapter
    }

    /**
     * Removes the overlays first. The argument serves as both the extra's key and its value, so
     * "GET_REWARD" arrives as an extra named GET_REWARD. NEW_TASK is required to start an activity
     * from a service context.
     */
    fun launchMainActivity(text: String) {
        removeOverlays()
        val startingIntent = Intent(instance, MainActivity::class.java)
        startingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startingIntent.putExtra(text, text)
        startActivity(startingIntent)
    }

    fun setRepeaterRecycler(repeaterRecycler: RecyclerView?) {
        this.repeaterRecycler = repeaterRecycler
    }

    fun setEnteredTextAdapter(enteredTextAdapter: ShuffleStyleAdapter?) {
        this.enteredTextAdapter = enteredTextAdapter
    }

    fun setElneTraRecycler(elneTraRecycler: RecyclerView?) {
        this.elneTraRecycler = elneTraRecycler
    }

    fun setDigitsAdapter(digitsAdapter: ShuffleStyleAdapter?) {
        this.digitsAdapter = digitsAdapter
    }

    fun setDigitsRecycler(digitsRecycler: RecyclerView?) {
        this.digitsRecycler = digitsRecycler
    }

    fun getEnteredTextRecycler(): RecyclerView? {
        return enteredTextRecycler
    }

    fun getRepeaterRecycler(): RecyclerView? {
        return repeaterRecycler
    }

    fun getElneTraRecycler(): RecyclerView? {
        return elneTraRecycler
    }

    fun getDigitsRecycler(): RecyclerView? {
        return digitsRecycler
    }

    fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    fun getSourceNode(): AccessibilityNodeInfo? {
        return sourceNode
    }

    fun getElneTraAdapter(): ShuffleStyleAdapter? {
        return elneTraAdapter
    }

    fun getEnteredTextAdapter(): ShuffleStyleAdapter? {
        return enteredTextAdapter
    }

    fun getDigitsAdapter(): ShuffleStyleAdapter? {
        return digitsAdapter
    }

    /**
     * Cancels and restarts all three loaders with the current enteredText, whichever page is
     * shown. Existing adapters are kept, so the results arrive through updateStyles.
     */
    fun refreshTasks() {

        if (elneTraTask != null) {
            if (!elneTraTask!!.isCancelled) {
                elneTraTask!!.cancel(true)
            }
        }
        elneTraTask = ElneTraLoader(enteredText, false)
        elneTraTask!!.execute()


        if (enteredTextTask != null) {
            if (!enteredTextTask!!.isCancelled) {
                enteredTextTask!!.cancel(true)
            }
        }
        enteredTextTask = EnteredTextLoader(enteredText, false)
        enteredTextTask!!.execute()


        if (digitsTask != null) {
            if (!digitsTask!!.isCancelled) {
                digitsTask!!.cancel(true)
            }
        }
        digitsTask = DigitsLoader(enteredText, false)
        digitsTask!!.execute()

        restartCountdown()
    }

    /**
     * Replaces any running timer. For example, a popupDuration of 8 gives an 8000 ms timer ticking
     * each second, after which the overlays are removed.
     */
    fun restartCountdown() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }

        // A stored duration of 0 falls back to the default duration
        var duration = StylePreferences.init(instance!!).popupDuration
        if (duration == 0) {
            duration = StylePreferences.defaultPopupDuration()
        }

        timer = object : CountDownTimer((duration * 1000).toLong(), 1000L) {
            override fun onFinish() {
                removeOverlays()
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        timer!!.start()
    }

    /**
     * Limits events to the configured packages and to text and window-state changes.
     * FLAG_REPORT_VIEW_IDS makes nodes carry view resource ids, and assigning serviceInfo applies
     * the changes.
     */
    fun updateServiceInfo() {
        val packageNames = StyleHelper.getAppPackageNames(instance!!)

        val info = serviceInfo

        if (info != null) {
            info.packageNames = packageNames.toTypedArray<String>()
            info.eventTypes = AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED or AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
            info.flags = AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS
            serviceInfo = info
        }
    }

    /**
     * Provides four pages built from viewstyle_layout, where position chooses which recycler field
     * the page fills and which loader starts. Pages 0 to 2 clear their adapter so the fresh
     * recycler receives a new one, and page 3 loads the saved share items in the background.
     */
    private inner class OverlayPagerAdapter : PagerAdapter() {

        override fun instantiateItem(collection: ViewGroup, position: Int): ViewGroup {
            val pageView = layoutInflater.inflate(R.layout.viewstyle_layout, collection, false) as ViewGroup
            collection.addView(pageView)
            val contentRecycler = pageView.findViewById<RecyclerView>(R.id.content_recycler)
            val progressBar = pageView.findViewById<ProgressBar>(R.id.progressBar)

            val layoutManager = LinearLayoutManager(instance!!, RecyclerView.VERTICAL, false)
            contentRecycler.layoutManager = layoutManager
            progressBar.visibility = View.GONE

            if (position == 0) {


                setElneTraRecycler(contentRecycler)

                // Clearing the adapter forces onPostExecute to create one and attach it to this
                // new recycler.
                setElneTraAdapter(null)
                if (elneTraTask != null) {
                    if (!elneTraTask!!.isCancelled) {
                        elneTraTask!!.cancel(true)
                    }
                }

                elneTraTask = ElneTraLoader(enteredText, false)
                elneTraTask!!.execute()
            } else if (position == 1) {

                setEnteredTextAdapter(null)

                setEnteredTextRecycler(contentRecycler)

                if (enteredTextTask != null) {
                    if (!enteredTextTask!!.isCancelled) {
                        enteredTextTask!!.cancel(true)
                    }
                }


                enteredTextTask = EnteredTextLoader(enteredText, false)
                enteredTextTask!!.execute()
            } else if (position == 2) {
                setDigitsRecycler(contentRecycler)

                setDigitsAdapter(null)

                if (digitsTask != null) {
                    if (!digitsTask!!.isCancelled) {
                        digitsTask!!.cancel(true)
                    }
                }


                digitsTask = DigitsLoader(enteredText, false)
                digitsTask!!.execute()
            } else {
                setRepeaterRecycler(contentRecycler)

                // doAsync runs loadShareItems off the main thread, and uiThread then attaches the
                // list on the main thread.
                doAsync() {
                    val data = StyleTextUtils.loadShareItems(this@MyAccessibilityService)


                    uiThread {
                        getRepeaterRecycler()!!.adapter = TextListAdapter(this@MyAccessibilityService, data, object : ShuffleStyleAdapter.ShuffleActionListener {
                            override fun onStyleSelected(textData: TextData, position: Int) {
                                // Stores the chosen position so the list reopens scrolled to it.
                                StylePreferences.init(instance!!).smiliesPosition = position

                                restartCountdown()

                                val text = textData.styleValue

                                // Skips the write when the node's text is null. setNodeText still
                                // refuses empty text or the placeholder.
                                if (instance != null && null != instance!!.getSourceNode()
                                                && null != instance!!.getSourceNode()!!.text) {
                                    instance!!.setNodeText(instance!!.getSourceNode(), text)
                                }

                            }
                        })

                        try {
                            // Any exception from the saved position is logged, and the list stays
                            // attached.
                            getRepeaterRecycler()!!.scrollToPosition(StylePreferences.init(instance!!).smiliesPosition)
                        } catch (ex: Exception) {
                            AppLogger.error(ex)
                        }
                    }

                }

            }

            return pageView
        }

        /**
         * Removes the same view that instantiateItem added and returned.
         */
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        /**
         * Matches by identity, because instantiateItem returns the page view itself as the key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * The four pages must match the branches in instantiateItem, where positions 0, 1 and 2
         * are explicit and 3 falls to the else branch.
         */
        override fun getCount(): Int {
            return 4
        }

        /**
         * Titles are not read, since the tabs are separate views.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return "Hello"
        }
    }

    /**
     * Loads custom and stock styles, drops those disabled for the window, puts favourites first
     * and renders each on the placeholder text. When isBg is true, filtering is skipped and the
     * adapter is cleared instead of updated. Every caller here passes false.
     */
    private inner class ElneTraLoader constructor(private val enteredTextDataEt: String, private val isBg: Boolean) : AsyncTask<Void, Void, List<TextData>>() {

        override fun onPreExecute() {
            super.onPreExecute()
            if (progressBar != null) {
                progressBar!!.visibility = View.VISIBLE
            }
        }

        override fun onPostExecute(textList: List<TextData>?) {
            super.onPostExecute(textList)

            if (progressBar != null) {
                progressBar!!.visibility = View.GONE
            }

            if (!isBg) {
                if (elneTraAdapter == null) {
                    // The listener keeps the text captured by the loader that built the adapter.
                    // Later loads only update the styles, so applyStyle falls back to that first
                    // text when the field is empty.
                    this@MyAccessibilityService.setElneTraAdapter(ShuffleStyleAdapter(textList!!.toMutableList(), instance!!, object : ShuffleStyleAdapter.ShuffleActionListener {
                        override fun onStyleSelected(textData: TextData, position: Int) {
                            StylePreferences.init(instance!!).fancyPosition = position

                            applyStyle(textData, enteredTextDataEt)
                        }
                    }))

                    if (elneTraRecycler != null) {
                        elneTraRecycler!!.adapter = elneTraAdapter
                    }
                }

                // Runs for both a new and an existing adapter, so updateStyles supplies the list
                // either way.
                elneTraAdapter!!.updateStyles(textList!!)
            }

            if (elneTraRecycler != null) {
                // Any fling on the list pushes back the auto-dismiss. Returning false leaves
                // normal fling handling in place.
                elneTraRecycler!!.onFlingListener = object : RecyclerView.OnFlingListener() {
                    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                        restartCountdown()
                        return false
                    }
                }

                try {
                    // fancyPosition is written by this list's selection handler.
                    elneTraRecycler!!.scrollToPosition(StylePreferences.init(instance!!).fancyPosition)
                } catch (ex: Exception) {
                    AppLogger.error(ex)
                }
            } else {
                // With no recycler yet, the adapter is dropped, so the next result builds one for
                // the page once it exists.
                elneTraAdapter = null
            }

        }

        /**
         * Runs on a worker thread and touches no views.
         */
        override fun doInBackground(vararg params: Void): List<TextData>? {
            val textList = StyleHelper.getCustomAndStockStyles(instance!!)

            if (!isBg) {
                val disabledStyles = ArrayList<TextData>()

                for (styleForm in textList) {
                    if (!styleForm.isEnabledForWindow) {
                        disabledStyles.add(styleForm)
                    }
                }

                textList.removeAll(disabledStyles)
                // sortedByDescending is stable, so favourites come first in their original order.
                // For example, [A, B*, C, D*] becomes [B*, D*, A, C].
                val sortedStyles = textList.sortedByDescending { it.isFavorite }.toMutableList()
                textList.clear()
                textList.addAll(sortedStyles)
            }

            // Previews always use the placeholder text, not what the user typed.
            StyleHelper.convertText(instance!!, "Stylish Text", textList)
            return textList
        }
    }

    /**
     * Works like ElneTraLoader but loads all styles and renders them with the typed text through
     * applyTextStyle. Its selection handler wraps the field text in the chosen decoration and
     * spends no credit.
     */
    private inner class EnteredTextLoader constructor(private val enteredTextDataEt: String, private val isBg: Boolean) : AsyncTask<Void, Void, List<TextData>>() {

        override fun onPreExecute() {
            super.onPreExecute()
            if (progressBar != null) {
                progressBar!!.visibility = View.VISIBLE
            }
        }

        override fun doInBackground(vararg params: Void): List<TextData>? {

            val textList = StyleHelper.getAllStyles(instance!!)

            if (!isBg) {
                val disabledStyles = ArrayList<TextData>()

                for (styleForm in textList) {
                    if (!styleForm.isEnabledForWindow) {
                        disabledStyles.add(styleForm)
                    }
                }

                textList.removeAll(disabledStyles)
                val sortedStyles = textList.sortedByDescending { it.isFavorite }.toMutableList()
                textList.clear()
                textList.addAll(sortedStyles)
            }

            // Reads the outer enteredText when the task runs, not the enteredTextDataEt passed to
            // the constructor.
            StyleHelper.applyTextStyle(instance!!, enteredText, textList)

            return textList
        }

        override fun onPostExecute(textList: List<TextData>?) {
            super.onPostExecute(textList)
            if (progressBar != null) {
                progressBar!!.visibility = View.GONE
            }

            if (!isBg) {
                if (enteredTextAdapter == null) {
                    this@MyAccessibilityService.setEnteredTextAdapter(ShuffleStyleAdapter(textList!!.toMutableList(), instance!!, object : ShuffleStyleAdapter.ShuffleActionListener {

                        // Unlike applyStyle, this handler neither checks nor spends credits, but
                        // it still runs updateRewardState.
                        override fun onStyleSelected(styleFormat: TextData, position: Int) {

                            StylePreferences.init(instance!!).decorPosition = position

                            updateRewardState(fancyTv, decorativeTv)

                            if (instance != null) {
                                if (instance!!.getSourceNode() != null) {
                                    var pText = enteredTextDataEt

                                    if (instance!!.getSourceNode()!!.text != null) {
                                        if (("" + instance!!.getSourceNode()!!.text).length > 0) {
                                            pText = "" + instance!!.getSourceNode()!!.text
                                        }
                                    }

                                    // The style name holds a double space where the text goes
                                    val decorated = styleFormat.styleName.replace("  ", " $pText ")
                                    // For example, styleName "<<  >>" with pText "hi" gives "<< hi
                                    // >>". A name without a double space is written unchanged.
                                    instance!!.setNodeText(instance!!.getSourceNode(), decorated)
                                }
                            }

                            restartCountdown()
                        }

                    }))
                    if (enteredTextRecycler != null) {
                        enteredTextRecycler!!.adapter = this@MyAccessibilityService.getEnteredTextAdapter()
                    }
                }


                this@MyAccessibilityService.getEnteredTextAdapter()!!.updateStyles(textList!!)
            }


            if (enteredTextRecycler != null) {

                enteredTextRecycler!!.onFlingListener = object : RecyclerView.OnFlingListener() {
                    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                        restartCountdown()
                        return false
                    }
                }

                try {
                    // decorPosition is written by this list's selection handler.
                    enteredTextRecycler!!.scrollToPosition(StylePreferences.init(instance!!).decorPosition)
                } catch (ex: Exception) {
                    AppLogger.error(ex)
                }
            } else {
                enteredTextAdapter = null
            }

        }
    }

    /**
     * Loads number styles, filters and sorts them like the other loaders, and previews each on the
     * digits "0123456789" with position -1. Its selection renders the field text through
     * applyNumberStyle using the style's index in the current list.
     */
    private inner class DigitsLoader constructor(private val enteredTextDataEt: String, private val isBg: Boolean) : AsyncTask<Void, Void, List<TextData>>() {

        override fun onPreExecute() {
            super.onPreExecute()

            if (progressBar != null) {
                progressBar!!.visibility = View.VISIBLE
            }
        }

        override fun onPostExecute(textList: List<TextData>?) {
            super.onPostExecute(textList)

            if (progressBar != null) {
                progressBar!!.visibility = View.GONE
            }

            if (!isBg) {
                if (digitsAdapter == null) {
                    this@MyAccessibilityService.setDigitsAdapter(ShuffleStyleAdapter(textList!!.toMutableList(), instance!!, object : ShuffleStyleAdapter.ShuffleActionListener {
                        override fun onStyleSelected(textData: TextData, position: Int) {

                            StylePreferences.init(instance!!).numberPosition = position

                            if (instance != null) {
                                if (instance!!.getSourceNode() != null) {
                                    var pText = enteredTextDataEt

                                    if (instance!!.getSourceNode()!!.text != null) {
                                        if (("" + instance!!.getSourceNode()!!.text).length > 0) {
                                            pText = "" + instance!!.getSourceNode()!!.text
                                        }
                                    }

                                    val styles = ArrayList<TextData>()
                                    styles.add(textData)

                                    // indexOf gives the style's place in the adapter's current
                                    // list, passed on to applyNumberStyle. It yields -1 if the
                                    // style is not in that list.
                                    val pos = digitsAdapter!!.styles.indexOf(textData)
                                    StyleHelper.applyNumberStyle(instance!!, pText, styles, pos)
                                    instance!!.setNodeText(instance!!.getSourceNode(), styles[0].styleValue)
                                }
                            }

                            restartCountdown()

                            // A selection also cancels the running digits loader.
                            if (digitsTask != null) {
                                if (!digitsTask!!.isCancelled) {
                                    digitsTask!!.cancel(true)
                                }
                            }
                        }
                    }))

                    if (digitsRecycler != null) {
                        digitsRecycler!!.adapter = this@MyAccessibilityService.getDigitsAdapter()
                    }
                }



                this@MyAccessibilityService.getDigitsAdapter()!!.updateStyles(textList!!)
            }


            if (digitsRecycler != null) {

                digitsRecycler!!.onFlingListener = object : RecyclerView.OnFlingListener() {
                    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                        restartCountdown()
                        return false
                    }
                }

                try {
                    digitsRecycler!!.scrollToPosition(StylePreferences.init(instance!!).numberPosition)
                } catch (ex: Exception) {
                    AppLogger.error(ex)
                }

            } else {
                digitsAdapter = null
            }

        }

        override fun doInBackground(vararg params: Void): List<TextData>? {
            val textList = StyleHelper.getNumberStyles(instance!!)

            if (!isBg) {
                val disabledStyles = ArrayList<TextData>()

                for (styleForm in textList) {
                    if (!styleForm.isEnabledForWindow) {
                        disabledStyles.add(styleForm)
                    }
                }

                textList.removeAll(disabledStyles)
                val sortedStyles = textList.sortedByDescending { it.isFavorite }.toMutableList()
                textList.clear()
                textList.addAll(sortedStyles)
            }

            // Position -1 is the value used for previews, while selections pass the style's list
            // index.
            StyleHelper.applyNumberStyle(instance!!, "0123456789", textList, -1)
            return textList

        }
    }

    companion object {

        /**
         * Set in onCreate. The private setter means only this class assigns it, while other
         * classes can read it.
         */
        var instance: MyAccessibilityService? = null
            private set
    }
}
