package unnamed;

/** expo-image's SVG decoder option: a map of CSS variables to put into the document. */
public final class SvgOptionKeys {
    public static final DecodeOptions.Key VARIABLES = new DecodeOptions.Key("expo.modules.image.svg.variables", null);
}
