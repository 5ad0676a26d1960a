/*
 * Holds a single AnchorPoint, stored as given.
 */
package com.elvovia.ad.internal.ad.custom_layout;

public final class Anchor {
    public final AnchorPoint origin;

    public Anchor(AnchorPoint _origin) {
        origin = _origin;
    }
}
