// Stand-in written for this project; replaces the outside ksoap2 library's SoapPrimitive.
// A reply element that holds only text; toString() returns that text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() { return namespace; }
    public String getName() { return name; }
    public Object getValue() { return value; }

    @Override
    public String toString() { return value; }
}
