/*
 * Checked I/O exception for LD errors, created with or without a message.
 */
package unnamed;

import java.io.IOException;

public class LdIOException extends IOException {
    static final long serialVersionUID = 1235L;

    public LdIOException() {
    }

    public LdIOException(String message) {
        super(message);
    }
}
