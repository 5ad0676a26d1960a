// Stand-in for a type of the Five SDK's internals (the codes that the resource requirement types of
// src/main/java/com/elvovia/ad/internal return; those SDK internals are built but called by nothing).
package com.elvovia.ad.internal.resource_download.resource_requirement_type;

public final class ResourceRequirementCode {
    public static final int REQUIRED = 0;
    public static final int OPTIONAL = 1;
    public static final int CONDITIONAL = 2;
    public static final int DEFERRED = 3;
    public static final int MANUAL = 4;

    private ResourceRequirementCode() {}
}
