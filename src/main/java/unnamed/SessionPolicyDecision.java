/*
 * Value holder for a status, an optional token and an optional invalidation, with equals, hashCode
 * and toString over all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionPolicyDecision {
    public SessionInvalidation invalidation;
    public OperationLock token;
    public ResultStatus status;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if(other instanceof SessionPolicyDecision) {
                SessionPolicyDecision decision = (SessionPolicyDecision)other;
                // Status is compared by reference, while token and invalidation are compared with
                // equals, where null equals null.
                if(this.status == decision.status && Intrinsics.areEqual(this.token, decision.token) && Intrinsics.areEqual(this.invalidation, decision.invalidation)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // status must be non-null here, while a null token or invalidation counts as 0. A status
        // hash of 5 with both null gives (5*31+0)*31+0 = 4805.
        int i = this.status.hashCode() * 31;
        OperationLock token = this.token;
        int i1 = (i + (token == null ? 0:token.hashCode())) * 31;
        SessionInvalidation inv = this.invalidation;
        return i1 + (inv == null ? 0:inv.hashCode());
    }

    @Override
    public final String toString() {
        return "SessionPolicyDecision(status=" + this.status + ", token=" + this.token + ", invalidation=" + this.invalidation + ")";
    }
}
