/*
 * Checks nine codec singletons. Each entry point throws NullPointerException when both arguments
 * are null, and ClassCastException when only one of them is set. The calls add exactly nine
 * entries to the shared RegistrationUtils.registered list, and the test checks the contents of
 * three of them.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CodecRegistrationsTest {
    @Test
    fun codecsRegisterOnceWhenLoadedAndTheirEncodeFails() {
        // The registry is global and may already hold entries, so only entries added after this
        // count are checked.
        val before = RegistrationUtils.registered.size
        val encoders = listOf<(Any?, Any?) -> Unit>(ClassRegistration.INSTANCE::register, EnumRegistration.INSTANCE::register,
            FieldRegistration.INSTANCE::register, FieldTypeRegistrar.INSTANCE::accept, ConversionGuard.INSTANCE::apply,
            NoOpCodec.INSTANCE::encode, ThrowingConsumer.INSTANCE::accept, ThrowingHandler.INSTANCE::accept, ObjectValidator.INSTANCE::register)
        for (encode in encoders) {
            assertThrows(NullPointerException::class.java) { encode(null, null) }
            assertThrows(ClassCastException::class.java) { encode(null, "target") }
            assertThrows(ClassCastException::class.java) { encode("value", null) }
        }
        // Any of a codec's four names reaches the one it overrides.
        assertThrows(ClassCastException::class.java) { ConversionGuard.INSTANCE.register("value", null) }
        val registered = RegistrationUtils.registered.drop(before)
        assertEquals(9, registered.size)
        // The third new entry pairs FieldConfiguredClass with FieldRuleFactory(1).
        assertEquals(FieldConfiguredClass::class.java to FieldRuleFactory(1), registered[2])
        assertEquals(RegisteredComponent::class.java to ComponentFactory(1), registered[6])
        // The eighth entry nests a class-to-factory pair together with the count 2.
        assertEquals(ConfiguredEnum::class.java to ((ConfiguredEnum::class.java to EnumRuleFactory(1)) to 2), registered[7])
    }
}
