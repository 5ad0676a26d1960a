/*
 * Renders quiz questions as HTML in a web view, optionally with a radio-button list per question,
 * and reads back which radio each question has checked. setQuestions stores the questions, builds
 * the markup with buildHtml and loads it with the script from getScript. collectUserChoices later
 * runs the page's collectUserInputs, and loadContent maps the JSON result onto the stored
 * questions, so it depends on setQuestions having run. The hasChoices and hasDescription flags
 * must be set before setQuestions to affect the markup. Subclasses adjust the script and the radio
 * attributes through getCollectScript and onPageReady.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.os.Build;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.html.ChallengeWebView;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTML方の形式での選択問題の解答文を表示するためのwebviewです。解答文のHTMLに選択肢の処理をするためJavascriptのコードが追加されます。
 *
 */
public class DaimonHTMLMCDescriptionWebView extends ChallengeWebView {
    /**
     * When false, no radio inputs are emitted, so the collected JSON has no key for any question
     * and loadContent's getString throws for each one.
     */
    boolean hasChoices;
    boolean hasDescription;
    /**
     * Empty until setQuestions runs, so collecting earlier yields an empty array.
     */
    private Question[] questions = {};


    //---- コンストラクタ ----

    /**
     * DaimonHTMLMCDescriptionWebView クラスの新しいインスタンスを生成します。
     * @param context コンテキスト
     */
    public DaimonHTMLMCDescriptionWebView(Context context) {
        super(context);

        initDefaults();
    }


    //---- メソッド ----

    private void initDefaults() {

        // Set through the setter so the matching background colour is applied along with the flag.
        setHasDescription(true);
        hasChoices = true;

    }

    /**
     * Each radio input is named by its question ID and valued by its zero-based position.
     * Questions with choices [a,b,c] and [d,e] give values 0-2 and 0-1, and the shared name makes
     * each group exclusive. Description and choice text are inserted as HTML without escaping.
     */
    private String buildHtml(Question[] questions) {

        StringBuilder cs = new StringBuilder();
        cs.append(String.format(Locale.ENGLISH, "<div class=\"%s\">", hasChoices ? "qk_question_content" : "qk_question_content qk_question_content_padding_bottom"));
        for (Question question : questions) {
            cs.append("<div class=\"qk_question\">");
            if (hasDescription) {
                if (AppKitUtils.isNotEmpty(question.getExtraDescription())) {
                    cs.append(String.format(Locale.JAPAN, "<div class=\"qk_question_extra_description\">%s</div>", question.getExtraDescription()));
                }
            }
            if (hasChoices) {
                cs.append(String.format(Locale.JAPAN, "<div class=\"qk_question_description clearfix\">%s</div>", question.getDescription()));
                cs.append(String.format(Locale.ENGLISH, "<ol class=\"%s clearfix\">", hasDescription ? "qk_choices" : "qk_choices qk_no_padding"));
                // This counter becomes the radio value that loadContent uses to index both
                // getAnswers and getChoices.
                int i = 0;
                for (String choice: question.getChoices()) {
                    cs.append(String.format(Locale.ENGLISH, "<li class=\"%s clearfix\">", hasDescription ? "qk_choice" : "qk_choice qk_no_padding"));

                    // onPageReady adds its attribute text inside the input tag; a subclass uses it
                    // for a click handler.
                    cs.append(
                            String.format(Locale.JAPAN,
                                    "<label>" +
                                    "<div class=\"qk_choice_input android\">" +
                                    "<input type=\"radio\" name=\"%s\" value=\"%d\" %s /></div>" +
                                    "<div class='qk_choice_text'>%s</div></label>",
                                    question.getID(), i, onPageReady(), choice)
                    );
                    cs.append("</li>");
                    i++;

                }
                cs.append("</ol>");
                cs.append("</div>");
            }
        }
        cs.append("</div>");

        return cs.toString();
    }

    /**
     * collectUserInputs maps each question ID to the checked radio's value, or to an empty string
     * when none is checked, e.g. {"q1":"1","q2":""}. A qk_question block without inputs adds no
     * key.
     */
    protected String getCollectScript() {

        return (

                "function collectUserInputs() {\n" +
                "  var user_inputs = {};\n" +
                "  var questions = document.getElementsByClassName(\"qk_question\");\n" +
                "  for( var i = 0 ; i < questions.length; i ++) {\n" +
                "    var radio_buttons = questions[i].getElementsByTagName(\"input\");\n" +
                "    var user_input = \"\";\n" +
                "    var question_id = null;\n" +
                "    for( var j = 0; j < radio_buttons.length; j ++) {\n" +
                "      question_id = radio_buttons[j].name;\n" +
                "      if(radio_buttons[j].checked) {\n" +
                "        user_input = radio_buttons[j].value;\n" +
                "        break;\n" +
                "      }\n" +
                "    }\n" +
                "    if(question_id != null) {\n" +
                "      user_inputs[question_id] = user_input;\n" +
                "    }\n" +
                "  }\n" +
                " return user_inputs;\n" +
                "}\n"

        );
    }

    /**
     * A null or empty script yields no script tag at all.
     */
    protected String getScript() {

        final String script = getCollectScript();

        if (AppKitUtils.isNotEmpty(script)) {
            return String.format(Locale.ENGLISH, "<script type='text/javascript'>\n%s\n</script>", script);
        }

        return "";
    }

    protected String onPageReady() {
        return "";
    }

    //---- アクセッサ ----

    /**
     * 選択肢があるかどうかを返します。
     * @return　選択肢があるかどうか
     */
    public boolean getHasChoices() {
        return hasChoices;
    }

    /**
     * description があるかどうかを返します。
     * @return description の有無
     */
    public boolean getHasDescription() {
        return hasDescription;
    }

    /**
     * 選択肢があるかどうかを設定します。
     * @param hasChoices 選択肢の有無
     */
    public void setHasChoices(boolean hasChoices) {

        this.hasChoices = hasChoices;
    }

    /**
     * description が設定されるかどうかを設定します。
     * @param hasDescription description の有無
     */
    public void setHasDescription(boolean hasDescription) {

        this.hasDescription = hasDescription;

        setBackgroundColor(ContextCompat.getColor(getContext(), this.hasDescription ? R.color.qk_challenge_text_image_question_description_background_color : R.color.qk_challenge_text_image_question_description_background_color2));
    }

    /**
     * 質問内容(解答文および選択肢)を設定します。
     * @param questions 質問
     */
    public void setQuestions(Question[] questions) {

        this.questions = questions;
        String html = buildHtml(questions);
        loadHtml(getScript(), html);
    }

    public interface UserChoicesCallback {

        void onChoicesCollected(UserChoice[] userChoices, Exception error);
    }

    /**
     * Below Android 4.4 only a toast is shown and the listener is never called. Otherwise any
     * exception while mapping the result reaches the listener together with an empty array.
     */
    public void collectUserChoices(final UserChoicesCallback listener) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript("collectUserInputs();", new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String s) {

                    try {
                        UserChoice[] userChoices = loadContent(s);
                        listener.onChoicesCollected(userChoices, null);
                    } catch (Exception e) {
                        listener.onChoicesCollected(new UserChoice[]{}, e);
                    }
                }
            });
        } else {
            Toast.makeText(getContext(), "This app does not support under Android 4.4", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds one UserChoice per stored question, in stored order. An empty value means nothing was
     * checked and gives TIMEOVER with empty text. An index within getAnswers, e.g. "2", gives
     * getAnswers()[2] with getChoices()[2] as its text. Non-numeric text parses to -1 and, like
     * any other out-of-range value, also gives TIMEOVER.
     */
    private UserChoice[] loadContent(String contentJSONString) throws JSONException {

        JSONObject obj = new JSONObject(contentJSONString);
        UserChoice[] userChoices = new UserChoice[questions.length];
        for (int i = 0; i < questions.length ; i++) {
            Question q = questions[i];
            // Throws JSONException when a question's ID is missing from the result.
            String ansStr = obj.getString(q.getID());

            AnswerKind answer = AnswerKind.TIMEOVER;
            String ansText = "";
            if (AppKitUtils.isNotEmpty(ansStr)) {
                int index = AppKitUtils.parseInt(ansStr, -1);
                if (index >= 0 && index < q.getAnswers().length) {
                    answer = q.getAnswers()[index];
                    ansText = q.getChoices()[index];
                }
            }
            UserChoice userChoice = new UserChoice(q, answer, ansText);
            userChoices[i] = userChoice;
        }

        return userChoices;
    }
}
