// Stand-in for ksoap2-android (org.ksoap2, not served): the name, type and value of a property.
package org.ksoap2.serialization;

public class PropertyInfo {
    public static final Class<?> OBJECT_CLASS = Object.class;
    public static final Class<?> STRING_CLASS = String.class;
    public static final Class<?> INTEGER_CLASS = Integer.class;
    public static final Class<?> LONG_CLASS = Long.class;
    public static final Class<?> BOOLEAN_CLASS = Boolean.class;

    public String name;
    public String namespace;
    public Object type = OBJECT_CLASS;
    public Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void clear() {
        name = null;
        namespace = null;
        type = OBJECT_CLASS;
        value = null;
    }
}
