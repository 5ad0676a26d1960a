/*
 * Builds the ordered list of cell view models for one subject group's study screen and titles the
 * screen with that group's name. initViews reads the group from the launching intent into a
 * lateinit field, and both initWindow and the title line in onCreate need it to be assigned first,
 * or the lateinit access throws. Subclasses decide how each subject becomes a cell through
 * createSubjectCell. This class places the feature, ad and gallery cells around those subject
 * cells.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.intents.SubjectGroupIntents
import jp.co.renmeto.quiz_kit.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.feature.StudyAppContents
import jp.co.renmeto.quiz_kit.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.GalleryViewModel
import jp.co.renmeto.quiz_kit.study.view_model.StudyContentItem
import jp.co.renmeto.quiz_kit.study.view_model.TodaysRecommendedQuizItem

abstract class StudyListActivity : StudyActivity2() {
    private lateinit var subjectGroup: SubjectGroup
    /**
     * Evaluated once, at construction: true only when the model has no study app and does have a
     * study subject group.
     */
    private val hasStudySubjectGroup =
        !QuizEnvironment.instance.model.hasStudyApp()
                && QuizEnvironment.instance.model.hasStudySubjectGroup()

    override fun initViews() {
        this.subjectGroup = SubjectGroupIntents.getSubjectGroup(intent)
    }

    override fun isTopLevel() = hasStudySubjectGroup

    override fun supportsFooterBanner() = true

    override fun initWindow(): List<CellViewModel<StudyObject>> {
        // The capacity covers only the subjects, so the extra feature, ad and gallery cells make
        // the list grow past it.
        val result = ArrayList<CellViewModel<StudyObject>>(subjectGroup.subjects.size)

        // 「今日のクイズ」ライン
        if (TodaysRecommendedQuizFeature.isEnabledInRemoteConfig(this))
            result.add(TodaysRecommendedQuizItem(clickLocker))

        // Study-app content rows appear only on a top-level screen, and only when that content is
        // also enabled.
        if (isTopLevel()) {
            if (StudyAppContents.isStudyAppContentEnabled(this)) {
                for (studyContent in StudyAppContents.studyAppContents)
                    result.add(StudyContentItem(studyContent, clickLocker))
            }
        }

        // This banner call comes before the subject cells and passes true; the matching call after
        // them passes false, and that flag is the only difference between the two.
        addBannerAdViewModel(
            result,
            subjectGroup,
            QuizEnvironment.instance.style.drillHouseAdSubjectLayoutResID(),
            true
        )

        subjectGroup.subjects.forEach {
            result.add(this.createSubjectCell(it))
        }

        addSpotAdViewModel(
            result,
            subjectGroup,
            QuizEnvironment.instance.adManager.menuCellNative,
            QuizEnvironment.instance.style.drillMenuCellNativeAdSubjectLayoutResID()
        )

        addBannerAdViewModel(
            result,
            subjectGroup,
            QuizEnvironment.instance.style.drillHouseAdSubjectLayoutResID(),
            false
        )

        // Added last, and only when a gallery category exists.
        GalleryFeature.galleryCategory?.let {
            result.add(GalleryViewModel(it.gallery, R.layout.qk_study_object_special_cell, clickLocker))
        }

        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = subjectGroup.name
        val backgroundImageLayer = findViewById<ImageView>(R.id.qk_study_background)
        backgroundImageLayer.setImageResource(R.drawable.qk_study_app_background)
    }

    abstract fun createSubjectCell(subject: Subject): CellViewModel<StudyObject>
}
