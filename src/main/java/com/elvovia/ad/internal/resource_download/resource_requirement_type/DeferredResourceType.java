/*
 * Marks a resource as deferred by returning the DEFERRED requirement code.
 */
package com.elvovia.ad.internal.resource_download.resource_requirement_type;

public final class DeferredResourceType implements ResourceRequirementType {
    @Override
    public int getCode() {
        return ResourceRequirementCode.DEFERRED;
    }
}
