/*
 * Pairs a loaded value with a ResourceStatus, so one object carries both the outcome of a call and
 * any payload it returned.
 */
package app.network;

import java.util.Objects;

public final class Resource<T> {
    public final T payload;
    public final ResourceStatus status;

    public Resource(T payload, ResourceStatus status) {
        this.payload = payload;
        this.status = status;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Resource) {
            Resource rhs = (Resource) other;
            // Status compares by identity, so only the same shared status object matches.
            return Objects.equals(this.payload, rhs.payload) && Objects.equals(this.status, rhs.status);
        }
        return false;
    }

    /**
     * Computes payload hash times 31 plus status hash, with null counting as 0; statuses hash by
     * identity because no variant overrides hashCode.
     */
    public int hashCode() {
        int statusHash = 0;
        int hashCode = (this.payload != null ? this.payload.hashCode() : 0) * 31;
        if (this.status != null) {
            statusHash = this.status.hashCode();
        }
        return hashCode + statusHash;
    }

    public String toString() {
        return "Resource(payload=" + this.payload + ", status=" + this.status + ")";
    }
}
