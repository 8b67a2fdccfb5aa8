/*
 * Tests reflection metadata tables: Java nullability status, annotation qualifier defaults,
 * variance and primitive mappings, function checks for varargs and KProperty parameters, and type
 * substitution. The fixture builds a tiny type world with three pieces. any is a class with no
 * parameters or supertypes. kProperty is a one-parameter class whose supertype is any. module
 * resolves the KProperty class id to kProperty. Helpers wrap a ClassInfo into a FlatType, turn
 * types into ValueParameters bound to that module, and build function signatures from parameter
 * lists. Each check therefore gets a small, explicit input.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ReflectionTablesTest {
    private val parameter = TypeParameter("V")
    private val any = ClassInfo(listOf<Any>(), listOf<Any>())
    private val anyType = type(any)
    /**
     * One type parameter, with any as its only supertype; the property checker compares second
     * parameters against this class.
     */
    private val kProperty = ClassInfo(listOf(parameter), listOf(anyType))
    /**
     * Resolves the KProperty class id to the fixture; one test passes an empty module instead, to
     * see the lookup fail.
     */
    private val module = ModuleInfo(mapOf(ReflectClassIds.kProperty to kProperty))

    /**
     * Wraps a class with empty attributes, the given arguments and nullability.
     */
    private fun type(c: ClassInfo, vararg args: Any, nullable: Boolean = false) = FlatType(TypeAttributes.empty, c, args.toList(), nullable)

    /**
     * A parameter defaults to the fixture module, with no vararg type and no default value.
     */
    private fun param(type: TypeRef, vararg: TypeRef? = null, default: Boolean = false, module: ModuleInfo = this.module) = ValueParameter(module, type, vararg, default)

    /**
     * The signature returns the given parameters each time it is asked for them.
     */
    private fun fn(vararg parameters: ValueParameter) = FunctionSignature { parameters.toList() }

    @Test
    fun nullabilityStatusAndAnnotationTables() {
        val status = JavaNullabilityStatus.DEFAULT
        // DEFAULT reports STRICT on both sides with 1.0.0 as the since-version.
        assertEquals("JavaNullabilityAnnotationsStatus(reportLevelBefore=STRICT, sinceVersion=1.0.0, reportLevelAfter=STRICT)", status.toString())
        val explicit = JavaNullabilityStatus(ReportLevel.STRICT, SemanticVersion(1, 0, 0), ReportLevel.STRICT)
        // The explicit form equals DEFAULT and has the same hash, so equality is by value.
        assertEquals(explicit, status)
        assertEquals(explicit.hashCode(), status.hashCode())
        // The two-argument form with 0 leaves sinceVersion null.
        assertNull(JavaNullabilityStatus(ReportLevel.WARN, 0).sinceVersion)
        // It therefore differs from DEFAULT, whose sinceVersion is 1.0.0.
        assertNotEquals(status, JavaNullabilityStatus(ReportLevel.STRICT, 0))

        val targets = listOf(AnnotationQualifierApplicabilityType.FIELD, AnnotationQualifierApplicabilityType.METHOD_RETURN_TYPE, AnnotationQualifierApplicabilityType.VALUE_PARAMETER, AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS, AnnotationQualifierApplicabilityType.TYPE_USE)
        // Default targets are these five applicability types, in this order.
        assertEquals(targets, NullabilityAnnotations.defaultTargets)
        val byName = NullabilityAnnotations.qualifiersByAnnotation
        // Keys come out in this order, so the map keeps insertion order.
        assertEquals(listOf(JspecifyNames.JSPECIFY_OLD_NULL_MARKED, JspecifyNames.JSPECIFY_NULL_MARKED, JspecifyNames.JSPECIFY_NULL_UNMARKED, JspecifyNames.PARAMETERS_ARE_NONNULL_BY_DEFAULT, JspecifyNames.PARAMETERS_ARE_NULLABLE_BY_DEFAULT), byName.keys.toList())
        // NullMarked under this qualified name maps to not-null over all default targets, with the
        // flag false.
        assertEquals(QualifierSettings(NullabilityQualifier(NullabilityLevel.NOT_NULL), targets, false), byName[QualifiedName("org.jspecify.annotations.NullMarked")])
        // NullUnmarked forces flexibility over the same targets.
        assertEquals(QualifierSettings(NullabilityQualifier(NullabilityLevel.FORCE_FLEXIBILITY), targets, false), NullabilityAnnotations.defaultQualifiers[JspecifyNames.JSPECIFY_NULL_UNMARKED])
        // The nonnull-parameters default applies only to value parameters and has its flag set to
        // true.
        assertEquals(QualifierSettings(NullabilityQualifier(NullabilityLevel.NOT_NULL), listOf(AnnotationQualifierApplicabilityType.VALUE_PARAMETER), true), byName[JspecifyNames.PARAMETERS_ARE_NONNULL_BY_DEFAULT])
        // The nullable-parameters default also covers only value parameters, with the flag false.
        assertEquals(QualifierSettings(NullabilityQualifier(NullabilityLevel.NULLABLE), listOf(AnnotationQualifierApplicabilityType.VALUE_PARAMETER), false), byName[JspecifyNames.PARAMETERS_ARE_NULLABLE_BY_DEFAULT])
    }

    @Test
    fun varianceAndPrimitiveMappingsAndInvisibleFake() {
        // Projection kinds map in declaration order to invariant, in and out.
        assertEquals(listOf(TypeVariance.INV, TypeVariance.IN, TypeVariance.OUT), ProjectionKind.values().map { VarianceMapper.toVariance(it) })
        // Each primitive kind's ordinal maps to its position plus 1.
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 8), PrimitiveKind.values().map { PrimitiveTypeSwitchMap.`$SwitchMap$unnamed$PrimitiveKind`[it.ordinal] })
        assertEquals("invisible_fake", InvisibleFake.INVISIBLE_FAKE.name)
        // Its name is "invisible_fake" and it is not public API.
        assertFalse(InvisibleFake.INVISIBLE_FAKE.isPublicAPI)
    }

    @Test
    fun varargDefaultAndKPropertyChecks() {
        val noVarargs = FunctionChecker.varargChecker
        // A signature with no parameters passes the vararg check.
        assertTrue(noVarargs.isApplicable(fn()))
        // render returns null when the check passes and a message when it fails.
        assertNull(noVarargs.render(fn(param(anyType), param(anyType))))
        // A vararg type alone is enough to fail; a default value fails too, as the next line
        // shows.
        assertFalse(noVarargs.isApplicable(fn(param(anyType, vararg = anyType))))
        assertEquals("should not have varargs or parameters with default values", noVarargs.render(fn(param(anyType), param(anyType, default = true))))

        val property = FunctionChecker.propertyParamChecker
        val star = type(kProperty, StarArgument(parameter))
        // Accepted second parameters: KProperty<*>, its nullable form, the supertype any, nullable
        // any and a bounded type from any to any?.
        for (second in listOf(star, type(kProperty, StarArgument(parameter), nullable = true), anyType, type(any, nullable = true), BoundedType(anyType, type(any, nullable = true)))) {
            assertNull(property.render(fn(param(anyType), param(second))))
        }
        // Rejected: KProperty with a concrete argument instead of a star, and an unrelated class
        // that only has any as its supertype.
        for (second in listOf(type(kProperty, anyType), type(ClassInfo(listOf<Any>(), listOf(anyType))))) {
            assertEquals("second parameter must be of type KProperty<*> or its supertype", property.render(fn(param(anyType), param(second))))
        }
        // With a module that cannot resolve KProperty, even the star form is not applicable.
        assertFalse(property.isApplicable(fn(param(anyType), param(star, module = ModuleInfo(mapOf<Any, Any>())))))
        // With a single parameter, reading the second throws IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException::class.java) { property.isApplicable(fn(param(star))) }
    }

    @Test
    fun typeSubstitutionOfArgumentsAndAnnotations() {
        val annotations = AnnotationList(listOf("Ann"))
        val attributes = AttributeSet(annotations)
        val plain = FlatType(attributes, kProperty, listOf<Any>(), false)
        val args = listOf(anyType)
        // Empty arguments together with the same attributes return the very same instance.
        assertSame(plain, TypeSubstitutions.replaceArgs(plain, listOf<Any>(), attributes))
        // Passing null for both replacements returns the type unchanged.
        assertSame(plain, TypeSubstitutions.replaceOrKeep(plain, null, null, 3))
        // Changing only the attributes gives a type that carries the empty attributes.
        assertSame(TypeAttributes.empty, TypeSubstitutions.replaceArgs(plain, listOf<Any>(), TypeAttributes.empty).attributes)

        // Substituting arguments with null annotations keeps the original annotations and
        // constructor.
        val withArgs = TypeSubstitutions.substituteType(plain, args, null, 2) as FlatType
        assertEquals(args, withArgs.arguments)
        assertSame(annotations, withArgs.annotations)
        assertSame(kProperty, withArgs.constructor)
        // An empty annotation list is replaced by the shared AnnotationDefaults.EMPTY.
        val unannotated = TypeSubstitutions.substituteType(plain, listOf<Any>(), AnnotationList(listOf<Any>()), 0)
        assertSame(AnnotationDefaults.EMPTY, unannotated.annotations)
        assertEquals(listOf<Any>(), unannotated.arguments)

        // Both bounds receive the new arguments, and the upper bound stays nullable.
        val bounded = BoundedType(plain, FlatType(attributes, kProperty, listOf<Any>(), true))
        val replaced = TypeSubstitutions.substituteType(bounded, args, null, 2) as BoundedType
        assertEquals(listOf(args, args), listOf(replaced.lower.arguments, replaced.upper.arguments))
        assertTrue(replaced.upper.isMarkedNullable)

        // A placeholder keeps its format arguments when its type arguments are replaced.
        val placeholder = PlaceholderType(any, "scope", "kind", listOf<Any>(), true, arrayOf("x"))
        val replacedPlaceholder = TypeSubstitutions.replaceArgs(placeholder, args, attributes) as PlaceholderType
        assertEquals(args, replacedPlaceholder.arguments)
        assertEquals(listOf("x"), replacedPlaceholder.formatArgs.toList())

        // asSimpleType returns a flat type unchanged and rejects a bounded type with a message
        // that quotes it.
        assertSame(plain, TypeSubstitutions.asSimpleType(plain))
        val failure = assertThrows(IllegalStateException::class.java) { TypeSubstitutions.asSimpleType(bounded) }
        assertEquals("This is should be simple type: $bounded", failure.message)
    }
}
