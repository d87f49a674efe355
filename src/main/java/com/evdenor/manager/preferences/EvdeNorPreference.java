package com.evdenor.manager.preferences;

/**
 * A user preference declared with the push SDK: its key, label, type and value. (Stands in for the
 * SDK's type, which the tree lacks.)
 */
public class EvdeNorPreference {
    public enum Type {
        STRING,
        NUMBER,
        BOOLEAN
    }

    private final String key;
    private final String label;
    private final Type type;
    private Object value;

    public EvdeNorPreference(String key, String label, Type type) {
        this.key = key;
        this.label = label;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public Type getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
