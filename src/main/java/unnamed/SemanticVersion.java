/*
 * Holds a three-part version and packs it into one int, which equality and hashing compare instead
 * of the separate parts.
 */
package unnamed;

/** A major.minor.patch version; equal versions have equal packed values. */
public final class SemanticVersion {
    public final int major;
    public final int minor;
    public final int patch;
    public final int version;

    public SemanticVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // For example, 1.2.3 packs to 65536 + 512 + 3 = 66051, and the parts stay distinct only
        // while minor and patch are below 256.
        this.version = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SemanticVersion && ((SemanticVersion) other).version == version;
    }

    @Override
    public int hashCode() {
        return version;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
