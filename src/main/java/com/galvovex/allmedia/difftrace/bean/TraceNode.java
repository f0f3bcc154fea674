/*
 * Immutable node pairing a version number and TraceNodeType with a text span and an info string,
 * all set once in the constructor.
 */
package com.galvovex.allmedia.difftrace.bean;

public class TraceNode {
    private int version;
    private TraceNodeType traceNodeType;
    private String text;
    private String info;

    /**
     * Text and info are stored exactly as given, null included.
     */
    public TraceNode(int version, TraceNodeType traceNodeType, String text, String info) {
        this.version = version;
        this.traceNodeType = traceNodeType;
        this.text = text;
        this.info = info;
    }

    public int getVersion() {
        return version;
    }

    public TraceNodeType getTraceNodeType() {
        return traceNodeType;
    }

    public String getText() {
        return text;
    }

    public String getInfo() {
        return info;
    }
}
