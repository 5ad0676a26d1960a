package com.elvovia.ad.internal.ad.custom_layout;

/**
 * Text content plus its display settings. Alignment and enabled default to CENTER and true when
 * null, while the font size and line count stay null when absent.
 */
public final class TextStyle {
    private static final Alignment DEFAULT_ALIGNMENT = Alignment.CENTER;
    public final String text;
    public final String fontFamily;
    public final String fontColor;
    public final Alignment alignment;
    public final boolean enabled;
    public final Integer fontSize;
    public final Integer lineCount;

    /**
     * Boxed Boolean and Integer parameters let a caller pass null to mean "not given".
     */
    public TextStyle(String _text,
                     String _fontFamily, String _fontColor,
                     Alignment _alignment, Boolean _enabled,
                     Integer _fontSize, Integer _lineCount) {
        text = _text;
        fontFamily = _fontFamily;
        fontColor = _fontColor;
        if (_alignment != null) {
            alignment = _alignment;
        } else {
            alignment = DEFAULT_ALIGNMENT;
        }
        // Checking for null first avoids the NullPointerException that unboxing null into the
        // primitive field would cause.
        if (_enabled != null) {
            enabled = _enabled;
        } else {
            enabled = true;
        }
        fontSize = _fontSize;
        lineCount = _lineCount;
    }
}
