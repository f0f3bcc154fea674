/*
 * One article: builders diff content, and TraceManager always passes "" as info.
 */
package com.galvovex.allmedia.difftrace.bean;

public class VersionInfo {
    public VersionInfo(String info, String content) {
        this.info = info;
        this.content = content;
    }
    public String info;
    public String content;

}
