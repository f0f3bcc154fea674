/*
 * A mutable pair of int coordinates, x and y, held in public fields.
 */
package com.galvovex.allmedia.difftrace.bean;

public class WinPoint{
    public int x;
    public int y;

    public WinPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
