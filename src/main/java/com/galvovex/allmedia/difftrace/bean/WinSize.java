/*
 * Width and height pair with public mutable fields and no range checks.
 */
package com.galvovex.allmedia.difftrace.bean;

public class WinSize{
    public int width;
    public int height;

    public WinSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
