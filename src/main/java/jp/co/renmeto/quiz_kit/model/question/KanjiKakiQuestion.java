/*
 * Kanji writing question that reads extra fields from record columns 36 to 40, finds the ● blank
 * marker in the description and parses furigana from description2. anaIchi is set before
 * initFurigana, because the simple furigana form places itself at the blank.
 */
package jp.co.renmeto.quiz_kit.model.question;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.util.U;

public class KanjiKakiQuestion extends Question
{
    public KanjiKakiQuestion()
    {
        // Sets anaIchi to 0 and never calls initFurigana, so furigana stays null and both its
        // location and length stay 0.
        anaIchi = 0;
    }

    public KanjiKakiQuestion(String[] strings)
    {
        super(strings);

        mKunyomi = U.getStringAt(strings, 36);
        mOnyomi = U.getStringAt(strings, 37);
        try
        {
            // A stroke count that does not parse as an integer becomes 0 instead of failing the
            // constructor.
            mKakusu = Integer.parseInt(U.getStringAt(strings, 38));
        }
        catch (NumberFormatException e)
        {
            mKakusu = 0;
        }
        mJyukugo = U.getStringAt(strings, 39);
        mBusyu = U.getStringAt(strings, 40);

        // -1 when the description has no ● marker; the field is final, so each constructor must
        // assign it.
        anaIchi = mDescription.indexOf("●");

        this.initFurigana();
    }

    public String getBusyu()
    {
        return mBusyu;
    }

    public String getJyukugo()
    {
        return mJyukugo;
    }

    public int getKakusu()
    {
        return mKakusu;
    }

    public String getKunyomi()
    {
        return mKunyomi;
    }

    public String getOnyomi()
    {
        return mOnyomi;
    }

    public String furigana;
    public int furiganaLocation;
    public int furiganaLength;

    /**
     * Formats: empty gives no furigana (location -1, length 0); "text" is placed at the blank with
     * length 1; "text_2-3" gives "text" at location 2 with length 3; any other suffix gives
     * location 0 and the full furigana length.
     */
    protected void initFurigana()
    {
        if (AppKitUtils.isEmpty(mDescription2))
        {
            furigana = "";
            furiganaLocation = -1;
            furiganaLength = 0;
            return;
        }

        int sep_position = mDescription2.indexOf("_");
        if (sep_position == -1)
        {
            furigana = mDescription2;
            furiganaLocation = anaIchi;
            furiganaLength = 1;
        }
        else
        {
            furigana = mDescription2.substring(0, sep_position);
            if (mDescription2.length() > sep_position)
            {
                String[] positionAndLength = getDescription2().substring(sep_position + 1).split("-");
                if (positionAndLength.length != 2)
                {
                    furiganaLocation = 0;
                    furiganaLength = furigana.length();
                }
                else
                {
                    // Non-numeric parts throw NumberFormatException, which is not caught here.
                    furiganaLocation = Integer.valueOf(positionAndLength[0]);
                    furiganaLength = Integer.valueOf(positionAndLength[1]);
                }
            }
            else
            {
                furiganaLocation = 0;
                furiganaLength = furigana.length();
            }
        }
    }

    private String mKunyomi = "";
    private String mOnyomi = "";
    private int mKakusu = 0;
    private String mBusyu = "";
    private String mJyukugo = "";

    public final int anaIchi;
}
