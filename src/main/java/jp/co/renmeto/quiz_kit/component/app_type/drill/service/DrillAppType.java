/*
 * Supplies the drill flavour of AppType: it chooses which view models, activity classes, answer
 * button, result page builder and ad banner holder the shared quiz screens use, and fixes a set of
 * feature switches. It also builds the settings entries, with reset rows per subject or quiz
 * category and debug rows that rewrite cleared state. The settings handlers read and change the
 * QuizEnvironment singleton model. Each debug handler finishes with a single saveQuiz call once
 * all quizzes are changed. The result page and award certificate classes can be named in resources
 * and loaded by reflection, with fixed fallbacks when loading fails.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service;

import android.app.Activity;
import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.challenge.AnswerButtonItem;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuItem;
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate;
import jp.co.renmeto.quiz_kit.challenge.cell.TestQuizViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel;
import jp.co.renmeto.quiz_kit.challenge.result2.ListViewChallengeResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultPageBuilder;
import jp.co.renmeto.quiz_kit.challenge.result2.SimpleChallengeResultViewHolder;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillBannerInterstitialViewHolder;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.service.AppType;
import jp.co.renmeto.quiz_kit.setting.SoundSettingsFragment2;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.SubjectViewModel;
import jp.co.renmeto.quiz_kit.util.U;

public class DrillAppType implements AppType {

    /**
     * Plain quizzes and test quizzes in the challenge list get separate cell view models, each
     * sharing the caller's ClickLocker.
     */
    @Override
    public CellViewModel<Quiz> buildChallengeListQuizViewModel(Quiz quiz, ClickLocker clickLocker) {
        return new QuizViewModel(quiz, clickLocker);
    }

    @Override
    public CellViewModel<Quiz> buildChallengeListTestQuizViewModel(TestQuiz testQuiz, ClickLocker clickLocker) {
        return new TestQuizViewModel(testQuiz, clickLocker);
    }

    /**
     * Builds one debug row titled with the category name. A click walks every loaded quiz of every
     * category in the model. Only the first loaded quiz of the chosen category gets manten count 0
     * and all of its questions uncleared; every other quiz gets manten count 1 and all questions
     * cleared.
     */
    private PreferenceScreen createAllClearPreference(final SoundSettingsFragment2 f, final PreferenceScreen preferenceScreen,
                                                      final QuizCategory quizCategory) {

        PreferenceScreen resetPS = f.getPreferenceManager().createPreferenceScreen(preferenceScreen.getContext());
        resetPS.setTitle(quizCategory.getName());
        resetPS.setSummary("5問だけ残して全問正解にする");
        resetPS.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The flag is cleared only inside the chosen category, so quizzes of earlier
                // categories go to the cleared branch and only one quiz is ever reset. Categories
                // are matched by identity, not by equality.
                boolean first = true;
                for (QuizCategory category : QuizEnvironment.getInstance().getModel().getQuizCategories()) {
                    for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                        if (quizCategory == category && first) {
                            quiz.setMantenCount(0);
                            first = false;

                            for (Question q : quiz.getQuestions()) {
                                q.isCleared(false);
                            }

                        } else {
                            quiz.setMantenCount(1);

                            for (Question q : quiz.getQuestions()) {
                                q.isCleared(true);
                            }
                        }
                    }
                }
                // Saving once after both loops persists every change together rather than per
                // quiz.
                QuizEnvironment.getInstance().getModel().saveQuiz();
                return true;
            }
        });
        return resetPS;
    }

    /**
     * Mirror of the row above, but the quiz left uncleared is the one identical to the category's
     * getLast(). For a category holding A, B and C, only C is reset. If that last quiz is not
     * among the loaded quizzes, no quiz is reset and every loaded quiz ends up cleared.
     */
    private PreferenceScreen createReverseAllClearPreference(final SoundSettingsFragment2 f, final PreferenceScreen preferenceScreen,
                                                             final QuizCategory quizCategory) {

        PreferenceScreen resetPS = f.getPreferenceManager().createPreferenceScreen(preferenceScreen.getContext());
        resetPS.setTitle(quizCategory.getName());
        resetPS.setSummary("5問だけ残して全問正解にする(逆から)");
        resetPS.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                for (QuizCategory category : QuizEnvironment.getInstance().getModel().getQuizCategories()) {
                    for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                        if (quizCategory == category && quiz == category.getQuizzes().getLast()) {
                            quiz.setMantenCount(0);
                            for (Question q : quiz.getQuestions()) {
                                q.isCleared(false);
                            }
                        } else {
                            quiz.setMantenCount(1);
                            for (Question q : quiz.getQuestions()) {
                                q.isCleared(true);
                            }
                        }
                    }
                }
                QuizEnvironment.getInstance().getModel().saveQuiz();
                return true;
            }
        });
        return resetPS;
    }

    /**
     * Builds a single debug row with no summary whose handler gives categories graded progress by
     * position. Unlike the per-category rows, it touches every category on each click.
     */
    private PreferenceScreen createRandomClearPreference(final SoundSettingsFragment2 f, final PreferenceScreen preferenceScreen) {
        PreferenceScreen resetPS = f.getPreferenceManager().createPreferenceScreen(preferenceScreen.getContext());
        resetPS.setTitle("適当な正解数にする（トップ画面スクリーンショット用）");
        resetPS.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // 1st category: all cleared, 2nd: half, 3rd: a third, the rest: none
                int c = 0;
                // c counts categories in the model's iteration order, so position alone picks the
                // branch.
                for (QuizCategory category : QuizEnvironment.getInstance().getModel().getQuizCategories()) {
                    if (c == 0) {
                        for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                            quiz.setMantenCount(1);

                            for (Question q : quiz.getQuestions()) {
                                q.isCleared(true);
                            }
                        }

                    } else if (c == 1) {
                        // The cut-off uses the category's full size but counts only loaded
                        // quizzes, with integer division. With size 5, size/2 is 2, so the first
                        // two loaded quizzes are cleared and the rest are reset.
                        int size = category.getQuizzes().size();
                        int s = 0;
                        for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                            if (s < (size/2)) {
                                quiz.setMantenCount(1);

                                for (Question q : quiz.getQuestions()) {
                                    q.isCleared(true);
                                }
                            } else {
                                quiz.setMantenCount(0);

                                for (Question q : quiz.getQuestions()) {
                                    q.isCleared(false);
                                }
                            }
                            s++;
                        }

                    } else if (c == 2) {
                        int size = category.getQuizzes().size();
                        int s = 0;
                        for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                            // Same pattern with a third: size 7 gives 2 cleared quizzes, and any
                            // size below 3 gives 0, so the whole category is reset.
                            if (s < (size/3)) {
                                quiz.setMantenCount(1);

                                for (Question q : quiz.getQuestions()) {
                                    q.isCleared(true);
                                }
                            } else {
                                quiz.setMantenCount(0);

                                for (Question q : quiz.getQuestions()) {
                                    q.isCleared(false);
                                }
                            }
                            s++;
                        }

                    } else {
                        // Fourth and later categories are fully reset, so quizzes left over from
                        // earlier clicks never stay cleared.
                        for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                            quiz.setMantenCount(0);

                            for (Question q : quiz.getQuestions()) {
                                q.isCleared(false);
                            }
                        }
                    }
                    c++;
                }
                QuizEnvironment.getInstance().getModel().saveQuiz();
                return true;
            }
        });
        return resetPS;
    }

    @Override
    public Class<?> studyActivityClass() {
        // Checks run in a fixed order: study app first, then subject group, then subject. The
        // first one present wins, and the challenge list is the fallback when none is.
        if (QuizEnvironment.getInstance().getModel().hasStudyApp()) {
            return DrillStudyAppActivity.class;
        } else if (QuizEnvironment.getInstance().getModel().hasStudySubjectGroup()) {
            return DrillStudySubjectGroupActivity.class;
        } else if (QuizEnvironment.getInstance().getModel().hasStudySubject()) {
            return DrillStudySubjectActivity.class;
        }
        return DrillChallengeListActivity.class;
    }

    @Override
    public Class<?> challengeListActivityClass() {
        return DrillChallengeListActivity.class;
    }

    /**
     * The status index is zero-based, so 1 is added for display. With index 4 and 20 answers the
     * text is "5 / 20"; with 120 answers it is "5/120". Kept static so other code can reuse the
     * same format without an instance.
     */
    public static final String drillGetChallengeQuestionIndexString(Context context, Challenge challenge) {
        int index = challenge.getStatus().getIndex() + 1;
        int all = challenge.getAnswerCount();
        // Drop the spaces once the count reaches three digits
        if (all < 100) {
            return String.format(Locale.JAPAN, "%d / %d", index, all);
        }
        return String.format(Locale.JAPAN, "%d/%d", index, all);
    }
    
    @Override
    public String getChallengeQuestionIndexString(Context context, Challenge challenge) {
        return drillGetChallengeQuestionIndexString(context, challenge);
    }

    /**
     * The flag picks the menu item: true gives a TimeoverMenuItem labelled with the answer string,
     * false a plain AnswerButtonItem.
     */
    public static final QuestionMenuItemDelegate drillBuildQuestionBarButtonItem(boolean exist) {
        if (exist) {
            return new TimeoverMenuItem(R.string.qk_answer);
        } else {
            return new AnswerButtonItem();
        }
    }

    @Override
    public QuestionMenuItemDelegate buildQuestionBarButtonItem(boolean exist) {
        return drillBuildQuestionBarButtonItem(exist);
    }

    @Override
    public int mantenNameResIDFromQuiz(final Quiz quiz) {
        return R.string.qk_manten;
    }

    @Override
    public ResultPageBuilder buildChallengeResultViewHolder(ChallengeActivity challengeActivity, QuestionCellViewRenderer renderer) {
        // The NONE check comes before the resource lookup, so a NONE renderer never reaches a
        // configured class.
        if (renderer == QuestionCellViewRenderer.NONE) {
            return new SimpleChallengeResultViewHolder(challengeActivity);
        }

        // A non-empty class name in resources must name a ResultPageBuilder with a public
        // constructor taking ChallengeActivity. A missing class, a missing constructor or a failed
        // cast all fall back to the simple holder.
        final String className = challengeActivity.getString(R.string.qk_feature_challenge_result_class_name);
        if (AppKitUtils.isNotEmpty(className)) {
            try {
                return (ResultPageBuilder) Class.forName(className).getConstructor(ChallengeActivity.class).newInstance(challengeActivity);
            } catch (Exception e) {
                return new SimpleChallengeResultViewHolder(challengeActivity);
            }
        }
        // Reached only when no class name is configured, so a null renderer still uses a
        // configured class when one is set.
        if (renderer == null) {
            return new SimpleChallengeResultViewHolder(challengeActivity);
        }
        return new ListViewChallengeResultViewHolder(challengeActivity, renderer);
    }

    @Override
    public PreferenceCategory createResetSettings(final SoundSettingsFragment2 f, final PreferenceScreen preferenceScreen) {
        final Activity activity = f.getActivity();
        final PreferenceCategory preferenceCategory = new PreferenceCategory(preferenceScreen.getContext());
        preferenceCategory.setTitle(R.string.qk_settings_reset);
        preferenceScreen.addPreference(preferenceCategory);
        if (QuizEnvironment.getInstance().getModel().getSubjects().size() == 1) {

            for (final QuizCategory quizCategory : QuizEnvironment.getInstance().getModel().getSubjects().get(0).getQuizCategories()) {
                PreferenceScreen resetPS = f.getPreferenceManager().createPreferenceScreen(preferenceScreen.getContext());
                resetPS.setTitle(U.UI.stripHtmlTags(f.getActivity().getString(R.string.qk_settings_reset_study_object, quizCategory.getName())));
                resetPS.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // The view model is made only when the row is clicked, and the dialog is
                        // shown on the fragment's activity at that moment. It shares the
                        // fragment's ClickLocker.
                        QuizCategoryViewModel vm = new QuizCategoryViewModel(quizCategory, f.getClickLocker());
                        vm.showResetDialog(f.getActivity());
                        return true;
                    }
                });
                preferenceCategory.addPreference(resetPS);
            }

        } else {
            for (final Subject subject : QuizEnvironment.getInstance().getModel().getSubjects()) {
                PreferenceScreen resetPS = f.getPreferenceManager().createPreferenceScreen(preferenceScreen.getContext());
                resetPS.setTitle(activity.getString(R.string.qk_settings_reset_study_object, subject.getFullName()));
                resetPS.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        SubjectViewModel vm = new SubjectViewModel(subject, f.getClickLocker());
                        vm.showResetDialog(f.getActivity());
                        return true;
                    }
                });
                preferenceCategory.addPreference(resetPS);
            }
        }
        return preferenceCategory;
    }

    @Override
    public PreferenceCategory createDebugSettings(final SoundSettingsFragment2 f, final PreferenceScreen preferenceScreen) {
        PreferenceCategory preferenceCategory = new PreferenceCategory(preferenceScreen.getContext());
        preferenceCategory.setTitle("デバッグ(正解状態)");
        preferenceScreen.addPreference(preferenceCategory);
        preferenceCategory.addPreference(createRandomClearPreference(f, preferenceScreen));
        for (QuizCategory quizCategory : QuizEnvironment.getInstance().getModel().getQuizCategories()) {
            preferenceCategory.addPreference(createAllClearPreference(f, preferenceScreen, quizCategory));
            preferenceCategory.addPreference(createReverseAllClearPreference(f, preferenceScreen, quizCategory));
        }
        return preferenceCategory;
    }

    @Override
    public QuizChallenge buildQuizChallengeFrom(Quiz quiz) {
        return new QuizChallenge(quiz);
    }

    @Override
    public AwardCertificate createModelAwardCertificate(Context context) {
        if (!context.getResources().getBoolean(R.bool.qk_award_certificate_enabled)) {
            return null;
        }
        AwardCertificate award = null;
        try {
            String className = context.getResources().getString(R.string.qk_award_certificate_class);
            award = (AwardCertificate) Class.forName(className).newInstance();
            award.setResourceContext(context);
        } catch (Exception e) {
        }
        return award;
    }

    @Override
    public AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder createBannerInterstitialViewHolderBuilder() {
        // Each build call makes a new DrillBannerInterstitialViewHolder for the given activity and
        // ad spot. isForceOpenAdView is fixed to true.
        return new AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder() {
            @Override
            public AppKitBannerInterstitialViewHolder build(Activity activity, AdSpot spot) {
                return new DrillBannerInterstitialViewHolder(activity, spot);
            }

            @Override
            public boolean isForceOpenAdView() {
                return true;
            }
        };
    }



    /**
     * Fixed feature switches for drill apps. Tutorial, card, arcade, survival, OK/NG answers and
     * challenged questions are off. Quizzes, progress, the result2 music path and review requests
     * on results are on.
     */
    @Override
    public boolean hasTutorial() {
        return false;
    }

    @Override
    public boolean quizEnabled() {
        return true;
    }

    @Override
    public boolean cardEnabled() {
        return false;
    }

    @Override
    public boolean arcadeEnabled() {
        return false;
    }


    @Override
    public boolean challengeMusicPlayerIsPlayQuizResult2() {
        return true;
    }

    @Override
    public boolean survivalEnabled() {
        return false;
    }

    /**
     * Default Tegaki settings are MIDDLE level with Latency1000. PuzzleDrillAppType lowers the
     * level.
     */
    @Override
    public TegakiRecognitionLevel getDefaultTegakiRecognitionLevel() {
        return TegakiRecognitionLevel.MIDDLE;
    }

    @Override
    public TegakiRecognitionLatency getDefaultTegakiLatency() {
        return TegakiRecognitionLatency.Latency1000;
    }

    @Override
    public boolean isRequestReviewOnChallengeResult() {
        return true;
    }

    @Override
    public boolean isAnswerOKNG() {
        return false;
    }

    @Override
    public boolean isProgressEnabled() {
        return true;
    }

    @Override
    public boolean isChallengedQuestionsEnabled() {
        return false;
    }
}
