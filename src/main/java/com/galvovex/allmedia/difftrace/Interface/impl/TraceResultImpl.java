/*
 * Groups a per-character diff list into runs and exposes them through the TraceResult cursor. The
 * constructor joins consecutive diffs that share version and node type into one TraceNode,
 * attaching that version's info when the map has it. The cursor then steps through those nodes in
 * order.
 */
package com.galvovex.allmedia.difftrace.Interface.impl;

import com.galvovex.allmedia.difftrace.Interface.TraceResult;
import com.galvovex.allmedia.difftrace.bean.TX_Diff;
import com.galvovex.allmedia.difftrace.bean.TraceNode;
import com.galvovex.allmedia.difftrace.bean.TraceNodeType;
import com.galvovex.allmedia.difftrace.bean.VersionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TraceResultImpl implements TraceResult
{
	/**
	 * Starts before the first node, so getCurrent returns null until moveNext is called.
	 */
	int cursor = -1;
	List<TraceNode> list = new ArrayList<TraceNode>();

	public TraceResultImpl(List<TX_Diff> diffs, Map<Integer, VersionInfo> _articles)
	{
		int version = -1;
		TraceNodeType nodeType = TraceNodeType.K_TraceAdded;
		StringBuffer buf = new StringBuffer();
		for (TX_Diff it : diffs)
		{
			// Example: (1, Added, 'a'), (1, Added, 'b'), (2, Removed, 'c') yield "ab" for version
			// 1 and "c" for version 2; the last run is flushed after the loop.
			if (it.getVersion() != version || it.getNodeType() != nodeType)
			{
				if (buf.length() > 0)
				{
					list.add(new TraceNode(version, nodeType, buf.toString(), _articles.containsKey(version) ? _articles.get(version).info : null));
				}
				buf.delete(0, buf.length());
				version = it.getVersion();
				nodeType = it.getNodeType();
			}
			buf.append(it.getValue());
		}
		if (buf.length() > 0)
		{
			list.add(new TraceNode(version, nodeType, buf.toString(), _articles.containsKey(version) ? _articles.get(version).info : null));
		}
	}

	public TraceNode getCurrent()
	{
		return cursor < 0 || cursor > list.size() - 1 ? null : list.get(cursor);
	}

	public boolean moveNext()
	{
		cursor++;
		if (list.size() > cursor)
		{
			return true;
		}
		return false;
	}

	public void reset()
	{
		cursor = -1;
	}
}
