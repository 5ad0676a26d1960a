/*
 * Reuses all drill behaviour but opens DrillChallengeGridActivity for the challenge list. Its
 * challenged-questions override returns true, the same as the parent.
 */
package jp.co.renmeto.quiz_kit.service.drill

import android.content.Context
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillChallengeGridActivity

class GridDrillAppType : DrillAppType() {

    override fun challengeListActivityClass(): Class<*> {
        return DrillChallengeGridActivity::class.java
    }

    override fun isChallengedQuestionsEnabled(context: Context): Boolean {
        return true
    }

}
