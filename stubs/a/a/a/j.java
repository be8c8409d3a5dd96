// Stand-in for the SOAP client library's envelope (obfuscated a.a.a.j), a library no registry serves.
package a.a.a;

/**
 * Holds the outgoing request and, after the transport's call, the reply's result text.
 * Only the members WebServiceThread uses are named as it names them.
 */
public class j {
    /** bodyOut: the request object, normally an {@link h}. */
    public Object b;
    /** encodingStyle: kept for callers; it has no effect on the request. */
    public String e;
    /** dotNet: parameters inherit the method's namespace when true, and have none when false. */
    public boolean p;
    /** 110 for SOAP 1.1, 120 for SOAP 1.2. */
    public final int version;
    private Object response;

    public j(int version) {
        this.version = version;
    }

    /** setOutputSoapObject. */
    public void a(Object body) {
        this.b = body;
    }

    /** getResponse: the text of the reply's result element, or null when there was none. */
    public Object a() {
        return response;
    }

    /** Set by the transport once the reply is read. */
    public void setResponse(Object value) {
        this.response = value;
    }
}
