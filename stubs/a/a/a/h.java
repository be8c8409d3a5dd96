// Stand-in for the SOAP client library's request object (obfuscated a.a.a.h), a library no registry serves.
package a.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * One SOAP call: the method element's namespace and name, and its parameters in the order they
 * were added. A name may be added more than once; each becomes its own element.
 */
public class h {
    public final String namespace;
    public final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public h(String namespace, String methodName) {
        this.namespace = namespace;
        this.name = methodName;
    }

    /** Adds a parameter (addProperty) and returns this object. A null value is sent as nil. */
    public h b(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int count() {
        return names.size();
    }

    public String nameAt(int i) {
        return names.get(i);
    }

    public Object valueAt(int i) {
        return values.get(i);
    }
}
