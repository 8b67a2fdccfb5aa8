/*
 * Registers a nested binding for FieldConfiguredClass once, when the class loads. It also serves
 * as a pair consumer whose accept never returns normally.
 */
package unnamed;

public final class FieldTypeRegistrar implements PairConsumer {
    public static final FieldTypeRegistrar INSTANCE = new FieldTypeRegistrar();

    static {  // static init function
        Class<FieldConfiguredClass> type = FieldConfiguredClass.class;
        Class<FieldConfiguredClass> inner = FieldConfiguredClass.class;
        FieldRuleFactory rule1 = new FieldRuleFactory(1);


        // Built inside out: rule1 is bound to the type, tagged 2, bound to inner, tagged 3, bound
        // to the type again, then registered.
        RegistrationUtils.register(
                RegistrationUtils.bind(
                        type,
                        RegistrationUtils.tagged(
                                RegistrationUtils.bind(
                                        inner,
                                        RegistrationUtils.tagged(
                                                RegistrationUtils.bind(
                                                        type,
                                                        rule1),
                                                2)),
                                3)));

    }

    @Override
    public final void accept(Object registrar, Object target) {
        // With a null registrar, accept throws ClassCastException when target is not a
        // RegistrarTarget, and otherwise NullPointerException from throw null. A non-null
        // registrar always gets ClassCastException.
        if (registrar == null) {
            // the cast only checks the target's type
            RegistrarTarget checked = (RegistrarTarget) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
