/*
 * Numeric id and name that RpcManager2 joins into a registry key.
 */
package unnamed;

public class MethodKey {

    public short methodId;

    public String methodName;

    public MethodKey(short methodId, String methodName) {
        this.methodId = methodId;
        this.methodName = methodName;
    }
}
