/*
 * Five kanji modes, each with a numeric code and a CSV string, looked up from either one.
 */
package jp.co.renmeto.quiz_kit.model.question;

public enum KanjiMode
{
    KANJI1(0, "KANJI1"), KANJI1_KANJI2(1, "KANJI1|KANJI2"), KYOIKU(2, "KYOIKU"), HIRAGANA(3, "HIRAGANA"), KATAKANA(4, "KATAKANA");

    private KanjiMode(int intValue, String romajiValue)
    {
        mIntValue = intValue;
        mRomajiValue = romajiValue;
    }

    private int mIntValue;

    public int getIntValue()
    {
        return mIntValue;
    }

    private String mRomajiValue;

    public String getRomajiValue()
    {
        return mRomajiValue;
    }

    /**
     * Any code not matched, such as 7 or -1, falls through to KATAKANA.
     */
    public static KanjiMode valueOf(int intValue)
    {
        if (KANJI1.getIntValue() == intValue)
            return KANJI1;
        if (KANJI1_KANJI2.getIntValue() == intValue)
            return KANJI1_KANJI2;
        if (KYOIKU.getIntValue() == intValue)
            return KYOIKU;
        if (HIRAGANA.getIntValue() == intValue)
            return HIRAGANA;
        return KATAKANA;
    }

    /**
     * Any unmatched string, including "KANJI1" itself, yields KANJI1; equals is called on
     * description, so null throws NullPointerException.
     */
    public static KanjiMode createFromCSVString(String description)
    {
        return description.equals(KANJI1_KANJI2.getRomajiValue()) ? KANJI1_KANJI2 :
                description.equals(KYOIKU.getRomajiValue()) ? KYOIKU :
                        description.equals(HIRAGANA.getRomajiValue()) ?
                                HIRAGANA : description.equals(KATAKANA.getRomajiValue()) ? KATAKANA : KANJI1;
    }
}
