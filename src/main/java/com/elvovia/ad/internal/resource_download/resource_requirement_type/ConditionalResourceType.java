/*
 * Marks a resource as conditional by returning the CONDITIONAL code of ResourceRequirementCode.
 */
package com.elvovia.ad.internal.resource_download.resource_requirement_type;

public final class ConditionalResourceType implements ResourceRequirementType {
    public ConditionalResourceType(int condition) {}

    @Override
    public int getCode() {
        return ResourceRequirementCode.CONDITIONAL;
    }
}
