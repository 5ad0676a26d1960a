/*
 * Shows a title, a body text and an optional drawable, all read from intent extras, on a screen
 * with a banner and no music.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R

/**
 * Intent で渡されたタイトル・テキスト・画像を表示する画面の制御クラス
 */
class TextActivity: CommonActivity() {

    override val pageName = "text"
    override val layoutResID: Int = R.layout.qk_text
    override val isPlayMusic = false

    override val screenNameParam: String
        get() = ""

    override fun setObjectsOnCreate() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an intent, the layout keeps its defaults.
        val intent = getIntent() ?: return

        // A missing title or text extra yields null, which the assignments accept.
        title = intent.getStringExtra("jp.co.renmeto.quiz_kit.activity.common.activity.TextActivity.title")

        findViewById<TextView>(R.id.qk_text_text).text = intent.getStringExtra("jp.co.renmeto.quiz_kit.activity.common.activity.TextActivity.text")

        val imageId = intent.getIntExtra("jp.co.renmeto.quiz_kit.activity.common.activity.TextActivity.image_id", -1)
        // -1 means no image; any other value is shown as the passed drawable resource id.
        if (imageId != -1) {
            findViewById<ImageView>(R.id.qk_text_image).also {
                it.visibility = View.VISIBLE
                it.setImageResource(imageId)
            }
        }
    }


    /**
     * Enables the banner that CommonActivity presumably manages for this page.
     */
    override fun hasBanner() = true

    companion object
}
