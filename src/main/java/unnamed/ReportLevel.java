package unnamed;

/** How a nullability annotation's violations are reported. */
public enum ReportLevel {
    IGNORE, WARN, STRICT
}
