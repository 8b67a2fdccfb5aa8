/*
 * Provides a family of decoders chosen by an integer kind. Kind 0 recognizes animated WebP, APNG,
 * GIF and AVIF byte buffers, while kinds 1, 2, 3 and any other wrap a File, an SVG InputStream, a
 * Bitmap or a Drawable. The stream path reads the whole input and decodes it strictly as UTF-8
 * unless it looks like UTF-16 or binary. It then substitutes CSS variables, parses the SVG and
 * rewrites the root's width and height from its viewBox and the requested size. Parse errors
 * surface as IOException, and a document without a root surfaces as IllegalArgumentException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

public final class SvgDecoder implements Decoder {
    /**
     * Fixes both the input type that is accepted and the decoding strategy used by canDecode and
     * decode.
     */
    public final int kind;

    public SvgDecoder(int i) {
        this.kind = i;
    }

    /**
     * Reads the entire stream into memory first. A skipped or failed UTF-8 decode falls back to
     * parsing the raw bytes, which drops any variable substitution.
     */
    public static SvgDocument parseDocument(InputStream inputStream, DecodeOptions decodeOptions) throws IOException, SvgParseException {
        Map map = (Map) decodeOptions.get(SvgOptionKeys.VARIABLES);
        byte[] bytes = ByteStreamsKt.readBytes(inputStream);
        String str = null;
        // UTF-8 decoding is skipped for a UTF-16 byte order mark or a NUL byte among the first 16 bytes
        checkEncoding:
        {
            // Inputs shorter than two bytes skip both checks and go straight to the UTF-8 attempt.
            if (bytes.length >= 2) {
                byte b2 = bytes[0];
                // Bytes -2,-1 and -1,-2 are the two byte orders of that mark.
                if (b2 == -2 && bytes[1] == -1 || b2 == -1 && bytes[1] == -2) {
                    break checkEncoding;
                }
                List byteList;
                // Checks at most 16 bytes. A 40-byte file checks bytes 0 to 15, and a 10-byte file
                // checks all ten through a list view.
                if (16 < bytes.length) {
                    ArrayList firstBytes = new ArrayList(16);
                    byteList = firstBytes;
                    int count = 0;
                    for (byte b : bytes) {
                        firstBytes.add(Byte.valueOf(b));
                        if (++count == 16) {
                            break;
                        }
                    }
                } else {
                    byteList = ArraysKt.asList(bytes);
                }
                if (!byteList.isEmpty()) {
                    Iterator it = byteList.iterator();
                    while (it.hasNext()) {
                        if (((Number) it.next()).byteValue() == 0) {
                            break checkEncoding;
                        }
                    }
                }
            }
            try {
                // REPORT makes invalid sequences throw instead of becoming replacement characters,
                // so a file that is not UTF-8 leaves str null and takes the raw-bytes path.
                str = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException unused) {
            }
        }
        if (str == null) {
            // Parsing the original bytes lets the parser follow the document's own encoding.
            // Variables cannot be applied on this path, hence the warning when some were supplied.
            SvgDocument parse = new SvgParser().parse(new ByteArrayInputStream(bytes));
            if (map != null) {
                Log.w("ExpoImage", "`svgVariables` was ignored because the SVG document is not encoded in UTF-8. Re-encoding it would contradict the document's own XML declaration. Save the file as UTF-8 to use this prop.");
            }
            return parse;
        }
        // When the caller gives no variables, substitution still runs if the text contains "var(",
        // with an empty map.
        if (map == null) {
            if (StringsKt.contains(str, "var(", false)) {
                str = VariableReplacer.replaceVariables(str, MapsKt.emptyMap());
            }
        } else {
            str = VariableReplacer.replaceVariables(str, map);
        }
        // The substituted text is re-encoded with the platform default charset before parsing.
        return new SvgParser().parse(new ByteArrayInputStream(str.getBytes()));
    }

    @Override // unnamed.Decoder
    public final boolean canDecode(Object obj, DecodeOptions decodeOptions) {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                // True when any format matches and its flag is false, so a flag set to true
                // excludes that format. For example, DISABLE_ANIMATION_WEBP_DECODER set to true
                // rejects WebP here.
                return !((((Boolean) decodeOptions.get(AnimationDecoderOption.DISABLE_ANIMATION_WEBP_DECODER)).booleanValue() || !WebPParser.isAWebP(new ByteBufferReader(byteBuffer))) && (((Boolean) decodeOptions.get(AnimationDecoderOption.DISABLE_ANIMATION_APNG_DECODER)).booleanValue() || !APNGParser.isAPNG(new ByteBufferReader(byteBuffer))) && ((((Boolean) decodeOptions.get(AnimationDecoderOption.DISABLE_ANIMATION_GIF_DECODER)).booleanValue() || !GifParser.isGif(new ByteBufferReader(byteBuffer))) && (((Boolean) decodeOptions.get(AnimationDecoderOption.DISABLE_ANIMATION_AVIF_DECODER)).booleanValue() || !AVIFParser.isAVIF(new ByteBufferReader(byteBuffer)))));
            // Every kind other than 0 accepts its input unconditionally. The cast only fails, with
            // ClassCastException, for a non-null object of another type.
            case 1:
                File file = (File) obj;
                return true;
            case 2:
                InputStream inputStream = (InputStream) obj;
                return true;
            case 3:
                Bitmap bitmap = (Bitmap) obj;
                return true;
            default:
                Drawable drawable = (Drawable) obj;
                return true;
        }
    }

    @Override // unnamed.Decoder
    public final Resource decode(Object obj, int i, int i2, DecodeOptions decodeOptions) throws IOException {
        ContentSource contentSource;
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                // One source wraps the buffer for whichever decoder is picked, and each format
                // probe gets its own fresh reader.
                ByteBufferSource byteBufferSource = new ByteBufferSource(byteBuffer, 0);
                // Formats are probed in the order WebP, APNG, GIF, AVIF and the first match wins.
                // Unlike canDecode, this ignores the disable flags.
                if (WebPParser.isAWebP(new ByteBufferReader(byteBuffer))) {
                    contentSource = new WebPDecoder(byteBufferSource);
                } else if (APNGParser.isAPNG(new ByteBufferReader(byteBuffer))) {
                    contentSource = new APNGDecoder(byteBufferSource);
                } else if (GifParser.isGif(new ByteBufferReader(byteBuffer))) {
                    contentSource = new GifDecoder(byteBufferSource);
                } else {
                    if (!AVIFParser.isAVIF(new ByteBufferReader(byteBuffer))) {
                        // A buffer matching none of the four formats decodes to null.
                        return null;
                    }
                    AVIFDecoder avifDecoder = new AVIFDecoder(byteBufferSource);
                    contentSource = avifDecoder;
                    avifDecoder.reader = null;
                }
                return new FrameSeqDecoderResource(contentSource, byteBuffer.limit());
            case 1:
                return new FileResource((File) obj);
            case 2:
                return decodeStream((InputStream) obj, i, i2, decodeOptions);
            case 3:
                return new ResourceWrapper(3, (Bitmap) obj);
            default:
                Drawable drawable = (Drawable) obj;
                // A null Drawable yields no resource rather than an exception.
                if (drawable != null) {
                    return new NonOwnedDrawableResource(1, drawable);
                }
                return null;
        }
    }

    /**
     * Sizes the root element to fit within i by i2 while keeping the viewBox aspect ratio.
     */
    public Resource decodeStream(InputStream inputStream, int i, int i2, DecodeOptions decodeOptions) throws IOException {
        try {
            SvgDocument parseDocument = parseDocument(inputStream, decodeOptions);
            // Without a viewBox, one is made from the document's own width and height at origin
            // 0,0, unless either dimension reads -1.
            if (parseDocument.getViewBox() == null) {
                if (parseDocument.root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                float documentWidth = parseDocument.getSize().width;
                if (parseDocument.root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                float documentHeight = parseDocument.getSize().height;
                if (documentWidth != -1.0f && documentHeight != -1.0f) {
                    SvgRootElement svgRootElement = parseDocument.root;
                    if (svgRootElement == null) {
                        throw new IllegalArgumentException("SVG document is empty");
                    }
                    svgRootElement.viewBox = new ViewBoxRect(0.0f, 0.0f, documentWidth, documentHeight);
                }
            }
            RectF rectF = parseDocument.getViewBox();
            // A missing or zero-sized viewBox skips aspect scaling.
            if (rectF != null && rectF.width() > 0.0f && rectF.height() > 0.0f) {
                // A non-positive requested dimension becomes infinity so that min picks the other
                // axis. For a 100x50 viewBox with i=200 and i2=0, the factors are 2 and infinity,
                // the scale is 2 and the size is 200x100.
                float f2 = i > 0 ? i / rectF.width() : Float.POSITIVE_INFINITY;
                float height = i2 > 0 ? i2 / rectF.height() : Float.POSITIVE_INFINITY;
                float f3 = 1.0f;
                // When both requested dimensions are non-positive, both factors are infinite and
                // the scale stays 1, so the root size equals the viewBox size.
                if (Math.abs(f2) <= Float.MAX_VALUE || Math.abs(height) <= Float.MAX_VALUE) {
                    f3 = Math.min(f2, height);
                }
                if (Math.abs(f3) <= Float.MAX_VALUE && f3 > 0.0f) {
                    float width = rectF.width() * f3;
                    SvgRootElement svgRootElement2 = parseDocument.root;
                    if (svgRootElement2 == null) {
                        throw new IllegalArgumentException("SVG document is empty");
                    }
                    svgRootElement2.width = new SvgLength(width);
                    float height2 = rectF.height() * f3;
                    SvgRootElement svgRootElement3 = parseDocument.root;
                    if (svgRootElement3 == null) {
                        throw new IllegalArgumentException("SVG document is empty");
                    }
                    svgRootElement3.height = new SvgLength(height2);
                }
            } else if (i > 0 && i2 > 0) {
                float f4 = i;
                SvgRootElement svgRootElement4 = parseDocument.root;
                if (svgRootElement4 == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                svgRootElement4.width = new SvgLength(f4);
                float f5 = i2;
                if (svgRootElement4 == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                svgRootElement4.height = new SvgLength(f5);
            }
            return new ResourceWrapper(parseDocument);
        } catch (SvgParseException e2) {
            throw new IOException("Cannot load SVG from stream", e2);
        }
    }
}
