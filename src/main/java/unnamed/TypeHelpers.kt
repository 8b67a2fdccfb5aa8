package unnamed

// Helpers of the type model (TypeNode, FlatType, ClassInfo ...) that the reflection checks call.

object ReflectNames {
    @JvmField
    val kPropertyStar = QualifiedName("kotlin.reflect.KProperty")
}

object ReflectClassIds {
    @JvmField
    val kProperty = ReflectNames.kPropertyStar
}

object ParameterHelpers {
    @JvmStatic
    fun declaresDefaultValue(parameter: ValueParameter): Boolean = parameter.declaresDefaultValue
}

object ModuleLookup {
    @JvmStatic
    fun moduleOf(declaration: VariableDeclaration): ModuleInfo = declaration.module
}

object ClassLookup {
    /** The module's class of that name, or null. */
    @JvmStatic
    fun findClass(module: ModuleInfo, name: QualifiedName): ClassInfo? = module.classes[name] as ClassInfo?
}

object AnnotationDefaults {
    @JvmField
    val EMPTY: AnnotationSet = AnnotationList(emptyList<Any>())
}

object AttributeSets {
    @JvmStatic
    fun withAnnotations(attributes: AttributeSet, annotations: AnnotationSet): AttributeSet =
        if (attributes.annotations === annotations) attributes else AttributeSet(annotations)
}

object TypeBuilders {
    @JvmStatic
    fun flatType(attributes: AttributeSet, constructor: ClassInfo, arguments: List<*>, nullable: Boolean) = FlatType(attributes, constructor, arguments, nullable)

    @JvmStatic
    fun bounded(lower: FlatType, upper: FlatType): TypeNode = if (lower === upper) lower else BoundedType(lower, upper)
}

object TypeFactory {
    /** The non-null type of the class with these arguments. */
    @JvmStatic
    fun create(attributes: TypeAttributes, type: ClassInfo, arguments: List<*>): ConcreteType = TypeBuilders.flatType(attributes, type.typeConstructor, arguments, false)
}

object TypeNullability {
    /** The type, nullable or not; a bounded type changes both bounds. */
    @JvmStatic
    fun withNullability(type: TypeRef, nullable: Boolean): ResolvedType {
        fun FlatType.with() = if (markedNullable == nullable) this else TypeBuilders.flatType(attributes, typeConstructor, arguments, nullable)
        return when (val node = (type as TypeNode).unwrap()) {
            is BoundedType -> TypeBuilders.bounded(node.lower.with(), node.upper.with())
            else -> (node as FlatType).with()
        }
    }
}

class SubtypeChecker {
    /**
     * Whether sub is the type sup (its upper bound if bounded) or extends it: same class, or a
     * supertype that is. Each argument of sup must be a star or equal sub's.
     */
    fun isSubtype(sub: ConcreteType, sup: ResolvedType): Boolean {
        val type = sub as FlatType
        val target = (sup as TypeNode).unwrap().let { if (it is BoundedType) it.upper else it as FlatType }
        if (type.markedNullable && !target.markedNullable) return false
        if (type.typeConstructor !== target.typeConstructor) return type.typeConstructor.supertypes.any { isSubtype(it as FlatType, target) }
        return target.arguments.withIndex().all { (i, argument) -> argument is StarArgument || argument == type.arguments[i] }
    }

    companion object {
        @JvmField
        val instance = SubtypeChecker()
    }
}

object CheckMessages {
    @JvmStatic
    fun describe(check: DescriptorCheck, function: FunctionSignature): String? = if (check.isApplicable(function)) null else check.description
}
