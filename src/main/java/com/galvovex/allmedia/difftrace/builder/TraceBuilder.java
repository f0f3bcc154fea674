/*
 * Collects articles by version number and builds a trace by diffing each article against the one
 * added before it, folding every diff into one list with TraceMerger. build() walks articles in
 * insertion order. createDiffer picks the diff algorithm from quality and text length.
 */
package com.galvovex.allmedia.difftrace.builder;

import com.galvovex.allmedia.difftrace.Exception.ArgumentOutOfRangeException;
import com.galvovex.allmedia.difftrace.Interface.TraceDiffer;
import com.galvovex.allmedia.difftrace.Interface.TraceResult;
import com.galvovex.allmedia.difftrace.Interface.impl.TraceDynamicDiffer;
import com.galvovex.allmedia.difftrace.Interface.impl.TraceGreedyDiffer;
import com.galvovex.allmedia.difftrace.Interface.impl.TraceResultImpl;
import com.galvovex.allmedia.difftrace.Manager.TraceMerger;
import com.galvovex.allmedia.difftrace.bean.TX_Diff;
import com.galvovex.allmedia.difftrace.bean.VersionInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TraceBuilder {
    private int quality = 0;
    /**
     * Re-adding an existing version replaces its content but keeps its first position, because
     * LinkedHashMap order is set by first insertion.
     */
    protected Map<Integer, VersionInfo> _articles = new LinkedHashMap<Integer, VersionInfo>();

    public void addArticle(int version, VersionInfo verInfo) throws Exception {
        if (version >= 0 && version <= 255) {
            _articles.put(version, verInfo);
        }
        else {
            throw new ArgumentOutOfRangeException("version");
        }
    }

    public void clear() {
        this._articles.clear();
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public TraceResult build() {
        List<TX_Diff> diffs = new ArrayList<TX_Diff>();
        List<TX_Diff> tmpDiffs = new ArrayList<TX_Diff>();
        TraceMerger merger = new TraceMerger();

        // The first article is diffed against an empty text under version -1.
        int srcVer = -1;
        String srcArt = "";

        for (int destVer : _articles.keySet()) {
            TraceDiffer differ = createDiffer(srcVer, srcArt, destVer,_articles.get(destVer).content);
            try {
                tmpDiffs = differ.diff();
                diffs = merger.merge(srcVer, diffs, destVer, tmpDiffs);
            }catch(Exception ex){
                // After a failed diff the trace is unchanged, yet srcVer and srcArt still advance,
                // so the next article is diffed against this one.
                ex.printStackTrace();
            }
            srcVer = destVer;
            srcArt = _articles.get(destVer).content;
        }
        return new TraceResultImpl(diffs, _articles);
    }

    protected TraceDiffer createDiffer(int srcVer, String srcArticle, int dstVer, String dstArticle) {

        // Quality above 50 picks TraceDynamicDiffer, and quality 0 picks it only when both texts
        // are under 8192 chars. Any other quality, or a 10000-char text at quality 0, gets
        // TraceGreedyDiffer.
        boolean qualityPrefer = quality > 50 || (quality == 0 && (srcArticle.length() < 8192 && dstArticle.length() < 8192));
        if (qualityPrefer) {
            return new TraceDynamicDiffer(srcVer, srcArticle, dstVer, dstArticle);
        }
        else
        {
            return new TraceGreedyDiffer(srcVer, srcArticle, dstVer, dstArticle);
        }
    }
}
