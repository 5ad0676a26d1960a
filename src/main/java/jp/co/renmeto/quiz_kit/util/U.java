/*
 * Collects static helpers for a quiz app: string and array utilities, Fisher–Yates shuffles
 * sharing one Random, kanji numerals, and a nested UI class. UI.initFromPackage must run first: it
 * loads the app package's generated R inner classes by reflection and stores display ratios and dp
 * sizes in static fields that the scaling, dpToPx and resource-lookup helpers read. Resource names
 * become ids by reading public int fields of those R instances, and a -1 default makes a failed
 * lookup throw. The remaining UI helpers draw centered or two-line text and bitmaps, lay out
 * views, and apply HTML and the app typeface according to QuizEnvironment settings.
 */
package jp.co.renmeto.quiz_kit.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;

public class U {

    /**
     * Strips the last ".ext" from a file path or name.
     * @param aPath file path, e.g. "/dust/tmp/001.txt"
     * @return stripped path, e.g. "/dust/tmp/001"
     */
    static String stripExtension(String aPath) {
        // Null is returned as null and a name with no dot is returned unchanged; for "a.b.c" only
        // ".c" is removed.
        if(aPath == null) return null;
        int pos = aPath.lastIndexOf(".");
        if(pos != -1) aPath = aPath.substring(0, pos);
        return aPath;
    }

    /**
     * Indexes at or past the end give "" instead of throwing; a negative index still throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getStringAt(String[] aStrings, int aIndex) {
        return (aIndex < aStrings.length) ? aStrings[aIndex] : "";
    }

    /**
     * Splits per UTF-16 unit, so a surrogate pair such as an emoji becomes two one-char halves.
     */
    public static ArrayList<String> splitChars(String aString) {
        ArrayList<String> gmaCharacters = new ArrayList<String>(aString.length());
        for(int i = 0; i < aString.length(); ++i) {
            char c = aString.charAt(i);
            gmaCharacters.add(new String(new char[] {c}));
        }
        return gmaCharacters;
    }

    /**
     * The start is indexOf's result, -1 when the span text is absent, while the length is always
     * the span text's length.
     */
    public static TextSpan findSpan(String aText, String aSpanText) {
        return new TextSpan(aText.indexOf(aSpanText), aSpanText.length());
    }

    /**
     * The separator goes before every element except the first, so an empty list gives "" and
     * ["a","b"] with ", " gives "a, b".
     */
    public static String join(List<CharSequence> aList, String aSeparator) {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for(CharSequence e : aList) {
            if(isFirst) isFirst = false;
            else sb.append(aSeparator);
            sb.append(e);
        }
        return sb.toString();
    }

    /**
     * Only these opening tags count; a string holding just "<br>" or "<p>" is treated as plain
     * text.
     */
    public static boolean hasHtmlTags(String aString) {
        return
            aString.contains("<u>") ||
            aString.contains("<font") ||
            aString.contains("<b>") ||
            aString.contains("<sup>") ||
            aString.contains("<i>") ||
            aString.contains("<small>") ||
            aString.contains("<big>");
    }

    /**
     * The result always has aCount slots and positions past the end of aArray stay null: start 3,
     * count 4 on a length-5 array copies indexes 3 and 4 into result[0] and result[1], leaving
     * result[2] and result[3] null.
     */
    public static <T> String[] copyRange(String[] aArray, int aStartIndex, int aCount) {
        String[] result = new String[aCount];
        for(int i = aStartIndex; i < Math.min(aStartIndex + aCount, aArray.length); ++i) {
            result[i - aStartIndex] = aArray[i];
        }
        return result;
    }

    /**
     * Unlike copyRange, entries that isNotEmpty rejects are dropped, so the result is compacted
     * and may be shorter than aCount.
     */
    public static <T> String[] copyValidRange(String[] aArray, int aStartIndex, int aCount) {
        ArrayList<String> array = new ArrayList(aCount);
        for(int i = aStartIndex; i < Math.min(aStartIndex + aCount, aArray.length); ++i) {
            if(AppKitUtils.isNotEmpty(aArray[i])) {
                array.add(aArray[i]);
            }
        }
        return array.toArray(new String[array.size()]);
    }

    /**
     * Values above 100 fall back to Arabic digits. Below that, the tens digit is written before 十
     * only when it exceeds 1, and a zero ones digit is omitted in two-digit numbers: 23 gives 二十三,
     * 10 gives 十, 7 gives 七, and 0 gives the entry at index 0.
     */
    public static String toKanjiNumber(long aNumber) {
        if(aNumber > 100) return String.format("%d", aNumber);
        if(aNumber == 100) return "百";
        int jj = (int)aNumber / 10;
        int ll = (int)(aNumber % 10);
        return String.format("%s%s%s",
                jj > 1 ? kanjiDigits[jj] : "",
                jj > 0 ? "十" : "",
                (jj == 0 || ll > 0) ? kanjiDigits[ll] : "");
    }

    public static <T> void swap(T[] aArray, int i1, int i2) {
        T temp = aArray[i1];
        aArray[i1] = aArray[i2];
        aArray[i2] = temp;
    }

    /**
     * Fisher–Yates from the end: position i-1 is swapped with a uniformly chosen index in [0,
     * i-1], itself included, so each permutation is equally likely.
     */
    public static void shuffleInts(int[] aArray) {
        for(int i = aArray.length; i > 1; --i) {
            int i1 = i - 1;
            int i2 = random.nextInt(i);
            int temp = aArray[i1];
            aArray[i1] = aArray[i2];
            aArray[i2] = temp;
        }
    }

    /**
     * Applies the same swaps to both arrays so elements at matching indexes stay paired; only the
     * first min(length) elements move, and any tail of the longer array stays in place.
     */
    public static <T1, T2>void shufflePair(T1[] aArray1, T2[] aArray2) {
        int shortLength = Math.min(aArray1.length, aArray2.length);
        for(int i = shortLength; i > 1; --i) {
            int i2 = random.nextInt(i);
            swap(aArray1, i - 1, i2);
            swap(aArray2, i - 1, i2);
        }
    }

    /**
     * Same in-place algorithm as shuffleInts, for object arrays.
     */
    public static <T>void shuffle(T[] aArray) {
        for(int i = aArray.length; i > 1; --i) {
            int i1 = i - 1;
            int i2 = random.nextInt(i);
            swap(aArray, i1, i2);
        }
    }

    /**
     * Returns null for an index at or past the end; a negative index still throws.
     */
    public static <T>T elementAt(T[] aArray, int i) {
        return i < aArray.length ? aArray[i] : null;
    }

    /**
     * Shared by all shuffles and created with the default seed.
     */
    private static Random random = new Random();

    /**
     * True only for the small hiragana listed; small katakana and all other characters give false.
     */
    public static boolean isSmallKana(char aChar) {
        switch(aChar) {
        case 'ぁ':
        case 'ぃ':
        case 'ぅ':
        case 'ぇ':
        case 'ぉ':
        case 'っ':
        case 'ゃ':
        case 'ゅ':
        case 'ょ':
        case 'ゎ':
            return true;
        default:
            return false;
        }
    }

    public static class UI {

        public enum ScreenType {
            NORMAL("normal"),
            LARGE("large"),
            XLARGE("xlarge");

            String mTypeName;
            private ScreenType(String aTypeName) {
                mTypeName = aTypeName;
            }
            /**
             * Any name other than "xlarge" or "large" maps to NORMAL.
             */
            public static ScreenType ScreenTypeFromTypeName(String aTypeName) {
                if(aTypeName.equals("xlarge")) return XLARGE;
                else if(aTypeName.equals("large")) return LARGE;
                else return NORMAL;
            }

            /**
             * Truncates after scaling by 2 for XLARGE or 1.5 for LARGE, so 15 on LARGE gives 22.
             */
            public int point2ScreenX(int aPoint) {
                switch(this) {
                case XLARGE:
                    return 2 * aPoint;
                case LARGE:
                    return (int)(1.5 * aPoint);
                case NORMAL:
                default:
                    return aPoint;
                }
            }
        }

        /**
         * Stays null until initFromPackage runs, so toScreenX before then throws
         * NullPointerException.
         */
        public static ScreenType screenType;
        public static float widthRatio = 1.0f;
        public static float heightRatio = 1.0f;
        public static float density = 1.0f;
        public static boolean smallScreen = false;
        public static float fontRatio = 1.0f;
        public static float heightFontRatio = 1.0f;
        public static int shortSidePx;
        public static int shortSideDp;
        public static int longSidePx;
        public static int size2Px, size3Px, size4Px, size8Px, size10Px;
        public static String packageName = "";

        /**
         * Instances of the app package's generated R inner classes, used only as field holders for
         * reflective id lookups.
         */
        public static Object rawResources;
        public static Object drawableResources;
        public static Object stringResources;
        public static Object colorResources;

        public static void initFromPackage(Context aContext, PackageInfo aPackageInfo) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
            UI.screenType = ScreenType.ScreenTypeFromTypeName(aContext.getString(R.string.qk_screen_type));
            packageName = aPackageInfo.packageName;

            // Each class is loaded by name from the app's package; a missing one throws
            // ClassNotFoundException, which stops initialization and leaves the display fields
            // below at their defaults.
            rawResources = Class.forName(aPackageInfo.packageName + ".R$raw").newInstance();
            drawableResources = Class.forName(aPackageInfo.packageName + ".R$drawable").newInstance();
            Object layoutResources = Class.forName(aPackageInfo.packageName + ".R$layout").newInstance();
            Object boolResources = Class.forName(aPackageInfo.packageName + ".R$bool").newInstance();
            stringResources = Class.forName(aPackageInfo.packageName + ".R$string").newInstance();
            Object integerResources = Class.forName(aPackageInfo.packageName + ".R$integer").newInstance();
            Object dimenResources = Class.forName(aPackageInfo.packageName + ".R$dimen").newInstance();
            Object animResources = Class.forName(aPackageInfo.packageName + ".R$anim").newInstance();
            colorResources = Class.forName(aPackageInfo.packageName + ".R$color").newInstance();

            DisplayMetrics dm = aContext.getResources().getDisplayMetrics();
            int densityX100 = (int)(dm.density * 100);
            UI.density = dm.density;
            // Sides are taken regardless of orientation, so the ratios match in portrait and
            // landscape.
            shortSidePx = Math.min(dm.widthPixels, dm.heightPixels);
            longSidePx = Math.max(dm.widthPixels, dm.heightPixels);
            shortSideDp = (int)(shortSidePx / density);
            // Ratios compare the screen in dp with a 320x640 dp reference: a 1080x1920 px screen
            // at density 3 is 360x640 dp, giving widthRatio 1.125 and heightRatio 1.0.
            UI.widthRatio  = shortSidePx / density / 320;
            UI.heightRatio = longSidePx / density / 640;
            // Multiplying by density turns a point size straight into pixels: in the example above
            // fontRatio is 1.125 * 3 = 3.375, so scaleFont(16) is 54.
            UI.fontRatio = widthRatio * density;
            UI.heightFontRatio = heightRatio * density;
            // A short side of 320 dp or less marks the screen small, which makes shrinkIfSmall
            // reduce sizes.
            UI.smallScreen = (shortSideDp <= 320);
            // dpToPx reads UI.density, so these must follow the density assignment above.
            int size1Px = dpToPx(1);
            size2Px = dpToPx(2);
            size3Px = dpToPx(3);
            size4Px = dpToPx(4);
            int size6Px = dpToPx(6);
            size8Px = dpToPx(8);
            size10Px = dpToPx(10);
            int size12Px = dpToPx(12);
            int size20Px = dpToPx(20);

            int paddingSSmall = aContext.getResources().getDimensionPixelSize(R.dimen.qk_padding_ss);
            int paddingSmall = aContext.getResources().getDimensionPixelSize(R.dimen.qk_padding_s);
            int paddingMedium = aContext.getResources().getDimensionPixelSize(R.dimen.qk_padding_m);
            int paddingLarge = aContext.getResources().getDimensionPixelSize(R.dimen.qk_padding_l);
        }


        public static int scaleFont(int aPt) {
            return (int)(aPt * fontRatio);
        }

        public static int scaleHeight(int aPt) {
            return (int)(aPt * heightFontRatio);
        }

        public static int scaleWidth(int aPt) {
            return (int)(aPt * widthRatio);
        }

        public static float dpToPxFloat(float dp) {
            return dp * density;
        }

        public static int dpToPx(int dp) {
            // Truncates, so at density 1.5 dpToPx(1) is 1 and dpToPx(3) is 4.
            return (int)(dp * density);
        }

        public static int shrinkIfSmall(int aPx) {
            // Reduces to 80% with integer math: 50 becomes 40 and 7 becomes 5.
            return (smallScreen) ? (aPx * 4 / 5) : aPx;
        }

        public static int toScreenX(int aPx) {
            return screenType.point2ScreenX(aPx);
        }

        public static String removeTags(String aText) {
            // The non-greedy match removes each tag separately, so "<b>x</b>y" becomes "xy"; a tag
            // spanning a newline is not matched, since . excludes line breaks.
            return aText.replaceAll("<.+?>", "");
        }

        /**
         * Throws Resources.NotFoundException when the name is absent, through the -1 default.
         */
        public static int getResourceId(Object aResources, String aName) {
            return getResourceIntOr(aResources, aName, -1);
        }

        // A default of -1 means the resource is required.
        public static int getResourceIntOr(Object aResources, String aName, int aDefault) {
            // Any exception, such as a missing or non-int field, is caught, so with a -1 default
            // it becomes a NotFoundException naming both the name and the R class.
            Class resClass = aResources.getClass();
            try {
                Field field = resClass.getField(aName);
                return field.getInt(aResources);
            } catch (Exception e) {
                if(aDefault == -1) {
                    throw new Resources.NotFoundException(String.format("resource name:(%s) not found in %s", aName, aResources.getClass().getName()));
                } else {
                    return aDefault;
                }
            }
        }

        /**
         * Checks only that a public field of that name exists, without reading its value.
         */
        public static boolean hasResourceField(Object aResources, String aName) {
            Class resClass = aResources.getClass();
            try {
                Field field = resClass.getField(aName);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * The extension is stripped first, so "click.mp3" and "click" resolve to the same raw id.
         */
        public static int getRawId(String aResName) {
            return getResourceId(rawResources, stripExtension(aResName));
        }

        public static int getDrawableId(String aResName) {
            return getResourceId(drawableResources, stripExtension(aResName));
        }

        public static int getDrawableIdOr(String aResName, int aDefault) {
            return getResourceIntOr(drawableResources, stripExtension(aResName), aDefault);
        }

        /**
         * Names are used as given here, unlike the raw and drawable lookups.
         */
        public static int getStringId(String aResName) {
            return getResourceId(stringResources, aResName);
        }

        public static int getColorId(String aResName) {
            return getResourceId(colorResources, aResName);
        }

        /**
         * With one line allowed the text is never split, so it is centered even when wider than
         * the rect.
         */
        public static void drawCenteredText(Canvas aCanvas, String aString, Rect aRect, Paint aPaint) {
            drawWrappedText(aCanvas, aString, aRect, aPaint, 1);
        }

        public static void drawWrappedText(Canvas aCanvas, String aString, Rect aRect, Paint aPaint, int aMaxLines) {
            if (aString == null) return;
            Paint.FontMetrics fontMetrics = aPaint.getFontMetrics();
            float measuredWidth = aPaint.measureText(aString);
            // Splits only at the first space, so at most two lines are drawn whatever aMaxLines
            // is; text with no space falls through to a single line.
            if (measuredWidth > aRect.width() && aMaxLines > 1) {
                String[] splitStrings = aString.split(" ", 2);
                if (splitStrings.length == 2) {
                    // This rect has zero height at the vertical midpoint, so the first line
                    // centers on the midpoint; the second line centers in the lower half, at three
                    // quarters of the height.
                    Rect rect = new Rect(aRect.left, aRect.top + aRect.height() / 2, aRect.right, aRect.top + aRect.height() / 2);
                    drawCenteredText(aCanvas, splitStrings[0], rect, aPaint);
                    Rect rect2 = new Rect(aRect.left, aRect.top + aRect.height() / 2, aRect.right, aRect.bottom);
                    drawCenteredText(aCanvas, splitStrings[1], rect2, aPaint);
                    return;
                }
            }
            // The baseline is centerY minus 0.95/4 of ascent+top+descent+bottom; ascent and top
            // are negative, so for typical fonts this moves the baseline below the center.
            aCanvas.drawText(aString,
                    aRect.centerX() - measuredWidth / 2f,
                    aRect.centerY() - (fontMetrics.ascent + fontMetrics.top + fontMetrics.descent + fontMetrics.bottom) * 0.95f / 4,
                    aPaint);
        }

        public static void layoutInRect(View aView, Rect aRect) {
            aView.layout(aRect.left, aRect.top, aRect.right, aRect.bottom);
        }

        public static void layoutAt(View aView, int aLeft, int aTop, int aWidth, int aHeight) {
            aView.layout(aLeft, aTop, aLeft + aWidth, aTop + aHeight);
        }

        public static void setRectBounds(Rect aRect, int aLeft, int aTop, int aWidth, int aHeight) {
            aRect.left = aLeft;
            aRect.top = aTop;
            aRect.right = aLeft + aWidth;
            aRect.bottom = aTop + aHeight;
        }

        public static Rect makeRect(int aLeft, int aTop, int aWidth, int aHeight) {
            return new Rect(aLeft, aTop, aLeft + aWidth, aTop + aHeight);
        }

        public static Bitmap decodeBitmapResource(Context aContext, int aBitmapId) {
            return BitmapFactory.decodeResource(aContext.getResources(), aBitmapId);
        }

        /**
         * Scales the whole bitmap by the smaller of the width and height ratios, so it fits inside
         * aRect uncropped and is centered with margins on one axis: a 200x100 bitmap in a 100x100
         * rect is drawn 100x50 at a top offset of 25.
         */
        public static void drawBitmapCenterCrop(Canvas aCanvas, Bitmap aBitmap, Rect aRect) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            double viewHeight = aRect.height();
            double bmpHeight = aBitmap.getHeight();
            double viewWidth = aRect.width();
            double bmpWidth = aBitmap.getWidth();

            Rect srcRect = new Rect(0, 0, aBitmap.getWidth(), aBitmap.getHeight());
            double scale = Math.min(viewWidth / bmpWidth, viewHeight / bmpHeight);
            int dstWidth = (int) (bmpWidth * scale);
            int dstHeight = (int) (bmpHeight * scale);
            // Offsets are relative to aRect.left/top.
            int left =  aRect.left + (aRect.width() - dstWidth) / 2;
            int top =  aRect.top + (aRect.height() - dstHeight) / 2;
            Rect dstRect = new Rect(left, top, left + dstWidth, top + dstHeight);

            aCanvas.drawBitmap(aBitmap, srcRect, dstRect, paint);
        }

        public static void setHtmlOrText(TextView aTextView, String aText) {
            // Text is parsed as HTML only when hasHtmlTags finds a known tag; otherwise it is set
            // verbatim, so an entity like &amp; in plain text stays literal.
            if(U.hasHtmlTags(aText)) {
                aText = aText.replaceAll("\\r\\n|\\n", "<br />");    // keep line breaks in HTML
                aTextView.setText(AppKitUtils.HtmlUtils.fromHtml(aText));
            }
            else {
                aTextView.setText(aText);
            }
        }

        /**
         * Parses as HTML and keeps only the plain text, dropping any styling.
         */
        public static String stripHtmlTags(String aText) {
            return AppKitUtils.HtmlUtils.fromHtml(aText).toString();
        }

        public static void setTextIfHtmlEnabled(TextView aTextView, String aText) {
            // The app-wide HTML flag gates all HTML parsing; when it is off, tags are shown
            // literally.
            if (QuizEnvironment.getInstance().getApplicationInformation().getAppHTMLEnabled()) {
                setHtmlOrText(aTextView, aText);
            } else {
                aTextView.setText(aText);
            }
        }

        /**
         * Does nothing unless both the view and the app typeface exist; aStyle replaces whatever
         * style the view had.
         */
        public static void setAppTypefaceStyle(TextView textView, int aStyle) {
            if(textView == null) return;

            if(QuizEnvironment.getInstance().getApplicationInformation().getAppTypeFace() == null) return;
            textView.setTypeface(QuizEnvironment.getInstance().getApplicationInformation().getAppTypeFace(), aStyle);
        }

        public static void applyAppTypeface(TextView textView) {
            if(textView == null) return;

            if(QuizEnvironment.getInstance().getApplicationInformation().getAppTypeFace() == null) return;
            if(textView.getTypeface() != null) {
                // The app typeface is applied with the existing typeface's style.
                textView.setTypeface(QuizEnvironment.getInstance().getApplicationInformation().getAppTypeFace(), textView.getTypeface().getStyle());
            } else {
                // A view with no typeface gets the app typeface in its default style.
                textView.setTypeface(QuizEnvironment.getInstance().getApplicationInformation().getAppTypeFace());
            }
        }

        /**
         * Shows the message at most once per prefKey: the flag is written right after show()
         * returns, not when OK is tapped, so dismissing the dialog any other way still counts as
         * shown. An empty message skips both the dialog and the flag.
         */
        public static void showOnceDialog(Context aContext, int messageId, String prefKey) {
            String message = aContext.getString(messageId);
            if(!AppKitUtils.isNotEmpty(message)) return;
            SharedPreferences pref = QuizEnvironment.getInstance().getModel().getPref();
            if(pref.getBoolean(prefKey, false) == false) {
                AlertDialog.Builder builder = new AlertDialog.Builder(aContext);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.qk_ok, null);
                builder.show();
                SharedPreferences.Editor prefEditor = pref.edit();
                prefEditor.putBoolean(prefKey, true);
                prefEditor.apply();
            }

        }
    }

    /**
     * Index 0 holds a full-width zero rather than a kanji, and toKanjiNumber reaches it only for
     * the number 0.
     */
    public static final String kanjiDigits[] = {"０", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
}
