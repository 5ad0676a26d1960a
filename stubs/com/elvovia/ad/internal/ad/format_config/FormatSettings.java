// Stand-in for a type of the Five SDK's internals that src/main/java/com/elvovia/ad/internal names only as a type
// (those SDK internals are built but called by nothing); no member is used.
package com.elvovia.ad.internal.ad.format_config;

public final class FormatSettings {
}
