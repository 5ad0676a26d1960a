package jp.co.renmeto.quiz_kit.service.drill

/**
 * Card drills always judge answers as OK or NG.
 */
class CardDrillAppType : DrillAppType() {
    override val isAnswerOKNG: Boolean
        get() = true
}
