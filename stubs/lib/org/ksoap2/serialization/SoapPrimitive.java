// Stand-in written for this project; replaces the outside ksoap2 library's SoapPrimitive.
// A reply element that holds only text; toString() returns that text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() { return value; }
}
