/*
 * Drill app variant that turns on challenged questions and uses DrillChallengeGridActivity as its
 * challenge list; everything else comes from DrillAppType.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeGridActivity

class GridDrillAppType : DrillAppType() {
    override fun isChallengedQuestionsEnabled(): Boolean = true

    override fun challengeListActivityClass(): Class<*> {
        return DrillChallengeGridActivity::class.java
    }
}
