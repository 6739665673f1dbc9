/*
 * Turns the text typed into one field into a large banner, one drawn glyph per character, using
 * the pieces of a second field as the ink that draws each glyph. Two text watchers rebuild the
 * output whenever either field changes, as long as the other field is non-empty. Each rebuild
 * resets the shared lineIndex, so inks are handed out from the first piece again. convertText
 * walks the characters, nextLine cycles through the pieces that splitLines returns, and
 * convertChar picks the BannerFont drawing for each character. Copy and share buttons pass the
 * finished output to StyleTextUtils, and the banner ad is paused and resumed along with the
 * fragment.
 */
package `in`.elnetra.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdView
import `in`.elnetra.R
import `in`.elnetra.repeater.appUtills.BannerFont
import `in`.elnetra.repeater.appUtills.StyleTextUtils

class ElneTraFragment : Fragment(), View.OnClickListener {

    /**
     * Set from the inflated view in bindViews; because it is lateinit, reading it before
     * onCreateView has run throws.
     */
    lateinit var appContext: Context
    private lateinit var edText: EditText
    private lateinit var edChar: EditText
    private lateinit var tvOutputContentSize: AppCompatTextView
    private lateinit var tvOutput: AppCompatTextView
    /**
     * Kept after the first onCreateView, so later calls return the same view without binding the
     * listeners again.
     */
    private var rootView: View? = null
    private var adView: AdView? = null

    /**
     * Letters match regardless of case, and digits are listed one by one; any other character,
     * including spaces and punctuation, yields an empty string and so adds no glyph.
     */
    private fun convertChar(c: Char, ink: String): String {
        return when (c) {
            'A', 'a' -> BannerFont.drawSmallD(ink)
            'B', 'b' -> BannerFont.drawSmallE(ink)
            'C', 'c' -> BannerFont.drawSmallF(ink)
            'D', 'd' -> BannerFont.drawSmallG(ink)
            'E', 'e' -> BannerFont.drawSmallH(ink)
            'F', 'f' -> BannerFont.drawSmallI(ink)
            'G', 'g' -> BannerFont.drawSmallJ(ink)
            'H', 'h' -> BannerFont.drawSmallK(ink)
            'I', 'i' -> BannerFont.drawSmallL(ink)
            'J', 'j' -> BannerFont.drawSmallM(ink)
            'K', 'k' -> BannerFont.drawSmallN(ink)
            'L', 'l' -> BannerFont.drawSmallO(ink)
            'M', 'm' -> BannerFont.drawSmallP(ink)
            'N', 'n' -> BannerFont.drawSmallQ(ink)
            'O', 'o' -> BannerFont.drawSmallR(ink)
            'P', 'p' -> BannerFont.drawSmallS(ink)
            'Q', 'q' -> BannerFont.drawSmallT(ink)
            'R', 'r' -> BannerFont.drawSmallU(ink)
            'S', 's' -> BannerFont.drawSmallV(ink)
            'T', 't' -> BannerFont.drawSmallW(ink)
            'U', 'u' -> BannerFont.drawSmallX(ink)
            'V', 'v' -> BannerFont.drawSmallY(ink)
            'W', 'w' -> BannerFont.drawSmallZ(ink)
            'X', 'x' -> BannerFont.drawBigA(ink)
            'Y', 'y' -> BannerFont.drawBigB(ink)
            'Z', 'z' -> BannerFont.drawBigC(ink)
            '1' -> BannerFont.drawBigE(ink)
            '2' -> BannerFont.drawBigI(ink)
            '3' -> BannerFont.drawBigH(ink)
            '4' -> BannerFont.drawSmallC(ink)
            '5' -> BannerFont.drawSmallB(ink)
            '6' -> BannerFont.drawBigG(ink)
            '7' -> BannerFont.drawBigF(ink)
            '8' -> BannerFont.drawSmallA(ink)
            '9' -> BannerFont.drawBigD(ink)
            '0' -> BannerFont.drawBigJ(ink)
            else -> ""
        }
    }

    /**
     * Each character gets the next ink from nextLine, which re-reads and re-splits edChar on every
     * call, so with pieces [x, y] the text "abc" is drawn with inks x, y, x. Two newlines follow
     * every character, even one that convertChar maps to "", and any exception yields an empty
     * result.
     */
    private fun convertText(text: String): String {
        return try {
            val convertedText = StringBuilder()
            for (i in 0 until text.length) {
                convertedText.append(convertChar(text[i], nextLine(edChar.text.toString())))
                convertedText.append("\n\n")
            }
            convertedText.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun bindViews(view: View) {
        appContext = view.context
        edText = view.findViewById(R.id.edText)
        edChar = view.findViewById(R.id.edChar)
        tvOutputContentSize = view.findViewById(R.id.tvOutputContentSize)
        val btnCopy = view.findViewById<Button>(R.id.btn_copy)
        val btnShare = view.findViewById<Button>(R.id.btn_share)
        tvOutput = view.findViewById<AppCompatTextView>(R.id.tvOutput)
        btnCopy.setOnClickListener(this)
        btnShare.setOnClickListener(this)
        adView = view.findViewById(R.id.adView)
        // Reset here because lineIndex lives in the companion object and is shared by every
        // instance of this fragment.
        lineIndex = 0
        edChar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {}
            // Rebuilds only when there is text to draw; otherwise the previous output stays, but
            // its size label is still refreshed.
            override fun afterTextChanged(s: Editable) {
                if (edText.text.toString().isNotEmpty()) {
                    lineIndex = 0
                    tvOutput.text = convertText(edText.text.toString().trim())
                }
                tvOutputContentSize.text = StyleTextUtils.instance.formatCopySize(tvOutput.text.toString(), 98998)

            }
        })
        edText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Mirrors the edChar watcher: the output is rebuilt only when an ink pattern
                // exists, and the text is trimmed so surrounding whitespace adds no extra blank
                // lines.
                if (edChar.text.toString().isNotEmpty()) {
                    lineIndex = 0
                    tvOutput.text = convertText(edText.text.toString().trim())
                }
                tvOutputContentSize.text = StyleTextUtils.instance.formatCopySize(tvOutput.text.toString(), 98998)

            }
        })
    }

    /**
     * Returns the piece at lineIndex and advances it, wrapping to 0 once it passes the last piece,
     * so with 3 pieces the indices go 0, 1, 2, 0. A pattern with no non-blank pieces gives "", and
     * that empty string is what BannerFont receives as ink.
     */
    private fun nextLine(pattern: String): String {
        var lines = splitLines(pattern)
        if (lines.isEmpty()) {
            return ""
        } else {
            if (lineIndex > lines.size - 1) {
                lineIndex = 0
            }
            val line = lines[lineIndex]
            lineIndex += 1
            return line
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_copy -> {
                StyleTextUtils.instance.copyText(appContext, tvOutput.text.toString())
            }
            R.id.btn_share -> {
                StyleTextUtils.instance.shareText(appContext, tvOutput.text.toString())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            // Inflated with no parent, so the view is not attached here and the root's XML layout
            // parameters are not applied.
            rootView = inflater.inflate(R.layout.fragment_style_text, null)
            bindViews(rootView!!)
        }
        return rootView
    }

    override fun onPause() {
        super.onPause()
        adView?.pause()
    }

    override fun onResume() {
        super.onResume()
        // The banner is shown on every resume, while the ad itself is resumed only when a network
        // is available.
        StyleTextUtils.instance.showBanner(appContext, adView!!)
        if (adView != null && StyleTextUtils.instance.isNetworkAvailable(appContext)) {
            adView!!.resume()
        }

    }

    companion object {
        /**
         * Shared by all instances; convertText relies on its callers resetting it to 0 so each
         * rebuild starts from the first ink piece.
         */
        private var lineIndex: Int = 0

        fun splitLines(input: String): Array<String> {
            try {
                val delimiter: String = ""
                val linesListWithWhiteSpaces: List<String> =
                    delimiter.toRegex().split(input)

                if (linesListWithWhiteSpaces.isNotEmpty()) {
                    val linesList = linesListWithWhiteSpaces.dropLastWhile { it.isEmpty() }
                        .toMutableList()
                    val blankPieces = mutableListOf<String>()

                    // Trims characters up to ' ' from both ends: for "  ab " start stops at 2 and
                    // end at 3, giving "ab". An empty or all-whitespace piece ends with start past
                    // end and trims to "".
                    for (piece in linesList) {
                        var start = 0
                        var end = piece.length - 1
                        var inWord = false
                        while (start <= end) {
                            val ch = piece[if (inWord) end else start]
                            val isWS = ch <= ' '
                            if (!inWord)
                                if (!isWS)
                                    inWord = true
                                else
                                    start++
                            else
                                if (!isWS)
                                    break
                                else
                                    end--
                        }
                        val trimmed = piece.subSequence(start, end + 1).toString()
                        if (trimmed.equals("", true) || trimmed.equals(
                                "\uFE0F",
                                true
                            )
                        ) {
                            blankPieces.add(piece)
                        }
                    }
                    // removeAll drops every piece equal to a blank one, duplicates included.
                    linesList.removeAll(blankPieces)
                    return linesList.toTypedArray()
                } else {
                    return emptyArray()
                }
            } catch (e: Exception) {
                return emptyArray()
            }
        }
    }
}
