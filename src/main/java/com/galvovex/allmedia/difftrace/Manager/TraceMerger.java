/*
 * Folds the next article's diff into the accumulated trace, so that text unchanged since srcVer
 * keeps its src node and version.
 */
package com.galvovex.allmedia.difftrace.Manager;

import com.galvovex.allmedia.difftrace.bean.TX_Diff;
import com.galvovex.allmedia.difftrace.bean.TraceNodeType;

import java.util.ArrayList;
import java.util.List;

public class TraceMerger {
    public List<TX_Diff> merge(int srcVer, List<TX_Diff> src, int dstVer, List<TX_Diff> dst) {
        // On the first call src is empty, and dst itself is returned rather than a copy.
        if (src.isEmpty()) {
            return dst;
        }

        List<TX_Diff> result = new ArrayList<TX_Diff>();

        int i = 0, j = 0;
        while (i < src.size() || j < dst.size()) {
            // Nodes already removed in src have no counterpart in dst, so they are carried over
            // first.
            while (i < src.size() && src.get(i).getNodeType() == TraceNodeType.K_TraceRemoved) {
                result.add(src.get(i));
                i++;
            }

            if (j < dst.size()) {
                if (dst.get(j).getVersion() == srcVer) {
                    result.add(src.get(i));
                    i++;
                    j++;
                }
                else if (dst.get(j).getVersion() == dstVer && dst.get(j).getNodeType() == TraceNodeType.K_TraceAdded) {
                    result.add(dst.get(j));
                    j++;
                }
                else if (dst.get(j).getVersion() == dstVer && dst.get(j).getNodeType() == TraceNodeType.K_TraceRemoved) {
                    result.add(dst.get(j));
                    i++;
                    j++;
                }
            }
        }

        return result;
    }
}
