package unnamed;

/** The positions in a Java declaration that a default nullability annotation applies to. */
public enum AnnotationQualifierApplicabilityType {
    METHOD_RETURN_TYPE, VALUE_PARAMETER, FIELD, TYPE_USE, TYPE_PARAMETER_BOUNDS
}
