/*
 * Trial variant of the drill app type: it picks the study entry screen from model flags, turns off
 * the tutorial and progress, and turns on challenged questions. It builds a TrialChallenge for
 * each quiz and supplies a banner interstitial builder that never force-opens the ad view. It also
 * adds debug preference entries, two per subject, whose clicks rewrite the progress of that
 * subject's loaded quizzes and then save the model. It returns no award certificate.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.service;

import android.app.Activity;
import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectGroupActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.setting.SoundSettingsFragment2;

public class TrialAppType extends DrillAppType {

    @Override
    public Class<?> studyActivityClass() {
        // Checks run from the broadest entry to the narrowest, and the first flag that is set
        // wins. For example, a model with both a subject group and subjects opens
        // TrialStudySubjectGroupActivity. With no flag set, the challenge list is the fallback.
        if (QuizEnvironment.getInstance().getModel().hasStudyApp())
            return TrialStudyAppActivity.class;
        if (QuizEnvironment.getInstance().getModel().hasStudySubjectGroup())
            return TrialStudySubjectGroupActivity.class;
        if (QuizEnvironment.getInstance().getModel().hasStudySubject())
            return TrialStudySubjectActivity.class;
        return TrialChallengeListActivity.class;
    }

    @Override
    public boolean hasTutorial() {
        return false;
    }

    @Override
    public boolean isProgressEnabled() {
        return false;
    }

    @Override
    public Class<?> challengeListActivityClass() {
        return TrialChallengeListActivity.class;
    }

    @Override
    public QuizChallenge buildQuizChallengeFrom(Quiz quiz) {
        return new TrialChallenge(quiz);
    }

    @Override
    public boolean isChallengedQuestionsEnabled() {
        return true;
    }

    @Override
    public AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder createBannerInterstitialViewHolderBuilder() {
        // The builder wraps the given activity and ad spot in a plain view holder, and reports
        // false for force-opening the ad view.
        return new AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder() {
            @Override
            public AppKitBannerInterstitialViewHolder build(Activity activity, AdSpot iAdSpot) {
                return new AppKitBannerInterstitialViewHolder(activity, iAdSpot);
            }

            @Override
            public boolean isForceOpenAdView() {
                return false ;
            }
        };

    }

    @Override
    public PreferenceCategory createDebugSettings(final SoundSettingsFragment2 fragment, PreferenceScreen parentScreen) {
        // The category is added to parentScreen before any children are added, so it already
        // belongs to the screen's preference hierarchy when each child attaches.
        final PreferenceCategory category = new PreferenceCategory(parentScreen.getContext());
        category.setTitle("デバッグ(進捗・正解)");
        parentScreen.addPreference(category);

        // Each subject gets a pass entry followed by a fail entry. Both carry the subject name as
        // their title, so only the summary tells them apart.
        for (final Subject subject : QuizEnvironment.getInstance().getModel().getSubjects()) {
            category.addPreference(createPassedPreference(fragment, parentScreen, subject));
            category.addPreference(createFailedPreference(fragment, parentScreen, subject));
        }
        return category;
    }

    /**
     * The fail entry resets the subject's first loaded quiz to unchallenged and uncleared. Every
     * other loaded quiz gets a full-mark count of 1, all questions marked challenged, and cleared
     * flags set at random.
     */
    private PreferenceScreen createFailedPreference(SoundSettingsFragment2 fragment, PreferenceScreen parentScreen, final Subject subject) {
        PreferenceScreen pre = fragment.getPreferenceManager().createPreferenceScreen(parentScreen.getContext());
        pre.setTitle(subject.getName());

        pre.setSummary("不合格");
        pre.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The flag spans all categories, so only one quiz in the whole subject is reset.
                // For example, with categories A (a1, a2) and B (b1), a1 is reset, while a2 and b1
                // are randomised.
                boolean isFirstQuiz = true;
                for (QuizCategory c : subject.getQuizCategories()) {
                    for (Quiz q : c.getQuizzes().getLoadedQuizzes()) {
                        if (isFirstQuiz) {
                            q.setMantenCount(0);
                            for (Question question : q.getQuestions()) {
                                question.isCleared(false);
                                question.isChallenged(false);
                            }
                            isFirstQuiz = false;
                        } else {
                            q.setMantenCount(1);
                            for (Question question : q.getQuestions()) {
                                question.isCleared(AppKitUtils.randomBoolean());
                                question.isChallenged(true);
                            }
                        }
                        // The quiz status is recomputed after its questions change, and saveQuiz
                        // then persists all the edits at once. Returning true marks the click as
                        // handled.
                        q.updateStatus();
                    }
                }
                QuizEnvironment.getInstance().getModel().saveQuiz();

                return true;
            }
        });
        return pre;
    }

    /**
     * The pass entry resets the first loaded quiz in the same way as the fail entry. Every later
     * quiz in a category that is not cleared gets all its questions cleared and challenged.
     */
    private PreferenceScreen createPassedPreference(SoundSettingsFragment2 fragment, PreferenceScreen parentScreen, final Subject subject) {
        PreferenceScreen pre = fragment.getPreferenceManager().createPreferenceScreen(parentScreen.getContext());
        pre.setTitle(subject.getName());

        pre.setSummary("合格");
        pre.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                boolean isFirstQuiz = true;
                for (QuizCategory c : subject.getQuizCategories()) {
                    for (Quiz q : c.getQuizzes().getLoadedQuizzes()) {
                        // Quizzes in categories that are already cleared are left untouched and
                        // get no updateStatus call, except the very first quiz. For example, if A
                        // (a1, a2) is cleared and B (b1) is not, a1 is reset, a2 is skipped and b1
                        // becomes fully cleared.
                        if (isFirstQuiz || !c.isCleared()) {
                            if (isFirstQuiz) {
                                q.setMantenCount(0);
                                for (Question question : q.getQuestions()) {
                                    question.isCleared(false);
                                    question.isChallenged(false);
                                }
                                isFirstQuiz = false;
                            } else {
                                q.setMantenCount(1);
                                for (Question question : q.getQuestions()) {
                                    question.isCleared(true);
                                    question.isChallenged(true);
                                }
                            }
                            q.updateStatus();
                        }
                    }
                }
                QuizEnvironment.getInstance().getModel().saveQuiz();

                return true;
            }
        });
        return pre;
    }

    @Override
    public AwardCertificate createModelAwardCertificate(Context context) {
        // Trial apps supply no model award certificate, so callers receive null.
        return null;
    }


}
