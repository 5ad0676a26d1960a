/*
 * Holds the outcome calculateResult fills in: score within minScore and maxScore, level, clear
 * flag, record time, status-change flag and any earned certificate.
 */
package jp.co.renmeto.quiz_kit.model.challenge

import jp.co.renmeto.quiz_kit.model.award.AwardCertificate

class ChallengeResult {
    var score: Long = 0
    var maruCount: Int = 0
    var minScore: Long = 0
    var maxScore:Long = 0
    var isClear: Boolean = false
    var level: Int = 0
    var awardCertificate: AwardCertificate? = null

    var recordTime = 0L
    var isNewRecordTime = false
    var statusChanged = false

    var newRankingIndex: Int = 0
}
