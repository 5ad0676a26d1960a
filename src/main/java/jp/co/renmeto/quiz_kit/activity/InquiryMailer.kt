/*
 * Builds and opens a support-inquiry email. The companion's create collects the device brand and
 * model, the Android release, the installed system WebView version, a fresh WebView's user agent,
 * the app name and version, and an optional question's id and category path. It also reads the
 * recipient and subject from string resources. Because create constructs a WebView, it has to run
 * on the main thread. sendInquiryMail then places the stored recipient, subject and body in a
 * mailto send intent and shows it through a chooser.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import androidx.core.content.pm.PackageInfoCompat
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.U
import java.util.Locale

/**
 * お問い合わせメール画面を起動するクラス
 *
 * @property to
 * @property subject
 * @property body
 */
class InquiryMailer(
    private val to: String,
    private val subject: String,
    private val body: String
) : ActivityAction {


    /**
     * メール送信画面を開く
     *
     * @param activity
     */
    fun sendInquiryMail(activity: Activity) {
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; the recipient goes
        // in EXTRA_EMAIL as a one-element array rather than in the URI.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        // The chooser uses the subject as its title and lets the user pick the mail app.
        activity.startActivity(Intent.createChooser(intent, subject))
    }

    /**
     * メール作成ファクトリ
     */
    companion object MailInquiryFactory {
        /**
         * バージョン名を含む文字列を返します。
         * @param prefix バージョン名に付与する前置詞(ex. Android Com., Version., ...)
         * @return バージョン名を含む文字列
         */
        fun appendVersionName(prefix: String): String =
            "$prefix${QuizEnvironment.getInstance().applicationInformation.versionName}"

        /**
         * 問題についての情報をまとめた文字列として返します。
         * @param question 問題オブジェクト
         * @return 問題についての情報をまとめた文字列
         */
        private fun describeQuestion(question: Question?): String {
            // A null question yields an empty string, so its %s slot in create's body adds nothing
            // and the Device line follows the intro text directly.
            if (question == null) return ""
            val hierarchicalQuestionPathElements = mutableListOf<String>()
            // The path runs from subject name to category name to quiz name, e.g. "Math > Algebra
            // > Quiz 1"; with no quiz it stops at the category.
            hierarchicalQuestionPathElements.add(question.quizCategory.subject.name)
            hierarchicalQuestionPathElements.add(question.quizCategory.name)
            if (question.quiz != null) {
                hierarchicalQuestionPathElements.add(question.quiz!!.name)
            }
            val questionPath = hierarchicalQuestionPathElements.joinToString(" > ")
            // Both lines end in a newline so the Device line that follows in create's format
            // starts on its own line.
            return String.format("QuestionID:%s\nQuetionPath:%s\n", question.id, questionPath)
        }

        /**
         * システムWebViewのバージョン・ビルド番号 を返す
         *
         * @return システムWebViewのバージョン・ビルド番号
         */
        private fun getWebViewVersion(context: Context): String {
            // Looks up the system WebView by this fixed package name; a missing package and a null
            // PackageInfo both give "NotFound".
            val packageName = "com.google.android.webview"
            return try {
                // On success the result is versionName and the long version code joined by a
                // space, e.g. "120.0.1 612345678".
                context
                    .packageManager
                    .getPackageInfo(packageName, 0)
                    ?.let { packageInfo -> "${packageInfo.versionName} ${PackageInfoCompat.getLongVersionCode(packageInfo)}" }
                    ?: "NotFound"
            } catch (e: PackageManager.NameNotFoundException) {
                "NotFound"
            }
        }

        /**
         * InquiryMailerの作成を行う
         *
         * @param context [Context]
         * @param question おまけ情報を追加する場合
         * @return InquiryMailer
         */
        fun create(context: Context, question: Question?): InquiryMailer {
            // デバイス情報
            val deviceInfo = Build.BRAND + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT
            // OSはバージョンのみ
            val androidOSVersion = Build.VERSION.RELEASE ?: ""
            // SystemWebViewバージョン取得
            val webViewVersion = getWebViewVersion(context)
            // 空のWebViewから内部WebViewの情報をとる
            val userAgent = WebView(context).settings?.userAgentString ?: ""
            // アプリ名
            val appName =
                "${context.getString(R.string.qk_app_name)}(android ${U.UI.packageName}, ${appendVersionName("Ver")})"
            // メール宛先
            val mailTo = context.getString(R.string.qk_mail_to)
            // 件名
            val mailSubject = context.getString(R.string.qk_mail_inquiry_subject, appName)
            // 本文
            val body =
                String.format(
                    Locale.ENGLISH,
                    "%s\n%sDevice:%s\nandroid:%s\nSystemWebView:%s\nWebView:%s\nApp:%s\nVersion:%s",
                    context.getString(R.string.qk_mail_inquiry_body),
                    describeQuestion(question),
                    deviceInfo,
                    androidOSVersion,
                    webViewVersion,
                    userAgent,
                    U.UI.packageName,
                    QuizEnvironment.getInstance().applicationInformation.getHumanReadbleVersionName(context, "")
                )
            // The subject is qk_mail_inquiry_subject formatted with appName, which holds the
            // package name and a "Ver"-prefixed version.
            return InquiryMailer(to = mailTo, subject = mailSubject, body = body)
        }
    }
}
