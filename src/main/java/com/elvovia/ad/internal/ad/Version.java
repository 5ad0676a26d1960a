/*
 * Holds an immutable three-part version with value semantics. equals compares major, minor and
 * patch one by one, and hashCode folds the same three fields, so equal versions always hash alike
 * and can serve as map or set keys.
 */
package com.elvovia.ad.internal.ad;

public final class Version {
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    // Joins the three parts with dashes, e.g. "1-2-3".
    public final String toDisplayString() {
        return this.major + "-" + this.minor + "-" + this.patch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class test rejects null and foreign types before the cast, so the cast below
        // cannot throw.
        if (obj == null || obj.getClass() != Version.class) {
            return false;
        }
        Version rhs = (Version)obj;
        if (this.major != rhs.major) {
            return false;
        }
        if (this.minor != rhs.minor) {
            return false;
        }
        if (this.patch != rhs.patch) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the parts with multiplier 31, e.g. 1, 2, 3 gives (1*31+2)*31+3 = 1026. Large parts
        // simply wrap around in int arithmetic.
        int code = major;
        code = 31 * code + minor;
        code = 31 * code + patch;
        return code;
    }
}
