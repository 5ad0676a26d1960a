package jp.co.renmeto.quiz_kit.model.question;

/**
 * How a question was answered: right (MARU), partly right (SANKAKU), wrong (BATSU) or out of time.
 */
public enum AnswerKind
{
    /**
     * The int values are what valueOf(int) matches; two kinds sharing one would leave the later
     * one unreachable.
     */
    MARU(0, "maru"), SANKAKU(1, "sankaku"), BATSU(2, "batsu"), TIMEOVER(3, "timeover");

    private final int mIntValue;
    private final String mRomajiValue;

    AnswerKind(int intValue, String romajiValue)
    {
        mIntValue = intValue;
        mRomajiValue = romajiValue;
    }

    public int getIntValue()
    {
        return mIntValue;
    }

    public String getRomajiValue()
    {
        return mRomajiValue;
    }

    /**
     * Returns null for an int value that names no kind.
     */
    public static AnswerKind valueOf(int intValue)
    {
        // Unlike Enum.valueOf(String), which throws, this overload returns null when nothing
        // matches.
        for (AnswerKind kind : values()) {
            if (kind.mIntValue == intValue) {
                return kind;
            }
        }
        return null;
    }
}
