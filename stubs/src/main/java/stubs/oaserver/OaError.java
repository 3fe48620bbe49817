// Stand-in for the OA server (part of the OaServer program): an error answer {code, msg}.
package stubs.oaserver;

/** An answer other than 200: the handler throws it, the server writes {code, msg}. */
public class OaError extends Exception {
    final int code;

    public OaError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
