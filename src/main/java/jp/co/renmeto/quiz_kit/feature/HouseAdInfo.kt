/*
 * Builds one house ad from a tab-separated line of key:value fields. The constructor first
 * collects the fields into a map. It then derives the id, the target study object ids, the top
 * flag and the display type. Descriptions come from a fixed table keyed by the full id, and
 * drawable ids come from the last dot-separated part of the id. getDisplayText picks a random
 * description, and openAd passes the id to AppKitLinks.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import jp.co.renmeto.app_kit.AppKitLinks
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.util.U

class HouseAdInfo(appInfo:String) {

    private val adId: String
    private val descriptions: List<String>
    val studyObjectIds: List<String>
    val isOnTop : Boolean
    val type: HouseAdType
    val bannerResId: Int?
    val alertResId: Int?

    init {
        val map = mutableMapOf<String, String>()
        for (field in appInfo.split("\t")) {
            // Only the first two parts count, so "Note:a:b" stores "a". Fields without a colon are
            // dropped, and a repeated key keeps its last value.
            val fieldPair = field.split(":")
            if (fieldPair.size >= 2) {
                map[fieldPair[0]] = fieldPair[1]
            }
        }
        this.adId = map["ID"] ?: ""
        // This must follow the adId assignment, because loadDescriptions switches on this.adId.
        this.descriptions = loadDescriptions()
        // A missing key targets only challenge_list, and an empty value yields a single empty id.
        this.studyObjectIds = map["StudyObjectIDs"]?.split(",") ?: arrayListOf("challenge_list")
        // Any value other than true, ignoring case, gives false.
        this.isOnTop = (map["IsOnTop"] ?: "false").toBoolean()
        this.type = parseType(map["Type"] ?: "")

        val adIdParts = this.adId.split(".")
        // The last dot-separated part names the drawables: id a.b.sample gives sample_banner and
        // sample_alert, and an id without dots is used whole.
        val localAdId = adIdParts.last()
        // The when covers every type, so each branch must assign both vals.
        when (this.type) {
            HouseAdType.Banner -> {
                this.bannerResId = U.UI.getDrawableId("${localAdId}_banner")
                this.alertResId = null
            }
            HouseAdType.Alert -> {
                this.bannerResId = null
                this.alertResId = U.UI.getDrawableId("${localAdId}_alert")
            }
            HouseAdType.All -> {
                this.bannerResId = U.UI.getDrawableId("${localAdId}_banner")
                this.alertResId = U.UI.getDrawableId("${localAdId}_alert")
            }
        }
    }

    private fun loadDescriptions(): List<String> {
        // 広告IDごとの説明文。カンマ区切りで複数の候補を指定する
        val bestAppListRaw = when (this.adId) {
            "jp.co.trips.challengekanken" -> "ゲームで漢検の腕試し！"
            "jp.co.renmeto.quizninjakankendx" -> "広告非表示・有料版アプリ"
            "jp.co.renmeto.trainingsekaishihsp" -> "広告非表示版（有料）アプリ"
            "jp.co.studyswitch.trainingeiken" -> "究極の英検アプリ,二次試験にも対応,リスニング完全対応"
            "jp.co.trips.menkyofutsu" -> "仮免に合格したら、次は本免対策！"
            "jp.co.trips.crosswordkanji" -> "脳トレ漢字パズルに挑戦！,漢字クロスワード厳選980問！,お助けヒントモード有り！"
            "jp.co.renmeto.quizninjakanken" -> "基本から学習したい方はこちら！"
            "jp.co.trips.keisano" -> "早押し！計算ゲームアプリ！,計算の早押し記録に挑戦！,カンタン脳トレ計算アプリ！"
            "jp.flipout.eikaiwalistening" -> "リスニングならこのアプリ！"
            "jp.co.renmeto.app_bundle.primary" -> "大人気！お得な小学生パック"
            "jp.co.trips.trainingkankeng2" -> "無料アプリ! 漢検2級問題集"
            "jp.co.trips.trainingkankeng3" -> "無料アプリ!漢検3級問題集"
            "jp.co.trips.trainingkankeng4" -> "無料アプリ! 漢検4級問題集"
            "jp.flipout.eikaiwa1word" -> "短いから覚えられる！"
            "jp.co.trips.jyubankanjiyomi" -> "漢字読み10番勝負に挑戦!"
            "jp.flipout.eikaiwaservice" -> "今すぐ役立つ接客英会話！"
            "jp.co.trips.trainingkankengs2" -> "無料アプリ!漢検準2級問題集"
            "jp.co.studyswitch.dictionaryippatsu" -> "国語・英語の辞書アプリ！,途中まで入力して選ぶだけ！,複数の辞書をスピード検索！"
            "jp.flipout.eikaiwakihondoshi" -> "たった10の動詞で話せる"
            "jp.co.renmeto.quizninjaadultkanjikaki" -> "書けないと恥ずかしい漢字に挑戦!"
            "jp.co.renmeto.quizninjaadultkanjiyomi" -> "読めないと恥ずかしい漢字に挑戦!"
            "jp.co.studyswitch.playerenglishnews" -> "毎日英語ニュースをリスニング！"
            "jp.flipout.eikaiwateiban" -> "ネイティブの日常英会話表現！"
            "jp.co.renmeto.trainingnihonshihsp" -> "広告非表示版（有料）アプリ"
            "jp.co.trips.kanjinichijo" -> "漢字の読み方クイズ！,ど忘れ・勘違いなら赤っ恥！,意味解説で語彙力アップ！,よく目にする漢字、読める？,漢字クイズ、厳選500問！"
            "jp.flipout.eikaiwatravel" -> "さらに、旅行で使える英会話！"
            "jp.co.studyswitch.eikaiwabusiness" -> "今すぐ現場で使える英会話！"
            "jp.co.trips.crosswordkana" -> "質の高い問題が続々！,豪華懸賞が始まるよ！,お助けヒント有り！,良問多数のクロスワード！,豪華懸賞、乞うご期待！"
            "jp.co.renmeto.quizbasickobunkanbunp" -> "広告非表示・有料版アプリ"
            "jp.co.trips.dowasurekanji" -> "ど忘れ漢字クイズに挑戦!"
            else -> ""
        }
        // An id missing from the table gives a list holding one empty string, so the display text
        // is then empty apart from any prefix.
        return bestAppListRaw.split(",")
    }

    fun openAd(context: Context?) {
        // A null context opens nothing.
        context?.let {
            AppKitLinks.openAd(it, adId)
        }
    }

    fun getDisplayText(showPrefix: Boolean): String {
        return  (if (showPrefix) "[Ad] " else "") +
                AppKitUtils.pickRandom(descriptions)
    }

    /**
     * Matching is case-sensitive, and a missing or unknown type falls back to All.
     */
    private fun parseType(s: String) = when(s) {
        "Alert" -> HouseAdType.Alert
        "Banner" -> HouseAdType.Banner
        else -> HouseAdType.All
    }
}
