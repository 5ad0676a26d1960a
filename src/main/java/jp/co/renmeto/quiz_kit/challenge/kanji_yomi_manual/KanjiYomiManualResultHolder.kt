/*
 * Keeps the description and explanation TextViews of one result row; onSetup must assign both
 * before onBind.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.widget.TextView
import jp.co.renmeto.quiz_kit.challenge.ResultBookmarkHolder

class KanjiYomiManualResultHolder : ResultBookmarkHolder() {
    lateinit var description: TextView
    lateinit var explanation: TextView
}
