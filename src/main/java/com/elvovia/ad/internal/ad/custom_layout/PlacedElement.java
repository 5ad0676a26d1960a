package com.elvovia.ad.internal.ad.custom_layout;

/**
 * Places an Element at four edge coordinates with a z-order and a DisplayRule.
 */
public final class PlacedElement {
    public final Element element;
    public final int left, top, right, bottom, zOrder;
    public final DisplayRule displayRule;

    /**
     * The edge values are not checked, so left may exceed right.
     */
    public PlacedElement(Element _element, int _left, int _top, int _right, int _bottom,
                         int _zOrder, DisplayRule _displayRule) {
        element = _element;
        left = _left;
        top = _top;
        right = _right;
        bottom = _bottom;
        zOrder = _zOrder;
        displayRule = _displayRule;
    }
}
