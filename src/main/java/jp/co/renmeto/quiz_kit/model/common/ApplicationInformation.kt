/*
 * Builds per-app metadata from the Android resources and the PackageInfo once, at construction,
 * then formats share and title strings on demand. The init block loads the typefaces from assets a
 * single time. A blank font resource leaves the matching typeface null, and the value "serif" for
 * the challenge text font picks the system serif typeface instead of an asset. The formatting
 * methods take a Context on each call because none is stored.
 */
package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Typeface

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.AppType

class ApplicationInformation(
    context: Context, packageInfo: PackageInfo, val appType: AppType
) {
    // Falls back to the last segment of the package name when no virtual product id is configured
    val id: String = if (context.getString(R.string.qk_model_virtual_product_id).isNotBlank()) {
        context.getString(R.string.qk_model_virtual_product_id)
    } else {
        // For example, "a.b.quiz" yields "quiz"; with no dot, lastIndexOf returns -1, so the whole
        // package name is kept.
        packageInfo.packageName.substring(packageInfo.packageName.lastIndexOf('.') + 1)
    }
    val bundleID: String = packageInfo.packageName
    val versionName: String = packageInfo.versionName
    /**
     * PackageInfo.longVersionCode is available only from API 28.
     */
    val versionCode: Long = packageInfo.longVersionCode
    val appHTMLEnabled: Boolean = context.resources.getBoolean(R.bool.qk_app_html_enabled)
    val rankingNames: Array<String> = context.resources.getStringArray(R.array.qk_ranking_names)
    /**
     * Case-sensitive substring match anywhere in the full package name.
     */
    val isKanken: Boolean = this.bundleID.indexOf("kanken") >= 0

    var appTypeFace: Typeface? = null

    /**
     * Plain backing field; the public setter stores without side effects, so the flag and
     * challengeTextTypeFace are kept in step only by init.
     */
    private var _isChallengeTextTypeFaceIsSerif: Boolean = false
    var isChallengeTextTypeFaceIsSerif: Boolean
        get() = _isChallengeTextTypeFaceIsSerif
        set(value) {
            _isChallengeTextTypeFaceIsSerif = value
        }

    private var _challengeTextTypeFace: Typeface? = null
    var challengeTextTypeFace: Typeface?
        get() = _challengeTextTypeFace
        set(value) {
            _challengeTextTypeFace = value
        }

    private var _challengeUserInputAnswerTypeFace: Typeface? = null
    var challengeUserInputAnswerTypeFace: Typeface?
        get() = _challengeUserInputAnswerTypeFace
        set(value) {
            _challengeUserInputAnswerTypeFace = value
        }

    init {
        if (context.getString(R.string.qk_app_font).isNotBlank()) {
            this.appTypeFace =
                Typeface.createFromAsset(context.assets, context.getString(R.string.qk_app_font))
        }

        // The flag becomes true only on the "serif" branch below, so an asset font or a blank
        // resource leaves it false.
        this._isChallengeTextTypeFaceIsSerif = false
        if (context.getString(R.string.qk_challenge_text_font).isNotBlank()) {
            val challengeTextFont = context.getString(R.string.qk_challenge_text_font)
            // Exact string compare; any other non-blank value is treated as an asset path.
            if (challengeTextFont == "serif") {
                this._challengeTextTypeFace = Typeface.SERIF
                this._isChallengeTextTypeFaceIsSerif = true
            } else {
                this._challengeTextTypeFace =
                    Typeface.createFromAsset(context.assets, challengeTextFont)
            }
        }

        if (context.getString(R.string.qk_challenge_user_input_answer_font).isNotBlank()) {
            this._challengeUserInputAnswerTypeFace = Typeface.createFromAsset(
                context.assets,
                context.getString(R.string.qk_challenge_user_input_answer_font)
            )
        }
    }

    /**
     * Joins prefix, versionName, versionCode and the extra resource with single spaces, in that
     * order.
     */
    fun getHumanReadbleVersionName(context: Context, prefix: String): String {
        val versionNameExtra = context.getString(R.string.qk_version_name_extra)
        return "$prefix $versionName $versionCode $versionNameExtra"
    }

    fun getShareAppMessage(context: Context, message: String?): String {
        val shareTag = context.getString(R.string.qk_share_tag)
        // A null message is rendered as the text "null" by the string template.
        return "$message $shareTag ${this.getShareAppURL(context)}"
    }

    /**
     * The id is appended directly to qk_app_url, with no separator added.
     */
    fun getShareAppURL(context: Context) = context.getString(R.string.qk_app_url) + id

    fun getShareTitle(context: Context): String {
        // The app name is wrapped in Japanese corner brackets with no space, unlike
        // getTitleWithApp, which joins with a space.
        return context.getString(R.string.qk_app) +
                "「" + context.getString(R.string.qk_app_name) + "」"
    }

    fun getTitleWithApp(context: Context): String {
        return context.getString(R.string.qk_app) + " " + context.getString(R.string.qk_app_name)
    }
}
