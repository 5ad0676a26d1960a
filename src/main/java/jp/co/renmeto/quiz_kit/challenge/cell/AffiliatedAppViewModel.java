/*
 * Wraps a Quiz and a HouseAdInfo as one entry in the challenge list. Its image-and-text renderer
 * is built once, in the constructor, from the ad's display text and banner resource. Selecting the
 * entry plays the study-object select sound and then asks the HouseAdInfo to open its ad in the
 * given activity.
 */
package jp.co.renmeto.quiz_kit.challenge.cell;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.HouseAdInfo;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.ImageTextCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.util.U;

public class AffiliatedAppViewModel extends CellViewModel<Quiz> {

	QKViewModelCellRenderer<Quiz> renderer;
	HouseAdInfo feature;
    private Quiz quiz;

    public AffiliatedAppViewModel(Quiz quiz, HouseAdInfo feature, ClickLocker locker) {
		super(locker);
		this.feature = feature;
        this.quiz = quiz;
		// The renderer is built eagerly and getCellRenderer returns it unchanged, so the text and
		// banner are fixed when the view model is created; feature must be non-null here.
		renderer = new ImageTextCellRenderer<Quiz>(feature.getDisplayText(true),
				feature.getBannerResId(),
				R.drawable.qk_drill_challenge_list_affilated_app_cell_background, 
				R.color.qk_challenge_list_special_cell_text_color, 
				U.UI.size4Px);
	}
	
	@Override
	public void onSelect(FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer().play(
                QuizEnvironment.getInstance().getStyle().selectStudyObjectResID()
        );
        feature.openAd(activity);
	}

    @Override
    public Quiz getStudyObject() {
        return quiz;
    }

    @Override
	public QKViewModelCellRenderer<Quiz> getCellRenderer() {
		return renderer;
	}
}
