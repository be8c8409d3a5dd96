// Stand-in for ksoap2's SoapObject (the request object), a library no registry serves.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * One SOAP call: the method element's namespace and name, and its parameters in the order they
 * were added. A name may be added more than once; each becomes its own element.
 */
public class SoapObject {
    public final String namespace;
    public final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String methodName) {
        this.namespace = namespace;
        this.name = methodName;
    }

    /** Adds a parameter and returns this object. A null value is sent as nil. */
    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int getPropertyCount() {
        return names.size();
    }

    public String getPropertyName(int i) {
        return names.get(i);
    }

    public Object getProperty(int i) {
        return values.get(i);
    }
}
