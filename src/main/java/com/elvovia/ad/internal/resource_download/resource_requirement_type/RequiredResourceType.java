/*
 * Marks a resource as required by returning the REQUIRED requirement code.
 */
package com.elvovia.ad.internal.resource_download.resource_requirement_type;

public final class RequiredResourceType implements ResourceRequirementType {
    @Override
    public int getCode() {
        return ResourceRequirementCode.REQUIRED;
    }
}
