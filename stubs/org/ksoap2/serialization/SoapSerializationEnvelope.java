// Stand-in for ksoap2's SoapSerializationEnvelope, a library no registry serves.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * An envelope that, after the transport's call, holds the reply's result text.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Parameters inherit the method's namespace when true, and have none when false. */
    public boolean dotNet;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The text of the reply's result element, or null when there was none. */
    public Object getResponse() {
        return response;
    }

    /** Set by the transport once the reply is read. */
    public void setResponse(Object value) {
        this.response = value;
    }
}
