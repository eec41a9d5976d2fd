/*
 * Mutable pair of a result code and a message, filled by RpcManager.parseResult.
 */
package unnamed;

public class RpcResult {
    public int code;
    public String message;

    public RpcResult() {

    }

    public RpcResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
