/*
 * Pages through one single-question web view per question of a challenge, with a page indicator
 * below. It reports to its listener the height it needs and when every question has been answered.
 * The web views call back through QuestionWebViewListener when their content height changes or a
 * radio is first chosen, and these callbacks drive height requests and auto-advance to the next
 * page. collectUserChoices gathers each page's choice in a background task and returns the choices
 * in question order. loadChallenge must run before any page selection, answer or collection, since
 * those use the questionViews array it creates.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.util.U;
import jp.co.renmeto.quiz_kit.view.PageIndicator;

public class DaimonHTMLMCQuestionPagerView extends LinearLayout implements DaimonHTMLMCQuestionWebView.QuestionWebViewListener {
    private DaimonHTMLMCQuestionWebView[] questionViews;
    /**
     * Counts pages answered so far; each page counts only once, because its web view reports only
     * its first selection.
     */
    private int answeredCount;
    private View spacer;
    private ViewPager pager;
    private PageIndicator indicator;
    private QuestionPagerListener listener;

    DaimonHTMLMCQuestionPagerView(Context context, AttributeSet attrs, QuestionPagerListener listener) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        this.listener = listener;
        setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color2));

        spacer = new View(context);
        spacer.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_thick_menu_background));

        pager = new ViewPager(context);
        indicator = new PageIndicator(context, attrs);
        indicator.setColorNormalDefault(ContextCompat.getColor(context, R.color.qk_theme_menu_background));
        indicator.setColorCurrentDefault(ContextCompat.getColor(context, R.color.qk_theme_tint));
        indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color2));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Do nothing.
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Do nothing.
            }

            @Override
            public void onPageSelected(int i) {
                // On each page change the new page's last reported height is requested, so the
                // layout follows pages of different heights.
                notifyHeightChanged(questionViews[i].getQuestonViewHeight());
            }
        });

        // The spacer and indicator have fixed heights; the pager takes the remaining space through
        // weight 1.
        LayoutParams spacerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, U.UI.size2Px, 0);
        LayoutParams pagerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, U.UI.size10Px, 0);

        addView(spacer, spacerParams);
        addView(pager, pagerParams);
        addView(indicator, indicatorParams);
    }

    public void setCurrentPage(int page) {
        pager.setCurrentItem(page, true);
    }

    /**
     * The argument is not used. The height comes from the current page, with the indicator height
     * size10Px added, so a 400 px page requests 400 + size10Px.
     */
    public void notifyHeightChanged(int height) {
        listener.onHeightRequested(DaimonHTMLMCQuestionPagerView.this,
                questionViews[pager.getCurrentItem()].getQuestonViewHeight() + U.UI.size10Px);
    }

    public void loadChallenge(Challenge challenge) {

        // Resets the count so that a new challenge needs all of its questions answered again.
        answeredCount = 0;
        Question[] questions = challenge.collectAllQuestions().toArray(new Question[0]);
        questionViews = new DaimonHTMLMCQuestionWebView[questions.length];
        int i = 0;
        for (Question question : questions) {
            DaimonHTMLMCQuestionWebView questionView = new DaimonHTMLMCQuestionWebView(getContext(), question, i, this);
            questionView.loadQuestion();
            questionViews[i] = questionView;
            i++;
        }

        // Keeps every page attached at once, so all web views stay alive for height reports and
        // collection. Five questions give a limit of 4, and a single question gets the minimum of
        // 1.
        pager.setOffscreenPageLimit(questions.length >= 2 ? questions.length - 1 : 1);
        pager.setAdapter(new QuestionPagerAdapter(questionViews));
        indicator.setViewPager(pager);
    }

    /**
     * When the last unanswered page is answered, the listener is told. Otherwise, unless the
     * answered page is the last one, the pager moves to the next page 300 ms later. With 3 pages,
     * answering page 0 moves to page 1, while answering page 2 first moves nowhere.
     */
    @Override
    public void onQuestionSelected(final DaimonHTMLMCQuestionWebView questionView) {
        answeredCount++;
        if (answeredCount == questionViews.length) {
            listener.onAllAnswered(this);
        } else if (questionView.getAt() < questionViews.length - 1) {
            // The page change is posted to the main looper because this callback comes from the
            // JavaScript bridge, which does not run on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrentPage(questionView.getAt() + 1);
                }
            }, 300);
        }
    }

    /**
     * Only the first height report of page 0 triggers a request, which sizes the pager at first;
     * later heights are applied when a page is selected.
     */
    @Override
    public synchronized void onHeightChanged(DaimonHTMLMCQuestionWebView view, boolean isReportFirstTime) {
        if (isReportFirstTime && view.getAt() == 0) {
            notifyHeightChanged(view.getQuestonViewHeight());
        }
    }

    /**
     * Serves the prebuilt web views as pages. Each page object is the view itself: it is added on
     * instantiate and removed on destroy.
     */
    private static class QuestionPagerAdapter extends PagerAdapter {
        private DaimonHTMLMCQuestionWebView[] questionViews;

        public QuestionPagerAdapter(DaimonHTMLMCQuestionWebView[] questions) {
            questionViews = questions;
        }

        @Override
        public int getCount() {
            return questionViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            parent.addView(questionViews[position]);
            return questionViews[position];
        }

        /**
         * Detaches the page view.
         */
        @Override
        public void destroyItem(ViewGroup parent, int position, Object o) {

            parent.removeView((View)o);
        }
    }

    interface QuestionPagerListener {
        void onHeightRequested(DaimonHTMLMCQuestionPagerView view, int height);
        void onAllAnswered(DaimonHTMLMCQuestionPagerView view);
    }

    /**
     * Runs ChoiceCollectTask on the current pages. The callback gets the choices in page order, or
     * an empty array with an error.
     */
    public void collectUserChoices(DaimonHTMLMCDescriptionWebView.UserChoicesCallback onCollectFinished) {
        new ChoiceCollectTask(onCollectFinished).execute(questionViews);
    }

    private static class CollectResult {
        public UserChoice[] choices;
        public Exception error;

        public CollectResult(UserChoice[] choices, Exception error) {
            this.choices = choices;
            this.error = error;
        }
    }

    /**
     * Waits on a worker thread for every page's choice, each fetched on the UI thread, then
     * delivers the combined result on the UI thread.
     */
    private static class ChoiceCollectTask extends AsyncTask<DaimonHTMLMCQuestionWebView[], Void, CollectResult> {
        private DaimonHTMLMCDescriptionWebView.UserChoicesCallback listener;


        public ChoiceCollectTask(DaimonHTMLMCDescriptionWebView.UserChoicesCallback listener) {
            this.listener = listener;
        }

        /**
         * Fetches one page's choice. run posts the collection to the page's UI thread and counts
         * the latch down when the page answers, storing its single choice and any error.
         */
        private static class ChoiceLoader implements Runnable {
            private CountDownLatch latch;
            private UserChoice choice;
            private DaimonHTMLMCQuestionWebView questionView;
            private Exception error;


            public ChoiceLoader(CountDownLatch latch, DaimonHTMLMCQuestionWebView questionView) {
                this.latch = latch;
                this.questionView = questionView;
            }

            @Override
            public void run() {
                questionView.post(new Runnable() {
                    @Override
                    public void run() {
                        questionView.collectUserChoices(new DaimonHTMLMCDescriptionWebView.UserChoicesCallback() {
                            @Override
                            public void onChoicesCollected(UserChoice[] userChoices, Exception error) {
                                // A single-question page yields one choice. Any other count,
                                // including the empty array sent with an error, leaves choice
                                // null.
                                if (userChoices.length == 1) {
                                    choice = userChoices[0];
                                }
                                ChoiceLoader.this.error = error;
                                latch.countDown();
                            }
                        });
                    }
                });
            }

            public UserChoice getChoice() {
                return choice;
            }

            public Exception getError() {
                return error;
            }
        }

        @Override
        protected CollectResult doInBackground(DaimonHTMLMCQuestionWebView[]... values) {
            if (values.length != 1) {
                return new CollectResult(new UserChoice[]{}, new Exception("value length should be 1"));
            }

            DaimonHTMLMCQuestionWebView[] questionViews = values[0];

            // One count per page, so await returns only once every page's callback has fired.
            CountDownLatch latch = new CountDownLatch(questionViews.length);
            ArrayList<ChoiceLoader> loaders = new ArrayList<>(0);
            ArrayList<ChoiceLoader> loaders2 = new ArrayList<>(questionViews.length);

            ExecutorService service = Executors.newCachedThreadPool();
            for (DaimonHTMLMCQuestionWebView questionView: questionViews) {
                ChoiceLoader loader = new ChoiceLoader(latch, questionView);
                loaders2.add(loader);
                service.submit(loader);
            }

            try {
                // Blocking here works only because doInBackground runs off the main thread, where
                // the pages' callbacks must run.
                latch.await();
            } catch (InterruptedException e) {
                return new CollectResult(new UserChoice[]{}, e);
            }

            UserChoice[] userChoices = new UserChoice[questionViews.length];

            int i = 0;
            // Results are read in submission order, which is page order. The first page with no
            // choice, or with an error, ends the task with an empty array.
            for (ChoiceLoader loader: loaders2) {
                UserChoice choice = loader.getChoice();
                Exception error = loader.getError();

                if (choice == null) {
                    return new CollectResult(new UserChoice[]{}, new Exception("GetUserChoiceError"));
                } else if (error != null) {
                    return new CollectResult(new UserChoice[]{}, error);
                } else {
                    userChoices[i] = choice;
                    i++;
                }
            }

            return new CollectResult(userChoices, null);
        }

        @Override
        protected void onPostExecute(CollectResult collectResult) {
            // Runs on the UI thread, so the callback may touch views.
            listener.onChoicesCollected(collectResult.choices, collectResult.error);
        }
    }
}
