/*
 * Builds static tables that map nullness-default annotation names to the qualifier each one
 * applies and the positions it covers. The static block first fills the target lists, then builds
 * the three JSpecify entries from them, and last adds two entries for parameters only. Each field
 * is read by a later step, so the assignments must keep this order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class NullabilityAnnotations {

    /**
     * Five positions in declaration order: field, method return type, value parameter, type
     * parameter bounds and type use.
     */
    public static final List defaultTargets;

    /**
     * Keyed by annotation name. The value carries the nullness level, the positions it covers and,
     * for NullMarked, an explicit false flag.
     */
    public static final Map defaultQualifiers;

    /**
     * Iterates in insertion order, the defaults first, then the two parameter entries. A key in
     * both maps would take the second map's value.
     */
    public static final LinkedHashMap qualifiersByAnnotation;

    /**
     * Holds only VALUE_PARAMETER, so the two parameter-default annotations never affect fields or
     * return types.
     */
    public static final List valueParameterTargets;

    static {
        AnnotationQualifierApplicabilityType[] acs = new AnnotationQualifierApplicabilityType[5];
        AnnotationQualifierApplicabilityType typeParameterBounds = AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS;
        AnnotationQualifierApplicabilityType typeUse = AnnotationQualifierApplicabilityType.TYPE_USE;
        acs[0] = AnnotationQualifierApplicabilityType.FIELD;
        acs[1] = AnnotationQualifierApplicabilityType.METHOD_RETURN_TYPE;
        // The chained assignment stores VALUE_PARAMETER in the array and also keeps it for the
        // single-element list built below.
        AnnotationQualifierApplicabilityType valueParameter = acs[2] = AnnotationQualifierApplicabilityType.VALUE_PARAMETER;
        acs[3] = typeParameterBounds;
        acs[4] = typeUse;
        defaultTargets = ArraysKt.asList(acs);
        valueParameterTargets = CollectionsKt.listOf(valueParameter);
        // The two NullMarked names pass an explicit false; NullUnmarked uses the two-argument
        // constructor.
        defaultQualifiers = MapsKt.mapOf(
                new Pair<>(JspecifyNames.JSPECIFY_OLD_NULL_MARKED, new QualifierSettings(new NullabilityQualifier(NullabilityLevel.NOT_NULL), defaultTargets, false)),
                new Pair<>(JspecifyNames.JSPECIFY_NULL_MARKED, new QualifierSettings(new NullabilityQualifier(NullabilityLevel.NOT_NULL), defaultTargets, false)),
                new Pair<>(JspecifyNames.JSPECIFY_NULL_UNMARKED, new QualifierSettings(new NullabilityQualifier(NullabilityLevel.FORCE_FLEXIBILITY), defaultTargets))
        );
        // Extends the defaults with javax's ParametersAreNonnullByDefault and
        // ParametersAreNullableByDefault, which apply only to value parameters.
        qualifiersByAnnotation = (LinkedHashMap) MapsKt.plus(
                NullabilityAnnotations.defaultQualifiers,
                MapsKt.mapOf(
                        new Pair<>(JspecifyNames.PARAMETERS_ARE_NONNULL_BY_DEFAULT, new QualifierSettings(new NullabilityQualifier(NullabilityLevel.NOT_NULL), NullabilityAnnotations.valueParameterTargets)),
                        new Pair<>(JspecifyNames.PARAMETERS_ARE_NULLABLE_BY_DEFAULT, new QualifierSettings(new NullabilityQualifier(NullabilityLevel.NULLABLE), NullabilityAnnotations.valueParameterTargets))
                )
        );
    }
}
