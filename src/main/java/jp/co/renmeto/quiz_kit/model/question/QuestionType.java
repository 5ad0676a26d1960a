/*
 * Enumerates question display styles, each tied to an int code, a CSV name, a lowercase name,
 * Android resource IDs for text size, gravity and a text quota percentage, and a flag marking
 * description-style layouts. Two lookups map stored values back to constants, each with its own
 * fallback.
 */
package jp.co.renmeto.quiz_kit.model.question;

import jp.co.renmeto.quiz_kit.R;

public enum QuestionType {
    /**
     * NONE reuses the description resource IDs but is not flagged as a description.
     */
    NONE       (0, "none", "none", R.dimen.qk_question_type_description_textSize, R.integer.qk_question_type_description_textGravity, R.integer.qk_question_type_description_text_quota_percent, false),
    WORD       (1, "Word", "word",R.dimen.qk_question_type_word_textSize, R.integer.qk_question_type_word_textGravity, R.integer.qk_question_type_word_text_quota_percent, false),
    FORMULA    (2, "Formula", "formula",R.dimen.qk_question_type_formula_textSize, R.integer.qk_question_type_formula_textGravity, R.integer.qk_question_type_formula_text_quota_percent, false),
    DESCRIPTION(3, "Description", "description",R.dimen.qk_question_type_description_textSize, R.integer.qk_question_type_description_textGravity, R.integer.qk_question_type_description_text_quota_percent, true),
    DESCRIPTION_L(4, "DescriptionL", "description_l",R.dimen.qk_question_type_description_l_textSize, R.integer.qk_question_type_description_l_textGravity, R.integer.qk_question_type_description_l_text_quota_percent, true);

    private int mIntValue;
    private String mRomajiValue;
    private String mRomajiLowerValue;
    private int mTextSizeResID;
    private int mTextGravityResID;
    private int mTextQuotaPercentResID;
    private boolean mIsDescription;

    QuestionType(int intValue, String romajiValue, String romajiLowerValue, int textSizeResID, int textGravityResID, int textQuotaPercentResID, boolean isDescription) {
        mIntValue                = intValue;
        mRomajiValue             = romajiValue;
        mRomajiLowerValue        = romajiLowerValue;
        mTextSizeResID           = textSizeResID;
        mTextGravityResID        = textGravityResID;
        mTextQuotaPercentResID   = textQuotaPercentResID;
        mIsDescription           = isDescription;
    }

    /**
     * Case-sensitive exact match on the CSV name; anything unmatched, such as "word",
     * "Description" or an empty string, becomes DESCRIPTION, and a null value throws.
     */
    public static QuestionType createFromCSVString(String value) {
        if (value.equals(WORD.getRomajiValue()))           { return WORD; }
        if (value.equals(FORMULA.getRomajiValue()))        { return FORMULA; }
        if (value.equals(NONE.getRomajiValue()))           { return NONE; }
        if (value.equals(DESCRIPTION_L.getRomajiValue()))  { return DESCRIPTION_L; }
        return DESCRIPTION;
    }

    public int getIntValue() {
        return mIntValue;
    }

    public String getRomajiLowerValue() {
        return mRomajiLowerValue;
    }

    public String getRomajiValue() {
        return mRomajiValue;
    }

    public int getTextGravityResID() {
        return mTextGravityResID;
    }

    /**
     * Returns the ID of the integer resource that holds the percentage, not the percentage itself.
     */
    public int getTextQuotaResID() {
        return mTextQuotaPercentResID;
    }

    public int getTextSizeResID() {
        return mTextSizeResID;
    }

    public boolean isDescription() {
        return mIsDescription;
    }

    /**
     * Overloads the enum's built-in valueOf(String) by parameter type; codes 1–4 map to their
     * constants, while 0 and any unknown code such as 7 or -1 give NONE, unlike
     * createFromCSVString, which falls back to DESCRIPTION.
     */
    public static QuestionType valueOf(int intValue) {
        if (WORD.getIntValue() == intValue)        { return WORD; }
        if (FORMULA.getIntValue() == intValue)     { return FORMULA; }
        if (DESCRIPTION.getIntValue() == intValue) { return DESCRIPTION; }
        if (DESCRIPTION_L.getIntValue() == intValue){return DESCRIPTION_L; }
        return NONE;
    }
}
