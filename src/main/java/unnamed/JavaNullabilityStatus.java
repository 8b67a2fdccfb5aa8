/*
 * Immutable value that holds a report level in force before a version, the version since which it
 * applies, and the report level in force after it. Equality, hashing and toString all use these
 * three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class JavaNullabilityStatus {

    /**
     * The mask 6 has bit 2 set (6 & 2 = 2), so DEFAULT gets since-version 1.0.0 and STRICT as both
     * its before and after level.
     */
    public static final JavaNullabilityStatus DEFAULT = new JavaNullabilityStatus(ReportLevel.STRICT, 6);

    public final ReportLevel reportLevelBefore;

    public final SemanticVersion sinceVersion;

    // Bit 2 of the mask selects the default since-version 1.0.0
    public JavaNullabilityStatus(ReportLevel reportLevel, int i) {
        // The one reportLevel fills both the before and after slots; a mask without bit 2, such as
        // 4, leaves sinceVersion null.
        this(reportLevel, (i & 2) != 0 ? new SemanticVersion(1, 0, 0) : null, reportLevel);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JavaNullabilityStatus)) {
            return false;
        }
        JavaNullabilityStatus javaNullabilityStatus = (JavaNullabilityStatus) other;
        if (this.reportLevelBefore != javaNullabilityStatus.reportLevelBefore) {
            return false;
        }
        // Intrinsics.areEqual treats two null versions as equal and a null version as unequal to a
        // non-null one.
        return Intrinsics.areEqual(this.sinceVersion, javaNullabilityStatus.sinceVersion) && this.reportLevelAfter == javaNullabilityStatus.reportLevelAfter;
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.reportLevelBefore.hashCode() * 31;
        SemanticVersion semanticVersion = this.sinceVersion;
        // Hashes as (before * 31 + version) * 31 + after, where a null sinceVersion adds 0 and a
        // non-null one adds its version field.
        return this.reportLevelAfter.hashCode() + ((iHashCode + (semanticVersion == null ? 0 : semanticVersion.version)) * 31);
    }

    @Override
    public final String toString() {
        return "JavaNullabilityAnnotationsStatus(reportLevelBefore=" + this.reportLevelBefore + ", sinceVersion=" + this.sinceVersion + ", reportLevelAfter=" + this.reportLevelAfter + ")";
    }

    public final ReportLevel reportLevelAfter;

    public JavaNullabilityStatus(ReportLevel reportLevelBefore, SemanticVersion semanticVersion, ReportLevel reportLevelAfter) {
        this.reportLevelBefore = reportLevelBefore;
        this.sinceVersion = semanticVersion;
        this.reportLevelAfter = reportLevelAfter;
    }
}
