/*
 * Menu item that opens an HTML asset in HTMLActivity with a title.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.content.Intent

import jp.co.renmeto.quiz_kit.activity.HTMLActivity

/**
 * <カンマ区切りのID, メニューに表示する名前, アセット内のHTMLファイル名>
 */
class HTMLMenuContent (
    val studyObjectIds: List<String>,
    val name: String,
    private val url: String
)  {
    /**
     * The array needs at least three items: for example, ["a,b", "Help", "help.html"] gives IDs a
     * and b, name Help, and help.html under the data_html asset folder.
     */
    constructor(csvArray: Array<String>)
    : this(
        studyObjectIds = csvArray[0].split(','),
        name = csvArray[1],
        url = "file:///android_asset/data_html/${csvArray[2]}"
    )

    fun open(context: Context?) {
        // A null context makes open do nothing.
        context ?: return

        // HTMLActivity reads the title and URL under these two extra keys.
        val intent = Intent(context, HTMLActivity::class.java).apply {
            putExtra("jp.co.renmeto.quiz_kit.title_name", this@HTMLMenuContent.name)
            putExtra("jp.co.renmeto.quiz_kit.url", this@HTMLMenuContent.url)
        }
        context.startActivity(intent)
    }
}
