/*
 * Runs as a no-argument Kotlin function returning Unit. Mode 0 wraps a weak reference to the owner
 * in a TaggedAction, adds it to the shared REGISTRATIONS set and stores it in owner.registration.
 * Other modes remove whatever owner.registration holds.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Adds (mode 0) or removes (any other mode) the owner's weakly referenced registration.
 */
public final class WeakRegistrationTask implements Function0 {

    public final int mode;
    public final RegistrationOwner owner;

    public WeakRegistrationTask(RegistrationOwner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        RegistrationOwner owner = this.owner;
        switch (mode) {
            case 0:
                // The weak reference keeps the shared set from holding the owner alive.
                WeakReference weakReference = new WeakReference<>(owner);
                TaggedAction action = new TaggedAction(16, weakReference);
                LinkedHashSet registrations = RegistrationOwner.REGISTRATIONS;
                // Each call makes a new action, so two mode-0 calls leave two entries while
                // owner.registration points only to the second.
                registrations.add(action);
                owner.registration = action;
                return Unit.INSTANCE;
            default:
                LinkedHashSet registrations2 = RegistrationOwner.REGISTRATIONS;
                TaggedAction registered = owner.registration;
                TypeIntrinsics.asMutableCollection(registrations2);
                // Removal goes by the stored action itself, so only the most recently stored entry
                // for this owner is removed.
                registrations2.remove(registered);
                return Unit.INSTANCE;
        }
    }
}
