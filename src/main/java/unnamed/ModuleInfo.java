package unnamed;

import java.util.Map;

/** A module's classes by QualifiedName. */
public record ModuleInfo(Map classes) {
}
