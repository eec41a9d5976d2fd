/*
 * Checked I/O exception for LD protocol errors; it carries no message.
 */
package unnamed;

import java.io.IOException;

public class LdProtocolException extends IOException {
    static final long serialVersionUID = 1234L;
}
