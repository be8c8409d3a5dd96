// Stand-in for ksoap2's SoapEnvelope, a library no registry serves.
package org.ksoap2;

/**
 * Holds the outgoing request and the SOAP version. Only the members the app uses are here.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    /** The request object, normally a {@link org.ksoap2.serialization.SoapObject}. */
    public Object bodyOut;
    /** Kept for callers; it has no effect on the request. */
    public String encodingStyle;
    /** {@link #VER11} or {@link #VER12}. */
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        this.bodyOut = soapObject;
    }
}
