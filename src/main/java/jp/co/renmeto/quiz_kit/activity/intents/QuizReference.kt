/*
 * Turns a Quiz into three ints (a type code, a category index and a quiz index) and rebuilds an
 * equivalent Quiz from them later through QuizEnvironment's model. The Quiz constructor picks the
 * type by testing the quiz's concrete class. resolveQuiz reverses that mapping with a when over
 * the same QuizType codes. Fields that a type does not need stay at -1.
 */
package jp.co.renmeto.quiz_kit.activity.intents

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.DeepLinkQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuickStartQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizCategoryTestQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizRef
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.SubjectTestQuiz
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategoryBookmarksQuiz
import jp.co.renmeto.quiz_kit.model.SubjectBookmarksQuiz

class QuizReference {
    /**
     * クイズの設定種別を取得します。
     *
     * @return　クイズの設定種別
     */
    var quizType: Int = -1
        private set

    /**
     * クイズカテゴリのインデックスを取得します。
     *
     * @return　クイズカテゴリのインデックス
     */
    var quizCategoryIndex: Int = -1
        private set

    /**
     * クイズのインデックスを取得します。
     *
     * @return　クイズのインデックス
     */
    var quizIndex: Int = -1
        /**
         * quizIndex is set only for QUIZ_REF, DEEPLINK_QUIZ and QUIZ_CATEGORY. Every other type
         * leaves it at -1.
         */
        private set


    /**
     * The values are stored unchecked, and resolveQuiz later uses them directly as list indexes.
     */
    constructor(quizType: Int, quizCategoryIndex: Int, quizIndex: Int) {
        this.quizType = quizType
        this.quizCategoryIndex = quizCategoryIndex
        this.quizIndex = quizIndex
    }

    /**
     * The order of the checks matters. QuickStart is matched by identity first, and the final
     * branch accepts any remaining non-null Quiz, so subtype checks placed after it would never
     * run. A null quiz leaves all three fields at -1.
     */
    constructor(quiz: Quiz?) {
        if (quiz === QuickStartQuiz.instance) {
            quizType = QuizType.QUICK_START
        } else if (quiz is QuizCategoryTestQuiz) {
            quizType = QuizType.QUIZ_CATEGORY_TEST
            quizCategoryIndex = quiz.quizCategory.serialID

        } else if (quiz is SubjectTestQuiz) {
            quizType = QuizType.SUBJECT_TEST
            quizCategoryIndex = quiz.quizCategory.serialID

        } else if (quiz is SubjectBookmarksQuiz) {
            quizType = QuizType.SUBJECT_BOOKMARK
            quizCategoryIndex = quiz.quizCategory.serialID

        } else if (quiz is QuizCategoryBookmarksQuiz) {
            quizType = QuizType.QUIZ_CATEGORY_BOOKMARK
            quizCategoryIndex = quiz.quizCategory.serialID

        } else if (quiz is QuizRef) {
            quizType = QuizType.QUIZ_REF
            quizCategoryIndex = quiz.sourceQuiz.quizCategory.serialID
            // indexOf gives -1 if sourceQuiz is not in its category's quiz list.
            quizIndex = quiz.sourceQuiz.quizCategory.quizzes.indexOf(quiz.sourceQuiz)

        } else if (quiz is DeepLinkQuiz) {
            quizType = QuizType.DEEPLINK_QUIZ
            quizCategoryIndex = quiz.sourceQuiz.quizCategory.serialID
            quizIndex = quiz.sourceQuiz.quizCategory.quizzes.indexOf(quiz.sourceQuiz)

        } else if (quiz !== null) {
            quizType = QuizType.QUIZ_CATEGORY
            quizCategoryIndex = quiz.quizCategory.serialID
            // For any other Quiz, the category and the quiz's position in it are kept. Example:
            // the third quiz of category 4 is stored as (0, 4, 2).
            quizIndex = quiz.quizCategory.quizzes.indexOf(quiz)
        }
    }


    /**
     * 保持しているクイズへの参照からクイズを取得します。
     *
     * @return クイズ
     */
    fun resolveQuiz(): Quiz {
        // クイックスタートクイズの場合、クイズカテゴリを指定しない
        if (quizType == QuizType.QUICK_START) {
            // QuickStart stores no category, so it returns the shared instance before any index
            // lookup.
            return QuickStartQuiz.instance
        }

        val model = QuizEnvironment.getInstance().model
        // The category serial ID stored in the constructor is used here as a list index.
        val quizCategory = model.quizCategories[quizCategoryIndex]
        return when (quizType) {
            QuizType.QUIZ_CATEGORY_TEST -> quizCategory.quizzes.testQuiz
            QuizType.SUBJECT_TEST -> quizCategory.subject.testQuiz
            // Bookmark quizzes are rebuilt through createQuiz from the current bookmarks, not
            // looked up by a stored index.
            QuizType.SUBJECT_BOOKMARK -> quizCategory.subject.bookmarks.createQuiz()
            QuizType.QUIZ_CATEGORY_BOOKMARK -> quizCategory.bookmarks.createQuiz()
            // Wraps a newly constructed QuizRef or DeepLinkQuiz around the source quiz, not the
            // original wrapper instance.
            QuizType.QUIZ_REF -> QuizRef(quizCategory.quizzes[quizIndex])
            QuizType.DEEPLINK_QUIZ -> DeepLinkQuiz(quizCategory.quizzes[quizIndex])
            else -> quizCategory.quizzes[quizIndex]
        }
    }

    /**
     * クイズの設定種別
     */
    companion object QuizType {
        /**
         * These codes are stored in quizType and matched in resolveQuiz, so each value must stay
         * distinct.
         */
        const val QUIZ_CATEGORY = 0
        const val QUIZ_CATEGORY_TEST = 1
        const val SUBJECT_TEST = 2
        const val SUBJECT_BOOKMARK = 3
        const val QUIZ_CATEGORY_BOOKMARK = 4
        const val QUICK_START = 5
        const val QUIZ_REF = 6
        const val DEEPLINK_QUIZ = 7
    }
}
