/*
 * The two node kinds in a diff, each with a display string returned by type().
 */
package com.galvovex.allmedia.difftrace.bean;

public enum  TraceNodeType {
    K_TraceAdded("Added"),
    K_TraceRemoved("Removed");
    private String type;

    TraceNodeType(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }
}
