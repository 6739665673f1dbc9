/*
 * Renders large characters as multi-line text. Each glyph is a private table of seven strings of
 * five cells; every public function passes one table to draw together with the caller's ink
 * string. draw turns each row into a line, writing the ink for '#' and spaces of equal length for
 * anything else, then joins the seven lines with newlines. Each function's body, not its name,
 * decides which glyph it draws.
 */
package `in`.elnetra.repeater.appUtills

/**
 * Big letters and digits made of text. Each glyph is a grid of 5 columns and 7 rows, where '#'
 * cells are inked with the given string and '.' cells are left blank (as many spaces as the ink
 * has chars), so every row keeps its shape. Trailing blank cells are left out. Which glyph each
 * function draws follows ElneTraFragment.convertChar.
 */
object BannerFont {

    /**
     * Rows run top to bottom and every table has seven rows of five cells; draw inks only '#', so
     * any other char in a row is drawn blank.
     */
    private val GLYPH_A = arrayOf(
        ".###.",
        "#...#",
        "#...#",
        "#####",
        "#...#",
        "#...#",
        "#...#"
    )

    private val GLYPH_B = arrayOf(
        "####.",
        "#...#",
        "#...#",
        "####.",
        "#...#",
        "#...#",
        "####."
    )

    private val GLYPH_C = arrayOf(
        ".###.",
        "#...#",
        "#....",
        "#....",
        "#....",
        "#...#",
        ".###."
    )

    private val GLYPH_D = arrayOf(
        "####.",
        "#...#",
        "#...#",
        "#...#",
        "#...#",
        "#...#",
        "####."
    )

    private val GLYPH_E = arrayOf(
        "#####",
        "#....",
        "#....",
        "####.",
        "#....",
        "#....",
        "#####"
    )

    private val GLYPH_F = arrayOf(
        "#####",
        "#....",
        "#....",
        "####.",
        "#....",
        "#....",
        "#...."
    )

    private val GLYPH_G = arrayOf(
        ".###.",
        "#...#",
        "#....",
        "#.###",
        "#...#",
        "#...#",
        ".###."
    )

    private val GLYPH_H = arrayOf(
        "#...#",
        "#...#",
        "#...#",
        "#####",
        "#...#",
        "#...#",
        "#...#"
    )

    private val GLYPH_I = arrayOf(
        "#####",
        "..#..",
        "..#..",
        "..#..",
        "..#..",
        "..#..",
        "#####"
    )

    /**
     * Its first row ends at cell 4 and the others at cell 3 or less, so the lines of one glyph can
     * differ in length.
     */
    private val GLYPH_J = arrayOf(
        "..###",
        "...#.",
        "...#.",
        "...#.",
        "#..#.",
        "#..#.",
        ".##.."
    )

    private val GLYPH_K = arrayOf(
        "#...#",
        "#..#.",
        "#.#..",
        "##...",
        "#.#..",
        "#..#.",
        "#...#"
    )

    private val GLYPH_L = arrayOf(
        "#....",
        "#....",
        "#....",
        "#....",
        "#....",
        "#....",
        "#####"
    )

    private val GLYPH_M = arrayOf(
        "#...#",
        "##.##",
        "#.#.#",
        "#.#.#",
        "#...#",
        "#...#",
        "#...#"
    )

    private val GLYPH_N = arrayOf(
        "#...#",
        "#...#",
        "##..#",
        "#.#.#",
        "#..##",
        "#...#",
        "#...#"
    )

    private val GLYPH_O = arrayOf(
        ".###.",
        "#...#",
        "#...#",
        "#...#",
        "#...#",
        "#...#",
        ".###."
    )

    private val GLYPH_P = arrayOf(
        "####.",
        "#...#",
        "#...#",
        "####.",
        "#....",
        "#....",
        "#...."
    )

    /**
     * The last row ends with a blank then ink at cell 4, so its line finishes on ink after a
     * space.
     */
    private val GLYPH_Q = arrayOf(
        ".###.",
        "#...#",
        "#...#",
        "#...#",
        "#.#.#",
        "#..#.",
        ".##.#"
    )

    private val GLYPH_R = arrayOf(
        "####.",
        "#...#",
        "#...#",
        "####.",
        "#.#..",
        "#..#.",
        "#...#"
    )

    private val GLYPH_S = arrayOf(
        ".####",
        "#....",
        "#....",
        ".###.",
        "....#",
        "....#",
        "####."
    )

    private val GLYPH_T = arrayOf(
        "#####",
        "..#..",
        "..#..",
        "..#..",
        "..#..",
        "..#..",
        "..#.."
    )

    private val GLYPH_U = arrayOf(
        "#...#",
        "#...#",
        "#...#",
        "#...#",
        "#...#",
        "#...#",
        ".###."
    )

    private val GLYPH_V = arrayOf(
        "#...#",
        "#...#",
        "#...#",
        "#...#",
        "#...#",
        ".#.#.",
        "..#.."
    )

    private val GLYPH_W = arrayOf(
        "#...#",
        "#...#",
        "#...#",
        "#.#.#",
        "#.#.#",
        "#.#.#",
        ".#.#."
    )

    private val GLYPH_X = arrayOf(
        "#...#",
        "#...#",
        ".#.#.",
        "..#..",
        ".#.#.",
        "#...#",
        "#...#"
    )

    private val GLYPH_Y = arrayOf(
        "#...#",
        "#...#",
        ".#.#.",
        "..#..",
        "..#..",
        "..#..",
        "..#.."
    )

    private val GLYPH_Z = arrayOf(
        "#####",
        "....#",
        "...#.",
        "..#..",
        ".#...",
        "#....",
        "#####"
    )

    /**
     * Differs from GLYPH_O only in its three middle rows, which carry a diagonal.
     */
    private val GLYPH_DIGIT_0 = arrayOf(
        ".###.",
        "#...#",
        "#..##",
        "#.#.#",
        "##..#",
        "#...#",
        ".###."
    )

    private val GLYPH_DIGIT_1 = arrayOf(
        "..#..",
        ".##..",
        "..#..",
        "..#..",
        "..#..",
        "..#..",
        ".###."
    )

    private val GLYPH_DIGIT_2 = arrayOf(
        ".###.",
        "#...#",
        "....#",
        "...#.",
        "..#..",
        ".#...",
        "#####"
    )

    private val GLYPH_DIGIT_3 = arrayOf(
        "####.",
        "....#",
        "....#",
        ".###.",
        "....#",
        "....#",
        "####."
    )

    /**
     * Every row ends at cell 3 except row 4, which reaches cell 4, so that line is one cell longer
     * than the rest.
     */
    private val GLYPH_DIGIT_4 = arrayOf(
        "...#.",
        "..##.",
        ".#.#.",
        "#..#.",
        "#####",
        "...#.",
        "...#."
    )

    private val GLYPH_DIGIT_5 = arrayOf(
        "#####",
        "#....",
        "####.",
        "....#",
        "....#",
        "#...#",
        ".###."
    )

    private val GLYPH_DIGIT_6 = arrayOf(
        ".###.",
        "#....",
        "#....",
        "####.",
        "#...#",
        "#...#",
        ".###."
    )

    /**
     * Rows 4 to 6 end at cell 1, so each of those lines is one blank followed by one ink.
     */
    private val GLYPH_DIGIT_7 = arrayOf(
        "#####",
        "....#",
        "...#.",
        "..#..",
        ".#...",
        ".#...",
        ".#..."
    )

    private val GLYPH_DIGIT_8 = arrayOf(
        ".###.",
        "#...#",
        "#...#",
        ".###.",
        "#...#",
        "#...#",
        ".###."
    )

    private val GLYPH_DIGIT_9 = arrayOf(
        ".###.",
        "#...#",
        "#...#",
        ".####",
        "....#",
        "....#",
        ".###."
    )

    /** Joins the rows of a glyph with line breaks: '#' is the ink, '.' is blank. */
    private fun draw(glyph: Array<String>, ink: String): String {
        // Blank cells are as wide as the ink in chars: ink "ab" gives a blank of two spaces; an
        // empty ink makes every line empty, so the result is six newlines only.
        val blank = " ".repeat(ink.length)
        val lines = ArrayList<String>()
        for (row in glyph) {
            val line = StringBuilder()
            // Cells after the last '#' are dropped; a row with no '#' gives -1, the loop does not
            // run and the line is empty.
            val end = row.lastIndexOf('#')
            // Trace for row ".###." with ink "*": end is 3, cells 0..3 give blank, ink, ink, ink,
            // so the line is " ***"; row "#...." stops at 0 and gives "*".
            for (i in 0..end) {
                line.append(if (row[i] == '#') ink else blank)
            }
            lines.add(line.toString())
        }
        // No trailing newline: the last row ends the string.
        return lines.joinToString("\n")
    }

    /** Draws the digit 8. */
    fun drawSmallA(ink: String): String = draw(GLYPH_DIGIT_8, ink)

    /** Draws the digit 5. */
    fun drawSmallB(ink: String): String = draw(GLYPH_DIGIT_5, ink)

    /** Draws the digit 4. */
    fun drawSmallC(ink: String): String = draw(GLYPH_DIGIT_4, ink)

    /** Draws the letter A. */
    fun drawSmallD(ink: String): String = draw(GLYPH_A, ink)

    /** Draws the letter B. */
    fun drawSmallE(ink: String): String = draw(GLYPH_B, ink)

    /** Draws the letter C. */
    fun drawSmallF(ink: String): String = draw(GLYPH_C, ink)

    /** Draws the letter D. */
    fun drawSmallG(ink: String): String = draw(GLYPH_D, ink)

    /** Draws the letter E. */
    fun drawSmallH(ink: String): String = draw(GLYPH_E, ink)

    /** Draws the letter F. */
    fun drawSmallI(ink: String): String = draw(GLYPH_F, ink)

    /** Draws the letter G. */
    fun drawSmallJ(ink: String): String = draw(GLYPH_G, ink)

    /** Draws the letter H. */
    fun drawSmallK(ink: String): String = draw(GLYPH_H, ink)

    /** Draws the letter I. */
    fun drawSmallL(ink: String): String = draw(GLYPH_I, ink)

    /** Draws the letter J. */
    fun drawSmallM(ink: String): String = draw(GLYPH_J, ink)

    /** Draws the letter K. */
    fun drawSmallN(ink: String): String = draw(GLYPH_K, ink)

    /** Draws the letter L. */
    fun drawSmallO(ink: String): String = draw(GLYPH_L, ink)

    /** Draws the letter M. */
    fun drawSmallP(ink: String): String = draw(GLYPH_M, ink)

    /** Draws the letter N. */
    fun drawSmallQ(ink: String): String = draw(GLYPH_N, ink)

    /** Draws the letter O. */
    fun drawSmallR(ink: String): String = draw(GLYPH_O, ink)

    /** Draws the letter P. */
    fun drawSmallS(ink: String): String = draw(GLYPH_P, ink)

    /** Draws the letter Q. */
    fun drawSmallT(ink: String): String = draw(GLYPH_Q, ink)

    /** Draws the letter R. */
    fun drawSmallU(ink: String): String = draw(GLYPH_R, ink)

    /** Draws the letter S. */
    fun drawSmallV(ink: String): String = draw(GLYPH_S, ink)

    /** Draws the letter T. */
    fun drawSmallW(ink: String): String = draw(GLYPH_T, ink)

    /** Draws the letter U. */
    fun drawSmallX(ink: String): String = draw(GLYPH_U, ink)

    /** Draws the letter V. */
    fun drawSmallY(ink: String): String = draw(GLYPH_V, ink)

    /** Draws the letter W. */
    fun drawSmallZ(ink: String): String = draw(GLYPH_W, ink)

    /** Draws the letter X. */
    fun drawBigA(ink: String): String = draw(GLYPH_X, ink)

    /** Draws the letter Y. */
    fun drawBigB(ink: String): String = draw(GLYPH_Y, ink)

    /** Draws the letter Z. */
    fun drawBigC(ink: String): String = draw(GLYPH_Z, ink)

    /** Draws the digit 9. */
    fun drawBigD(ink: String): String = draw(GLYPH_DIGIT_9, ink)

    /** Draws the digit 1. */
    fun drawBigE(ink: String): String = draw(GLYPH_DIGIT_1, ink)

    /** Draws the digit 7. */
    fun drawBigF(ink: String): String = draw(GLYPH_DIGIT_7, ink)

    /** Draws the digit 6. */
    fun drawBigG(ink: String): String = draw(GLYPH_DIGIT_6, ink)

    /** Draws the digit 3. */
    fun drawBigH(ink: String): String = draw(GLYPH_DIGIT_3, ink)

    /** Draws the digit 2. */
    fun drawBigI(ink: String): String = draw(GLYPH_DIGIT_2, ink)

    /** Draws the digit 0. */
    fun drawBigJ(ink: String): String = draw(GLYPH_DIGIT_0, ink)

}
