/*
 * Records one character of a diff: the version it belongs to, its TraceNodeType and the char
 * itself. Only the version can change after construction.
 */
package com.galvovex.allmedia.difftrace.bean;

public class TX_Diff {
    private int version;
    private TraceNodeType nodeType;
    private char value;

    public TX_Diff(int version, TraceNodeType nodeType, char value) {
        this.version = version;
        this.nodeType = nodeType;
        this.value = value;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public TraceNodeType getNodeType() {
        return nodeType;
    }

    public char getValue() {
        return value;
    }
}
