package unnamed;

import java.util.List;

/** The nullability a default annotation imposes and the positions (ac) it applies to. */
public record QualifierSettings(NullabilityQualifier qualifier, List targets, boolean definitelyNotNull) {
    // Without the flag, only a not-null qualifier is definitely not null.
    public QualifierSettings(NullabilityQualifier qualifier, List targets) {
        this(qualifier, targets, qualifier.level() == NullabilityLevel.NOT_NULL);
    }
}
