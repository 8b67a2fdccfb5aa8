package unnamed;

import java.util.List;

/** A class of a module, which is also the constructor of its types. */
public final class ClassInfo {
    public final List parameters;
    public final List supertypes;

    /** parameters: TypeParameters; supertypes: the FlatTypes the class extends. */
    public ClassInfo(List parameters, List supertypes) {
        this.parameters = parameters;
        this.supertypes = supertypes;
    }

    public ClassInfo getTypeConstructor() {
        return this;
    }

    public List getParameters() {
        return parameters;
    }
}
