/*
 * Provides a special list cell that opens a question player for one category. On selection it
 * plays the style's select sound and then calls a static execute(Context, QuizCategory) method on
 * a class that it loads by name at runtime. The renderer draws a fixed image and label when the
 * view is created, and bindView does nothing. The quiz passed in is only returned as the study
 * object.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class QuestionPlayerCellViewModel(private val mNullQuiz: Quiz, private val mQuizCategory: QuizCategory, clickLocker: ClickLocker) : CellViewModel<Quiz>(clickLocker) {

    /**
     * The cell's drawing and selection do not use this quiz.
     */
    override fun getStudyObject(): Quiz = mNullQuiz

    override fun getCellRenderer(): QKViewModelCellRenderer<Quiz> = QuestionPlayerCellRenderer()

    override fun onSelect(activity: FragmentActivity) {
        // The sound is started before the reflective call, so it plays even if that call throws.
        GR.instance.oggSoundPlayer.play(QuizEnvironment.getInstance().style.selectQuizResID())
        // The question player action is looked up and invoked by name
        val questionPlayerAction = Class.forName("jp.co.studyswitch.quiz_kit.question_player.activity.QuestionPlayerAction")
        // Class.forName throws ClassNotFoundException and getMethod throws NoSuchMethodException
        // if the class or method is absent; neither is caught here.
        val method = questionPlayerAction.getMethod("execute", Context::class.java, QuizCategory::class.java)
        // Passing null as the receiver works only for a static method; any exception thrown inside
        // execute comes back wrapped in InvocationTargetException.
        method.invoke(null, activity, mQuizCategory)
    }

    private class QuestionPlayerCellRenderer : QKViewModelCellRenderer<Quiz> {

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val view = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)
            // The background, image, text colour and label are all set here, once per view,
            // because they never change between rows.
            view.findViewById<View>(R.id.qk_study_object_cell).setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background)
            val imageView = view.findViewById<View>(R.id.qk_study_object_cell_image) as ImageView
            imageView.setBackgroundResource(R.drawable.qk_challenge_list_question_player)
            val textView = view.findViewById<View>(R.id.qk_study_object_cell_name) as TextView
            textView.setTextColor(ContextCompat.getColor(parent.context,
                    R.color.qk_challenge_list_special_cell_text_color))
            textView.setText(R.string.qk_question_player_kikinagashi)
            return view
        }

        /**
         * Nothing to bind, because every row of this type looks the same.
         */
        override fun bindView(view: View, viewModel: CellViewModel<Quiz>, i: Int) {}
    }
}
