/*
 * A checked exception carrying both a message and the cause that led to it.
 */
package unnamed;

/** AndroidSVG's SVGParseException. */
public final class SvgParseException extends Exception {
    public SvgParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
