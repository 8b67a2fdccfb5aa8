/*
 * Declares a codec that reports its data type, reads an object from a file, and writes an object.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileCodec {
    Class getDataType();

    Object readFile(File file) throws FileNotFoundException;

    void writeFile(Object data) throws IOException;
}
