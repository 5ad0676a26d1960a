/*
 * Drives the app under Robolectric the way a user would: each test starts the splash or an app
 * type's top screen, walks through screens by tapping cells, star-menu items and dialog buttons,
 * and checks the intents that come out, the dialogs shown, shared preferences, remote-config
 * values and log lines. Screens are chained by taking the intent an activity started from its
 * shadow and starting it with startFrom. The main looper is paused, so every click is followed by
 * an idle that runs the queued work before the assertions read it. Dialogs are read back as the
 * latest one shown.
 */
package jp.co.renmeto.quiz_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher;
import jp.co.renmeto.quiz_kit.activity.SettingsActivity;
import jp.co.renmeto.quiz_kit.activity.SplashActivity;
import jp.co.renmeto.quiz_kit.activity.TextActivity;
import jp.co.renmeto.quiz_kit.e.MessageDialog;
import jp.co.renmeto.quiz_kit.feature.TodaysRecommendedQuizFeature;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.KanjiKakiQuestionGalleryActivity;
import jp.co.renmeto.quiz_kit.model.award.AllQuestionsClearedAwardCertificate;
import jp.co.renmeto.quiz_kit.model.feature.FirebaseRemoteConfigFeature;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume;
import jp.co.renmeto.quiz_kit.activity.HTMLActivity;
import jp.co.renmeto.quiz_kit.challenge.cell.BookmarksViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.TestQuizViewModel;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypesTest;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.study.view_model.GalleryViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.StudyContentItem;

/**
 * Settings, certificates, inquiry, review, texts, remote config, tracking, push, age mode and the
 * kanji-kaki gallery, reached as a user reaches them: from the launcher, the study screens and their star
 * menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Runs every task queued on the paused main looper up to now; without it, posted clicks,
     * fragment commits and dialog shows would not yet have happened when the next line reads them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Robolectric application, used where no activity is at hand, as before any screen has
     * started.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the splash with the given launch intent and returns the study screen it opens. */
    private static Activity startApp(Intent launch) {
        // setup() takes the splash through create, start and resume; passSplash then gives the
        // intent it hands on, which is started like any other screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = AppStartTest.passSplash(splash);
        return startFrom(next);
    }


    /**
     * Starts the activity an intent names and lets its queued work run; the checked
     * ClassNotFoundException from AppStartTest.start becomes an AssertionError so the tests need
     * no throws clause.
     */
    private static Activity startFrom(Intent intent) {
        try {
            Activity activity = AppStartTest.start(intent);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the star menu from the toolbar's navigation icon and taps one of its items. */
    private static Intent tapStarMenu(FragmentActivity study, int itemId) {
        // The navigation icon is found by type, not id: every ImageButton child of the toolbar is
        // clicked, and the menu must then exist as a dialog fragment tagged menuDialog.
        Toolbar toolbar = study.findViewById(R.id.qk_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
        DialogFragment menu = (DialogFragment) study.getSupportFragmentManager().findFragmentByTag("menuDialog");
        assertNotNull("no star menu", menu);
        // The item is looked up in the dialog's own view tree and must be visible, so an item that
        // is hidden fails here instead of being clicked.
        View item = menu.getDialog().findViewById(itemId);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        idle();
        // getNextStartedActivity takes the oldest recorded start, so this is null when the item
        // only shows a dialog, as the inquiry and review items do.
        return shadowOf(study).getNextStartedActivity();
    }

    /**
     * Searches every attached PreferenceFragmentCompat and returns the first match by key; a key
     * found in none fails the test instead of returning null.
     */
    private static Preference findPreference(FragmentActivity activity, String key) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) {
                Preference p = ((PreferenceFragmentCompat) f).findPreference(key);
                if (p != null) return p;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /**
     * Depth-first search by title through nested groups, returning null when nothing matches;
     * contentEquals lets a title of any CharSequence type match the plain string.
     */
    private static Preference findByTitle(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (p.getTitle() != null && title.contentEquals(p.getTitle())) return p;
            if (p instanceof PreferenceGroup) {
                Preference found = findByTitle((PreferenceGroup) p, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void settingsFromTheStarMenuKeepAChangedVolumeAndOpenTheLicence() {
        FragmentActivity study = (FragmentActivity) startApp(AppStartTest.launcherIntent());
        Intent intent = tapStarMenu(study, R.id.qk_star_menu_settings);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity settings = (FragmentActivity) startFrom(intent);

        ListPreference bgm = (ListPreference) findPreference(settings, BGMSoundVolume.KEY);
        // Picks whichever of the first two entry values is not the current one, so setValue is a
        // real change whatever the stored value: with the first current it takes the second,
        // otherwise the first. The list needs at least two entries.
        String other = bgm.getEntryValues()[0].toString().equals(bgm.getValue())
                ? bgm.getEntryValues()[1].toString() : bgm.getEntryValues()[0].toString();
        bgm.setValue(other);
        idle();
        // The change must reach the stored setting read back through BGMSoundVolume, and the
        // summary must show that value's name string.
        assertEquals(other, BGMSoundVolume.currentValue(settings).toString());
        assertEquals(settings.getString(BGMSoundVolume.currentValue(settings).getNameResID()), bgm.getSummary().toString());

        // the licence row opens the text screen with the licence texts
        Preference licence = findByTitle(((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .getFragments().get(0)).getPreferenceScreen(), "License");
        licence.performClick();
        idle();
        Intent text = shadowOf(settings).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
        // The text handed to the text screen must contain the Apache 2.0 licence string; the
        // screen must then start from that intent.
        assertTrue(text.getStringExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text")
                .contains(settings.getString(R.string.qk_settings_apache_licence_2_0)));
        assertNotNull(startFrom(text));
    }

    @Test
    public void faqOpensItsPageWithTheAppId() {
        FragmentActivity study = (FragmentActivity) startApp(AppStartTest.launcherIntent());
        Intent faq = tapStarMenu(study, R.id.qk_star_menu_faq);
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        // Only the prefix is checked: the FAQ address followed by an app_id query parameter,
        // whatever its value.
        assertTrue(faq.getData().toString().startsWith(study.getString(R.string.qk_feature_faq_url) + "?app_id="));
    }

    @Test
    public void inquiryMailCarriesTheVersion() {
        FragmentActivity study = (FragmentActivity) startApp(AppStartTest.launcherIntent());
        // The inquiry item starts nothing at once: it asks in an alert first, and only that
        // alert's positive button starts the mail.
        assertEquals(null, tapStarMenu(study, R.id.qk_star_menu_inquiry));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(study).getNextStartedActivity();
        // The started intent is a chooser wrapping the mail intent under EXTRA_INTENT; the subject
        // must hold Ver followed by the version name from QuizEnvironment, and the body a Version:
        // line.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String version = QuizEnvironment.getInstance().getApplicationInformation().getVersionName();
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Ver" + version));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Version:"));
    }

    @Test
    public void reviewAnswerIsRemembered() {
        FragmentActivity study = (FragmentActivity) startApp(AppStartTest.launcherIntent());
        tapStarMenu(study, R.id.qk_star_menu_cheer_with_review);
        // The satisfaction question is an androidx AlertDialog, which is not an
        // android.app.AlertDialog, so it is fetched as the latest plain dialog and cast.
        androidx.appcompat.app.AlertDialog satisfaction = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        satisfaction.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The false default makes the check fail unless the positive answer wrote
        // review_service_is_satisfaction as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(study).getBoolean("review_service_is_satisfaction", false));
    }

    @Test
    public void startFetchesRemoteConfigThatTodaysRecommendedQuizFollows() {
        // Emptying the stored values first makes the feature read as off before start, so the
        // later true can only come from what the start fetched.
        FirebaseRemoteConfigFeature.INSTANCE.setValues(java.util.Collections.emptyMap());
        assertFalse(TodaysRecommendedQuizFeature.INSTANCE.isEnabledInRemoteConfig(context()));
        startApp(AppStartTest.launcherIntent());
        // The value must arrive as a Boolean, not as text, for the comparison with Boolean.TRUE to
        // pass.
        assertEquals(Boolean.TRUE, FirebaseRemoteConfigFeature.INSTANCE.getValues().get("qk_feature_todays_recommended_enabled"));
        assertTrue(TodaysRecommendedQuizFeature.INSTANCE.isEnabledInRemoteConfig(context()));
    }

    @Test
    public void screenViewReachesTheTracker() {
        Activity study = startApp(AppStartTest.launcherIntent());
        GridView cells = study.findViewById(R.id.qk_study_cells);
        // Builds the first cell's view through the adapter and clicks it; the screen it starts is
        // then started so that its screen view is logged.
        cells.getAdapter().getView(0, null, cells).performClick();
        idle();
        startFrom(shadowOf(study).getNextStartedActivity());
        boolean logged = false;
        // The screen view is checked through log lines under the FirebaseAnalytics tag; the comma
        // after subjects keeps a longer screen name that starts with subjects from matching.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.startsWith("screen_view") && item.msg.contains("screen_name=subjects,");
        }
        assertTrue(logged);
    }

    @Test
    public void awardCertificateOpensAndOffersShare() {
        FragmentActivity study = (FragmentActivity) startApp(AppStartTest.launcherIntent());
        // Shows the all-questions-cleared certificate directly from the study screen, with the
        // three flags as given; only the started AwardCertificateActivity is checked here.
        AwardCertificateLauncher.showCertificate(study, new AllQuestionsClearedAwardCertificate(), true, false, false);
        Intent intent = shadowOf(study).getNextStartedActivity();
        assertEquals(AwardCertificateActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity certificate = (FragmentActivity) startFrom(intent);
        ((ViewGroup) certificate.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        // Clicking the root content view must open the share menu under this tag; its others item
        // must start a chooser wrapping an ACTION_SEND.
        DialogFragment menu = (DialogFragment) certificate.getSupportFragmentManager().findFragmentByTag("ShareMenuDialogFragment");
        assertNotNull("no share menu", menu);
        menu.getDialog().findViewById(R.id.qk_share_menu_others).performClick();
        idle();
        Intent chooser = shadowOf(certificate).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void certificateMessageStaysWhenTheScreenIsRecreated() throws Exception {
        // The study screen is rebuilt with an ActivityController from the top screen's class and
        // intent, because recreate() is only reachable through a controller.
        Activity top = AppTypesTest.startAs(new DrillAppType());
        ActivityController<? extends FragmentActivity> study = Robolectric.buildActivity(
                ((FragmentActivity) top).getClass(), top.getIntent()).setup();
        idle();
        // nothing is cleared yet: the star menu's certificate says what is left to get it
        tapStarMenu(study.get(), R.id.qk_star_menu_award_certificate);
        // The message is read before recreation so it can be compared with the one the rebuilt
        // dialog shows.
        CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        study.recreate();
        idle();
        // MessageDialog.class.toString() matches the tag showDialog uses, so this finds the
        // restored fragment; its new dialog must show the text saved in its state.
        DialogFragment dialog = (DialogFragment) study.get().getSupportFragmentManager().findFragmentByTag(MessageDialog.class.toString());
        assertEquals(message.toString(), shadowOf((AlertDialog) dialog.getDialog()).getMessage().toString());
    }

    @Test
    public void pushExtrasOnTheLaunchIntentShowTheirAlertOnTheStudyScreen() {
        // The t extra must come back as the alert's title and m as its message once the study
        // screen is up.
        Intent launch = AppStartTest.launcherIntent().putExtra("t", "News").putExtra("m", "New questions are here");
        startApp(launch);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("New questions are here", shadowOf(alert).getMessage().toString());
        assertEquals("News", shadowOf(alert).getTitle().toString());
    }


    /** Taps the first cell of the given kind and returns what it started. */
    public static Intent tapCell(Activity screen, Class<?> kind) {
        android.widget.AbsListView cells = screen.findViewById(R.id.qk_study_cells);
        // Scans the adapter's items, not its views, for the first of the given class, then builds
        // and clicks that position's view; idleFor advances the clock a second so delayed posts
        // run too. The result is null when the click only showed a dialog.
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            if (kind.isInstance(cells.getAdapter().getItem(i))) {
                cells.getAdapter().getView(i, null, cells).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " on " + screen.getClass().getSimpleName());
    }

    /**
     * Same scan as tapCell without clicking.
     */
    private static boolean hasCell(Activity screen, Class<?> kind) {
        android.widget.AbsListView cells = screen.findViewById(R.id.qk_study_cells);
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            if (kind.isInstance(cells.getAdapter().getItem(i))) return true;
        }
        return false;
    }

    @Test
    public void drillStudyScreensListTheStudyAppContentsTheOneGalleryAndToggleTheSound() throws Exception {
        Activity top = AppTypesTest.startAs(new DrillAppType());
        // qk_feature_study_app_study_content_contents: each "url<TAB>name" row opens its page
        Intent page = tapCell(top, StudyContentItem.class);
        assertEquals(HTMLActivity.class.getName(), page.getComponent().getClassName());
        // The row's page is the asset HTML named in its url column, and the HTML screen takes the
        // page's title as its own.
        assertEquals("file:///android_asset/data_html/c_mc_study_content.html", page.getStringExtra("jp.co.renmeto.quiz_kit.url"));
        assertEquals("Study guide", startFrom(page).getTitle().toString());

        // one subject has gallery categories (kanji writing), so its first one is a row on the subject group screen
        // and the subject screen lists no gallery per category; a question of the gallery's grid opens its page
        Activity group = startFrom(AppTypesTest.tap(startFrom(top.getIntent()), "g_exam"));
        // The group screen is reached by restarting the top screen from its intent and tapping
        // g_exam; its gallery row opens the kanji-kaki questions grid.
        Intent gallery = tapCell(group, GalleryViewModel.class);
        assertEquals(GalleryKanjiKakiQuestionsActivity.class.getName(), gallery.getComponent().getClassName());
        Activity grid = startFrom(gallery);
        android.widget.AbsListView questions = grid.findViewById(R.id.qk_study_cells);
        // Position 1 is clicked and then read back as a Question, whose answer must be the kanji
        // the question page shows.
        questions.getAdapter().getView(1, null, questions).performClick();
        Activity questionPage = startFrom(shadowOf(grid).getNextStartedActivity());
        assertEquals(KanjiKakiQuestionGalleryActivity.class, questionPage.getClass());
        assertEquals(((Question) questions.getAdapter().getItem(1)).getAnswer(),
                ((android.widget.TextView) questionPage.findViewById(R.id.qk_gallery_kanji)).getText().toString());
        // Restarting the group and tapping exam gives the subject screen, which must list no
        // gallery cell.
        assertFalse(hasCell(startFrom(AppTypesTest.tap(startFrom(group.getIntent()), "exam")), GalleryViewModel.class));

        // no question has a result sound, so the toolbar's sound item turns the sound off and on
        boolean on = GR.getInstance().isSoundOn();
        // The toolbar is taken before clicking so the sound item's icon can be read from its menu
        // afterwards.
        Toolbar toolbar = group.findViewById(R.id.qk_toolbar);
        idle();
        // The item flips GR's sound flag and starts nothing; the icon then shows the off drawable
        // when sound was on before, otherwise the on drawable, compared by the resource each
        // drawable was created from.
        shadowOf(group).clickMenuItem(R.id.qk_menu_sound_onoff);
        idle();
        assertEquals(!on, GR.getInstance().isSoundOn());
        assertNull(shadowOf(group).getNextStartedActivity());
        assertEquals(shadowOf(group.getDrawable(on ? R.drawable.ic_volume_off_white_24dp : R.drawable.ic_volume_up_white_24dp)).getCreatedFromResId(),
                shadowOf(toolbar.getMenu().findItem(R.id.qk_menu_sound_onoff).getIcon()).getCreatedFromResId());
    }

    @Test
    public void drillChallengeListHoldsTheTestQuizAndBookmarksThatTheSubjectScreenLeavesToIt() throws Exception {
        Activity top = AppTypesTest.startAs(new DrillAppType());
        // Walks top, g_study, basic, starting each screen from the previous tap's intent.
        Activity subject = startFrom(AppTypesTest.tap(startFrom(AppTypesTest.tap(top, "g_study")), "basic"));
        // qk_feature_test_quiz_is_subject and qk_feature_bookmarks_is_subject are false
        assertFalse(hasCell(subject, jp.co.renmeto.quiz_kit.study.view_model.TestQuizViewModel.class));
        assertFalse(hasCell(subject, jp.co.renmeto.quiz_kit.study.view_model.BookmarksViewModel.class));
        // The c_mc category's list intent, started anew for each cell tapped below.
        Intent list = AppTypesTest.tap(subject, "c_mc");

        Intent test = tapCell(startFrom(list), TestQuizViewModel.class);
        assertEquals(QuizChallengeActivity.class.getName(), test.getComponent().getClassName());
        // The test quiz opens a QuizChallengeActivity titled with its ten questions.
        assertEquals("Test (10 questions)", startFrom(test).getTitle().toString());

        // with nothing bookmarked the bookmarks cell says so instead of starting a quiz
        assertNull(tapCell(startFrom(list), BookmarksViewModel.class));
        // Null from tapCell means no screen started; the last alert must hold the no-bookmarks
        // message.
        assertEquals(context().getString(R.string.qk_feature_bookmarks_no_bookmarks_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
