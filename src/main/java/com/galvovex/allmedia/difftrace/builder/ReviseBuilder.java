/*
 * Builds a trace for mixed drafts by diffing every article against the first one added, turning
 * each later diff's versions into flags, and folding all diffs left to right with ReviseMerger,
 * starting from an empty list.
 */
package com.galvovex.allmedia.difftrace.builder;

import com.galvovex.allmedia.difftrace.Interface.TraceDiffer;
import com.galvovex.allmedia.difftrace.Interface.TraceResult;
import com.galvovex.allmedia.difftrace.Interface.impl.TraceResultImpl;
import com.galvovex.allmedia.difftrace.Manager.ReviseMerger;
import com.galvovex.allmedia.difftrace.bean.TX_Diff;

import java.util.ArrayList;
import java.util.List;

public class ReviseBuilder extends TraceBuilder {
    @Override
    public TraceResult build() {
        List<TX_Diff> diffs = new ArrayList<TX_Diff>();
        List<TX_Diff> tmpDiffs = new ArrayList<TX_Diff>();
        List<List<TX_Diff>> diffVecs = new ArrayList<List<TX_Diff>>();
        ReviseMerger merger = new ReviseMerger();

        int firstVer = -1;

        for (int destVer : _articles.keySet()) {
            if (firstVer == -1) {
                firstVer = destVer;
            }

            // The first article is also diffed against itself, and that list keeps its plain
            // versions, so it seeds the merge.
            TraceDiffer differ = createDiffer(firstVer,_articles.get(firstVer).content, destVer,_articles.get(destVer).content);
            try {
                tmpDiffs = differ.diff();
                if (destVer != firstVer) {
                    // encode each version as a negative single-bit flag
                    for (TX_Diff diff : tmpDiffs) {
                        // Version 3 becomes -4; the shift uses only the low five bits of its
                        // distance, so 33 maps the same way as 1.
                        diff.setVersion( - ((diff.getVersion() == 0) ? 0 : (1 << (diff.getVersion() - 1))));
                    }
                }
                diffVecs.add(tmpDiffs);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        for (List<TX_Diff> diffL : diffVecs) {
            diffs = merger.merge(diffs, diffL);
        }

        return new TraceResultImpl(diffs, _articles);
    }
}
