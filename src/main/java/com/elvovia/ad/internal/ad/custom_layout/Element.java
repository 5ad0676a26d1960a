/*
 * Describes one layout element as a plain bundle of eight parts: its type, text style, resource,
 * anchor, format settings, resource set, click URLs and actions. The constructor does no checks,
 * so any part may be null. Which parts a given type uses is decided by the code that reads
 * Element.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.ad.AdResource;
import com.elvovia.ad.internal.ad.format_config.FormatSettings;

public final class Element {
    public final ElementType type;
    public final TextStyle style;
    public final AdResource resource;
    public final Anchor anchor;
    public final FormatSettings format;
    public final ResourceSet resourceSet;
    public final ClickUrls clickUrls;
    public final ElementActions actions;

    public Element(ElementType _type,
                   TextStyle _style,
                   AdResource _resource,
                   Anchor _anchor,
                   FormatSettings _format,
                   ResourceSet _resourceSet,
                   ClickUrls _clickUrls,
                   ElementActions _actions) {
        type = _type;
        style = _style;
        resource = _resource;
        anchor = _anchor;
        format = _format;
        resourceSet = _resourceSet;
        clickUrls = _clickUrls;
        actions = _actions;
    }
}
