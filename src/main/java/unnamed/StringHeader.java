/*
 * Wraps one string so that two instances are equal, and hash alike, exactly when their strings are
 * equal.
 */
package unnamed;

public final class StringHeader {
    public final String value;

    public StringHeader(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof StringHeader)) {
            return false;
        }
        // value is dereferenced here and in hashCode, so a null value throws NullPointerException.
        return this.value.equals(((StringHeader) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return new StringBuilder("StringHeaderFactory{value='").append(this.value).append("'}").toString();
    }
}
