/*
 * Merges two diff-node lists, src being the merge so far and dst the next list, by walking both
 * with cursors i and j; version 0 marks base text, and other versions are negative bit flags.
 */
package com.galvovex.allmedia.difftrace.Manager;

import com.galvovex.allmedia.difftrace.bean.TX_Diff;
import com.galvovex.allmedia.difftrace.bean.TraceNodeType;

import java.util.ArrayList;
import java.util.List;

public class ReviseMerger {
    public List<TX_Diff> merge(List<TX_Diff> src, List<TX_Diff> dst) {
        int i = 0, j = 0;
        List<TX_Diff> result = new ArrayList<TX_Diff>();

        while (i < src.size() || j < dst.size()) {
            if (i == src.size()) {
                result.add(dst.get(j));
                j++;
            }
            else if (src.get(i).getNodeType() == TraceNodeType.K_TraceAdded && src.get(i).getVersion() != 0) {
                result.add(src.get(i));
                i++;
            }
            else if (dst.get(j).getVersion() == 0) {
                result.add(src.get(i));
                i++;
                j++;
            }
            else if (dst.get(j).getNodeType() == TraceNodeType.K_TraceAdded) {
                result.add(dst.get(j));
                j++;
            }
            else {
                int ver;
                // A src node that reaches here as an insertion has version 0, so dst's flags are
                // taken as they are; otherwise, for example, src -1 and dst -4 give -(1|4) = -5.
                if (src.get(i).getNodeType() == TraceNodeType.K_TraceAdded) {
                    ver = dst.get(j).getVersion();
                }
                else {
                    // combine the negative version bit flags of both sides
                    ver = -(-src.get(i).getVersion() | -dst.get(j).getVersion());
                }
                result.add(new TX_Diff(ver, dst.get(j).getNodeType(), dst.get(j).getValue()));
                i++;
                j++;
            }
        }

        return result;
    }
}
