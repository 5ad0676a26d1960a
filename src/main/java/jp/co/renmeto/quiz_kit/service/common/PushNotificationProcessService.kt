/*
 * Reads push-notification extras from the Intent once, at construction, into plain strings for a
 * dialog. The url and aid extras decide the default button labels, and the t, message, m, ok and
 * cancel extras then override the title, text and labels when they are non-blank. execute shows an
 * AlertDialog built from these fields at most once per instance. Its positive button calls
 * doAction, which opens the url through a view intent or opens the app page for aid.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import navigation.Navigator
import jp.co.renmeto.quiz_kit.R

class PushNotificationProcessService(context: Context, intent: Intent) {
    var isBooted = false
    var url = ""
    var aid = ""
    var title = ""
    var message = ""
    var ok = ""
    var cancel = ""
    var isAlert = false

    init {
        intent.extras?.let {
            // Any alert value other than a missing one or exactly "false" enables the dialog, so
            // "0" or an empty string still counts as an alert.
            isAlert = it.getString("alert") != null
                    && it.getString("alert") != "false"

            // 遷移先URL
            url = it.getString("url") ?: ""

            // アプリID
            aid = it.getString("aid") ?: ""

            // url takes precedence over aid when choosing default labels, so with both present the
            // open/cancel pair is used.
            if (url.isNotBlank()) {
                ok = context.getString(R.string.qk_push_notification_open)
                cancel = context.getString(R.string.qk_cancel)
            } else if (aid.isNotBlank()) {
                ok = context.getString(R.string.qk_push_notification_download)
                cancel = context.getString(R.string.qk_cancel)
            } else {
                ok = context.getString(R.string.qk_ok)
                // An empty cancel label later makes execute skip the negative button, leaving a
                // single-button dialog.
                cancel = ""
            }
            // タイトル
            title = if (!it.getString("t").isNullOrBlank()) {
                it.getString("t") ?: ""
            } else {
                context.getString(R.string.qk_push_notification_title)
            }

            // メッセージ
            message = if (!it.getString("message").isNullOrBlank()) {
                it.getString("message") ?: ""
            } else {
                ""
            }
            // A non-blank m extra replaces any message value; if both are blank, the message stays
            // empty.
            message = if (!it.getString("m").isNullOrBlank()) {
                it.getString("m") ?: ""
            } else {
                message
            }

            // わかった
            ok = if (!it.getString("ok").isNullOrBlank()) {
                it.getString("ok") ?: ""
            } else {
                ok
            }
            // キャンセル
            cancel = if (!it.getString("cancel").isNullOrBlank()) {
                it.getString("cancel") ?: ""
            } else {
                cancel
            }
        }
    }

    /**
     * 動作実行
     *
     * @param context
     */
    fun doAction(context: Context) {
        // url is checked before aid, so if both are set, only the url is opened.
        if (url.isNotEmpty()) {
            val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            Navigator.startActivity(context, intent)
        } else if (aid.isNotEmpty()) {
            Navigator.openAppPage(context, aid)
        }
    }

    /**
     * 実行
     *
     * @param context
     */
    fun execute(context: Context): Unit {
        // The flag is set only after the alert check passes, so repeated calls show the dialog at
        // most once, and never for a non-alert notification.
        if (!isAlert) {
            return
        }
        if (isBooted) {
            return
        }
        isBooted = true

        val builder = AlertDialog.Builder(context)

        // 上のバーに表示される部分
        builder.setTitle(title)
        // 真ん中の文字の部分
        builder.setMessage(message)

        // 呼ばれた時にそれぞれダイアログの返答された方に応じた対応がされる

        // 「はい」と答えた場合
        builder.setPositiveButton(ok) { dialog, _ ->
            doAction(context)
        }

        // 「キャンセル」と答えた場合（空文字ならボタンを表示しない）
        if (!cancel.isBlank()) {
            // A null listener means the cancel button only dismisses the dialog without running
            // doAction.
            builder.setNegativeButton(cancel, null)
        }

        builder.show()
    }

}
