/*
 * Marks this drill app type by returning true for isAnswerOKNG unconditionally.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

class CardDrillAppType : DrillAppType() {
    override val isAnswerOKNG: Boolean
        get() = true
}
