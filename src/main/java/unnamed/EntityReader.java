package unnamed;

import java.io.UnsupportedEncodingException;

/** Reads a response body as text. */
public class EntityReader {

    public static String readText(byte[] entity) throws UnsupportedEncodingException {
        return new String(entity, "UTF-8");
    }
}
