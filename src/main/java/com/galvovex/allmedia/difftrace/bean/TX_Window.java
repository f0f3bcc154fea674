/*
 * Holds two strings and a width-by-height grid of TX_Lead markers stored row-major in one array.
 * Grid coordinates are 1-based into the strings, so column x reads src at x-1 and row y reads dst
 * at y-1.
 */
package com.galvovex.allmedia.difftrace.bean;

public class TX_Window {
    public static int k_MaxSize=8192;
    private String src;
    private String dst;
    private TX_Lead leads[] = null;
    WinSize winSize = null;
    /**
     * After clear, setLead and getLead throw NullPointerException because leads is null.
     */
    public void clear()
    {
        winSize = null;
        leads=null;
    }

    public TX_Window(String src,String dst,WinSize winSize){
        this.src = src;
        this.dst = dst;
        this.winSize = winSize;
        System.out.println(winSize.toString());
        leads=new TX_Lead[winSize.width * winSize.height];

    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public WinSize getWinSize() {
        return winSize;
    }

    public void setWinSize(WinSize winSize) {
        this.winSize = winSize;
    }

    protected String getLabel(int x,int y){
       return x+"_"+y;
    }

    public void setLead(int x, int y, TX_Lead value) {
        // Cell (x, y) sits at x + y*width; with width 4, cell (2, 1) is index 6.
        leads[x + y*(winSize.width)] = (value);
    }

    public TX_Lead getLead(int x, int y) {
        return leads[x + y*(winSize.width)];
    }

    public boolean canCross(int x, int y) {
        if (GetSrcChar(x) == GetDstChar(y))
            return true;

        return false;
    }

    public char GetSrcChar(int x) {
        // Checked only when assertions are enabled; x of 1 returns src.charAt(0).
        assert(x >= 1 && x < winSize.width);
        return src.charAt(x - 1);
    }

    public char GetDstChar(int y) {
        assert(y >= 1 && y < winSize.height);
        return dst.charAt(y - 1);
    }
}
