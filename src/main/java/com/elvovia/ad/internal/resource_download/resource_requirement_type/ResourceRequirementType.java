/*
 * Gives each resource requirement kind a single int code through getCode.
 */
package com.elvovia.ad.internal.resource_download.resource_requirement_type;

public interface ResourceRequirementType {
    public int getCode();
}
