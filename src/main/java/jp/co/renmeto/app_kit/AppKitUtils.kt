package jp.co.renmeto.app_kit

import android.content.Context
import android.net.ConnectivityManager
import android.text.Html
import android.text.Spanned
import jp.co.renmeto.app_kit.ad.Ad
import kotlin.random.Random

/**
 * Small helpers of the kit: text checks, number parsing, random picks, network state and build flags.
 */
object AppKitUtils {
    // --- text
    @JvmStatic fun isEmpty(s: String?): Boolean = s == null || s.isEmpty()
    /**
     * isEmpty and isBlank differ on whitespace: " " is not empty but is blank.
     */
    @JvmStatic fun isNotEmpty(s: String?): Boolean = !isEmpty(s)
    @JvmStatic fun hasText(s: String?): Boolean = !isBlank(s)
    @JvmStatic fun isPresent(s: String?): Boolean = !isBlank(s)
    @JvmStatic fun isBlank(s: String?): Boolean = s == null || s.isBlank()
    @JvmStatic fun isEmptyText(s: CharSequence?): Boolean = s == null || s.isEmpty()
    /**
     * The "\r\n" pair is replaced first so it gives one <br>. Replacing "\n" first would leave
     * "\r<br>". For example, "a\r\nb" gives "a<br>b".
     */
    @JvmStatic fun nl2br(s: String): String = s.replace("\r\n", "<br>").replace("\n", "<br>")

    // --- numbers
    @JvmStatic fun parseInt(s: String?, defaultValue: Int): Int = s?.trim()?.toIntOrNull() ?: defaultValue
    /**
     * Same as parseInt, which trims first: " 42 " gives 42, while "4.2", "" and null give the
     * default.
     */
    @JvmStatic fun parseIntOr(s: String?, defaultValue: Int): Int = parseInt(s, defaultValue)
    @JvmStatic fun parseIntOrDefault(s: String?, defaultValue: Int): Int = parseInt(s, defaultValue)

    // --- random
    @JvmStatic fun <T> pickRandom(list: List<T>): T = list[Random.nextInt(list.size)]
    /**
     * Like pickRandom, this throws on an empty list. randomElement returns null instead.
     */
    @JvmStatic fun <T> pickOne(list: List<T>): T = pickRandom(list)
    /** Null for an empty or null list. */
    @JvmStatic fun <T> randomElement(list: List<T>?): T? = if (list.isNullOrEmpty()) null else pickRandom(list)
    @JvmStatic fun <T> getRandom(list: List<T>?): T? = randomElement(list)
    @JvmStatic fun <T> getRandomElement(list: List<T>?): T? = randomElement(list)
    /** A value in [from, to). */
    @JvmStatic fun randomRange(from: Int, to: Int): Int = Random.nextInt(from, to)
    @JvmStatic fun randomBoolean(): Boolean = Random.nextBoolean()

    // --- checks
    @JvmStatic fun checkNotNull(o: Any?) {
        // Throws only on null; any other value, including an empty string, passes.
        if (o == null) throw NullPointerException()
    }
    @JvmStatic fun assertNotNull(o: Any?) = checkNotNull(o)
    @JvmStatic fun isClassAvailable(className: String?): Boolean {
        // A blank or null name is reported unavailable without a lookup, so forName never sees
        // null.
        if (isBlank(className)) return false
        return try {
            // forName also initializes the class it finds.
            Class.forName(className!!)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
    /** A name that looks like a fully qualified class name. */
    @JvmStatic fun isValidClassName(className: String?): Boolean =
        className != null && Regex("^[A-Za-z_][\\w$]*(\\.[A-Za-z_][\\w$]*)+$").matches(className)

    /** A spot string "<network>,<tag>,<spot id>" with a network name. */
    @JvmStatic fun isSpotInfoValid(spotInfo: String): Boolean = spotInfo.split(",")[0].isNotBlank()

    // --- device
    @JvmStatic fun isNetworkEstablished(context: Context): Boolean {
        // A missing connectivity service counts as offline.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }
    @JvmStatic fun isOnline(context: Context): Boolean = isNetworkEstablished(context)

    // --- build
    /** The app is built for the primary market (Google Play). */
    @JvmStatic fun isPrimaryMarketBuild(): Boolean = true
    @JvmStatic fun isSecondaryMarketBuild(): Boolean = false
    @JvmStatic fun isDefaultEdition(): Boolean = true
    /** The kit's ads are off. */
    @JvmStatic fun isDisabled(): Boolean = !Ad.enabled

    /** The string ids of the trademark notice (title, text), when the app defines them; else none. */
    @JvmStatic fun getTrademarkIds(context: Context): IntArray {
        val res = context.resources
        // getIdentifier returns 0 when the app defines no such string.
        val title = res.getIdentifier("app_kit_trademark_title", "string", context.packageName)
        val text = res.getIdentifier("app_kit_trademark_text", "string", context.packageName)
        // Both strings must exist; with only one of them, the result is the empty array.
        return if (title != 0 && text != 0) intArrayOf(title, text) else IntArray(0)
    }

    object HtmlUtils {
        /**
         * A null input gives an empty Spanned rather than an exception.
         */
        @JvmStatic fun fromHtml(html: String?): Spanned =
            Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
    }
}
