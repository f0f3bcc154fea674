/*
 * Cursor over trace nodes: moveNext advances and reports whether a node is there, getCurrent reads
 * it, and reset rewinds.
 */
package com.galvovex.allmedia.difftrace.Interface;

import com.galvovex.allmedia.difftrace.bean.TraceNode;

public interface TraceResult
{
	/**
	 * 获取当前对应元素
	 * @return
	 */
	TraceNode getCurrent();
	
	/**
	 * 游标下移，如果到达最后则false，否则true
	 * @return  游标下移，如果到达最后则false，否则true
	 */
	boolean moveNext();
	
	/**
	 * 重置游标
	 */
	void reset();
}
