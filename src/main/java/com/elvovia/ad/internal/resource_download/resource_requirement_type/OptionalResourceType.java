/*
 * Marks a resource as optional by returning the OPTIONAL requirement code.
 */
package com.elvovia.ad.internal.resource_download.resource_requirement_type;

public final class OptionalResourceType implements ResourceRequirementType {
    @Override
    public int getCode() {
        return ResourceRequirementCode.OPTIONAL;
    }
}
