package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/** AndroidSVG's parser, as far as the decoder reads it: the root <svg> element's size and view box. */
public final class SvgParser {
    public SvgDocument parse(InputStream stream) throws SvgParseException {
        SvgDocument document = new SvgDocument();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, null);
            if (parser.nextTag() == XmlPullParser.START_TAG && parser.getName().equals("svg")) {
                SvgRootElement root = new SvgRootElement();
                root.width = length(parser.getAttributeValue(null, "width"));
                root.height = length(parser.getAttributeValue(null, "height"));
                String viewBox = parser.getAttributeValue(null, "viewBox");
                if (viewBox != null) {
                    String[] v = viewBox.trim().split("[\\s,]+");
                    if (v.length != 4) {
                        throw new SvgParseException("Invalid viewBox: " + viewBox, null);
                    }
                    root.viewBox = new ViewBoxRect(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]), Float.parseFloat(v[3]));
                }
                document.root = root;
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            throw new SvgParseException("Invalid SVG document", e);
        }
        return document;
    }

    // A length in pixels: a plain number, "px", or another absolute unit at 96 per inch. A
    // percentage or a unit that does not convert (em, ex, ...) gives none.
    private static SvgLength length(String text) {
        if (text == null || text.endsWith("%")) {
            return null;
        }
        String trimmed = text.trim();
        String number = trimmed.replaceFirst("[a-zA-Z]+$", "");
        float scale = switch (trimmed.substring(number.length())) {
            case "", "px" -> 1f;
            case "pt" -> 96f / 72;
            case "pc" -> 16f;
            case "in" -> 96f;
            case "cm" -> 96f / 2.54f;
            case "mm" -> 96f / 25.4f;
            default -> 0f;
        };
        return scale == 0f ? null : new SvgLength(Float.parseFloat(number) * scale);
    }
}
