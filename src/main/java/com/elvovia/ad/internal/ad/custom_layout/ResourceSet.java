package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.ad.AdResource;
import java.util.List;

/**
 * Holds a list of resources, a loop flag and an index, with the list kept by reference.
 */
public final class ResourceSet {
    public final boolean loop;
    public final List<AdResource> resources;
    /**
     * The index is not checked against the list size.
     */
    public final int index;

    public ResourceSet(boolean _loop, List<AdResource> _resources, int _index) {
        loop = _loop;
        resources = _resources;
        index = _index;
    }
}
