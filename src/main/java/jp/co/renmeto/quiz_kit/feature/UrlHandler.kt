/*
 * Sends URLs for configured domains to an outside app: handleUrl checks the URL against a
 * string-array resource of domains and, on a match, fires an ACTION_VIEW intent and returns true,
 * so the caller knows it must not load the URL itself.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.content.Intent
import android.net.Uri

import jp.co.renmeto.quiz_kit.R

/**
 * 指定したドメインのURLを外部のブラウザで開く機能
 */
object UrlHandler {
    /**
     * 指定されたドメインを持つURLかどうか
     */
    private fun containsExernalDomain(context: Context, url: String) : Boolean {
        val domains = context.resources.getStringArray(
            R.array.qk_feature_open_external_domain_domains
        )
        // This is a substring test on the whole URL, so a domain found anywhere in it matches, and
        // an empty domain list makes handleUrl return false.
        return domains.any {
            url.contains(it)
        }
    }

    /**
     * ドメインが一致しなかった場合は false
     */
    @JvmStatic
    fun handleUrl(context: Context, url: String) : Boolean {
        if(!containsExernalDomain(context, url)) { return false }

        val uri = Uri.parse(url)
        // The NEW_TASK flag lets startActivity work when context is not an Activity, such as an
        // application context.
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)

        return true
    }
}
