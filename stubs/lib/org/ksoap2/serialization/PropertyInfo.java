// Stand-in written for this project; replaces the outside ksoap2 library's PropertyInfo.
// One named request/reply value. The type is accepted but not used (values are sent as text).
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public Object value;
    public Object type;

    public void setName(String name) { this.name = name; }
    public void setValue(Object value) { this.value = value; }
    public void setType(Object type) { this.type = type; }
    public String getName() { return name; }
    public Object getValue() { return value; }
}
