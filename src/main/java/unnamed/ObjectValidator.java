/*
 * Singleton Registrar whose class loading binds FieldConfiguredClass to a FieldRuleFactory of rule
 * kind 1 with order 2 and completes that binding.
 */
package unnamed;

public final class ObjectValidator implements Registrar {
    public static final ObjectValidator INSTANCE = new ObjectValidator();

    static {
        final int ruleKind = 1;
        final int order = 2;
        RegistrationUtils.complete(RegistrationUtils.bind(FieldConfiguredClass.class, RegistrationUtils.withOrder(RegistrationUtils.bind(FieldConfiguredClass.class, new FieldRuleFactory(ruleKind)), order)));
    }

    @Override
    public final void register(Object obj, Object target) {
        // A null object raises NullPointerException through throw null, and any other object
        // raises ClassCastException.
        if (obj == null) {
            RegistrarTarget registrarTarget = (RegistrarTarget) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
