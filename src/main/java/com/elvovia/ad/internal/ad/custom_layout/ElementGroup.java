package com.elvovia.ad.internal.ad.custom_layout;

import java.util.List;

/**
 * Sizes a group of placed elements and lists its triggers; both lists are kept as the same
 * references, not copies.
 */
public final class ElementGroup {
    public final int width;
    public final int height;
    public final List<PlacedElement> elements;
    public final List<ElementEvents> triggers;

    public ElementGroup(int _width, int _height,
                        List<PlacedElement> _elements,
                        List<ElementEvents> _triggers) {
        width = _width;
        height = _height;
        elements = _elements;
        triggers = _triggers;
    }
}
