// Stand-in for the sun.misc-style Decoder.BASE64Encoder: MIME Base64, 76-char lines, each ending with a line separator.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    public String encodeBuffer(byte[] data) {
        String sep = System.lineSeparator();
        String text = Base64.getMimeEncoder(76, sep.getBytes()).encodeToString(data);
        return text.isEmpty() ? text : text + sep;
    }
}
