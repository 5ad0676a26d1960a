/*
 * Marks a resource as manual by returning the MANUAL requirement code.
 */
package com.elvovia.ad.internal.resource_download.resource_requirement_type;

public final class ManualResourceType implements ResourceRequirementType {
    @Override
    public int getCode() {
        return ResourceRequirementCode.MANUAL;
    }
}
