/*
 * Renders a TraceResult into the given buffer through a TraceFormatFsm driving a new
 * SimilarHtmlMaker, differing from HtmlDelStyleTraceFormatter only in the maker used.
 */
package com.galvovex.allmedia.difftrace.viewer;

import com.galvovex.allmedia.difftrace.Interface.TraceResult;

/**
 * 服务器端html的格式化类，提供将TraceResult类的数据，根据规则，转换到html代码的结构
 * 
 */
public class SimilarTraceFormatter extends TraceFormatter {

	@Override
	protected void format(TraceResult resultSet ,StringBuffer stream) {
		HtmlMaker maker = new SimilarHtmlMaker(stream);
		TraceFormatFsm fsm = new TraceFormatFsm(resultSet, maker);
		fsm.run();
	}
}
