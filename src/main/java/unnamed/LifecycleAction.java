/*
 * Runs one action on a wallet module, picked by a fixed kind. Kind 0 returns the current activity,
 * kind 1 marks the session closed and locks, and kind 2 reopens the session. Kind 3 wires storage,
 * biometric unlock and two application listeners onto the owner, and any other kind tears that
 * down. Teardown unregisters the listeners that setup stored in the owner's fields and then clears
 * those fields, so it depends on state left by setup.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one action on the owner, chosen by kind. Kind 0 is also passed to BiometricUnlock as the
 * supplier of the activity that shows the prompt.
 */
public final class LifecycleAction implements Function0 {
    /**
     * Set once in the constructor; it picks the branch that invoke runs on every call, and any
     * value outside 0 to 3 runs teardown.
     */
    public final int kind;
    public final D9WalletModule owner;

    public LifecycleAction(D9WalletModule walletModule, int i) {
        this.kind = i;
        this.owner = walletModule;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Application application;
        switch (this.kind) {
            case 0:
                return this.owner.getAppContext().getCurrentActivity();
            // The flag is set before the lock request, so code that reads sessionClosed during the
            // lock already sees the session as closed.
            case 1:
                this.owner.sessionClosed = true;
                this.owner.requestLock(LockReason.LIFECYCLE_DESTROY, null);
                return Unit.INSTANCE;
            case 2:
                this.owner.sessionClosed = false;
                return Unit.INSTANCE;
            case 3:
                D9WalletModule owner = this.owner;
                Context context = owner.getAppContext().getReactContext();
                Context applicationContext = context != null ? context.getApplicationContext() : null;
                // Setup needs the application context to be an Application. Otherwise it reports
                // "storage_failure", leaving the handles unset.
                if (context != null && applicationContext != null) {
                    if (applicationContext instanceof Application) {
                        application = (Application) applicationContext;
                    } else {
                        application = null;
                    }
                    if (application != null) {
                        owner.vaultStore = new WalletStorage(applicationContext);
                        // A new kind-0 action is passed in, so the unlock prompt finds the current
                        // activity each time it runs rather than keeping one from setup time.
                        owner.biometricUnlock = new BiometricUnlock(applicationContext, new LifecycleAction(owner, 0));
                        ComponentCallbacksListener componentCallbacksListener = new ComponentCallbacksListener(owner);
                        application.registerComponentCallbacks(componentCallbacksListener);
                        // The listeners are kept on the owner only so the default branch can
                        // unregister the same instances later.
                        owner.sessionTimer = componentCallbacksListener;
                        ActivityCallbacksListener activityCallbacksListener = new ActivityCallbacksListener(1, owner);
                        application.registerActivityLifecycleCallbacks(activityCallbacksListener);
                        owner.activityWatcher = activityCallbacksListener;
                        return Unit.INSTANCE;
                    }
                }
                ErrorReporter.report("storage_failure", null);
                // On failure this returns null instead of Unit.INSTANCE, and none of the owner's
                // handles are assigned.
                return null;
            default:
                D9WalletModule owner2 = this.owner;
                // Locks before unregistering anything. Without an Application context the
                // unregister calls are skipped, but the fields are still cleared and the bridge
                // closed.
                owner2.requestLock(LockReason.LIFECYCLE_DESTROY, null);
                Context context2 = owner2.getAppContext().getReactContext();
                Context applicationContext2 = context2 != null ? context2.getApplicationContext() : null;
                if (applicationContext2 instanceof Application) {
                    application = (Application) applicationContext2;
                } else {
                    application = null;
                }
                ComponentCallbacksListener componentCallbacksListener2 = owner2.sessionTimer;
                if (componentCallbacksListener2 != null && application != null) {
                    application.unregisterComponentCallbacks(componentCallbacksListener2);
                }
                ActivityCallbacksListener activityCallbacksListener2 = owner2.activityWatcher;
                if (activityCallbacksListener2 != null && application != null) {
                    application.unregisterActivityLifecycleCallbacks(activityCallbacksListener2);
                }
                // Clearing the fields means a second teardown skips unregistering and a later
                // setup registers fresh listeners.
                owner2.activityWatcher = null;
                owner2.sessionTimer = null;
                owner2.nativeBridge.close();
                return Unit.INSTANCE;
        }
    }
}
