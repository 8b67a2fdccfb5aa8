package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Static tables that map annotation names to the nullability they impose and the positions it
 * applies to.
 */
public abstract class NullabilityAnnotations {

    public static final List defaultTargets;

    public static final Map defaultQualifiers;

    public static final LinkedHashMap qualifiersByAnnotation;

    public static final List typeUseTargets;

    static {
        ac[] acs = new ac[5];
        ac typeParameterBounds = ac.TYPE_PARAMETER_BOUNDS;
        ac typeUse = ac.TYPE_USE;
        acs[0] = ac.FIELD;
        acs[1] = ac.METHOD_RETURN_TYPE;
        // typeUseTargets below holds only VALUE_PARAMETER.
        ac valueParameter = acs[2] = ac.VALUE_PARAMETER;
        acs[3] = typeParameterBounds;
        acs[4] = typeUse;
        defaultTargets = ArraysKt.asList(acs);
        typeUseTargets = CollectionsKt.listOf(valueParameter);
        // NAME_A and NAME_B pass an explicit false; NAME_C uses the two-argument constructor.
        defaultQualifiers = MapsKt.mapOf(
                new Pair<>(JspecifyNames.NAME_A, new QualifierSettings(new NullabilityQualifier(NullabilityLevel.NOT_NULL), defaultTargets, false)),
                new Pair<>(JspecifyNames.NAME_B, new QualifierSettings(new NullabilityQualifier(NullabilityLevel.NOT_NULL), defaultTargets, false)),
                new Pair<>(JspecifyNames.NAME_C, new QualifierSettings(new NullabilityQualifier(NullabilityLevel.FORCE_FLEXIBILITY), defaultTargets))
        );
        // Extends the defaults with NAME_H and NAME_I, which apply only to value parameters.
        qualifiersByAnnotation = (LinkedHashMap) MapsKt.plus(
                NullabilityAnnotations.defaultQualifiers,
                MapsKt.mapOf(
                        new Pair<>(JspecifyNames.NAME_H, new QualifierSettings(new NullabilityQualifier(NullabilityLevel.NOT_NULL), NullabilityAnnotations.typeUseTargets)),
                        new Pair<>(JspecifyNames.NAME_I, new QualifierSettings(new NullabilityQualifier(NullabilityLevel.NULLABLE), NullabilityAnnotations.typeUseTargets))
                )
        );
    }
}
