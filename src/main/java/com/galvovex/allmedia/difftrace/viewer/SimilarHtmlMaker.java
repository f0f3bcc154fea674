/*
 * Variant of HtmlMaker whose startStyle writes positive-version classes inline as rv plus the
 * version number instead of going through getClassName. Version 0 and negative versions follow the
 * same rules as the base class.
 */
package com.galvovex.allmedia.difftrace.viewer;

import com.galvovex.allmedia.difftrace.bean.TraceNodeType;

/**
 * 该类主要是输出代码的主体，正数版本直接使用rv加版本号作为类名
 * 
 */
public class SimilarHtmlMaker extends HtmlMaker {


    public SimilarHtmlMaker(StringBuffer stream){
    	super(stream);
    }

	/**
	 * 根据版本和节点类型输出样式开始标签
	 * 
	 * @param version 版本号，0为普通span，负数为多版本组合
	 * @param nodeType 增加或删除
	 * @param title 提示文字，可为空
	 */
	@Override
	public void startStyle(int version , TraceNodeType nodeType,String title) {
		StringBuffer titleTxt=new StringBuffer();
		if(title!=null && title.length()>0){
			titleTxt .append( "title=\"").append(escape(title));
			if(nodeType==TraceNodeType.K_TraceAdded)
				titleTxt.append("增加");
			else
				titleTxt.append("删除");
			titleTxt.append("\" ");
		}
		// Version 0 gives a plain span and leaves _nodeId unchanged, so ids number only ins and
		// del elements.
		if (version == 0) {// 如果为0，转为普通span
			_stream.append("<span");
			if(titleTxt.length()>0){
				_stream.append(" ");
				_stream.append(titleTxt);
			}
			_stream.append(">");
			_styleTag = "span";
		} else {
			if (nodeType==TraceNodeType.K_TraceAdded )
				_styleTag = "ins";
			else
				_styleTag = "del";
			_nodeId++;
			// For version 2 added with no title at node 4, this writes <ins id="R4" class="rv2"
			// rid="2">.
			if(version>0){
				_stream.append("<").append(_styleTag).append(" ");
				_stream.append(titleTxt);
				_stream.append("id=\"R").append(_nodeId).append("\"").append(" ")
						.append("class=\"rv").append(Math.abs(version)).append("\"").append(" ")
						.append("rid=\"").append(version).append("\">");
			}
			else{
				// 求出绝对值
				int tmp = Math.abs(version);
				int operaterBit = 0;
				int count = 0;
				int init = 1;
				// 求负数的时候，先放正数，然后求0-1的个数
				for (int i = 0; i < 8; i++) {
					if ((tmp & init) != 0) {// 某一位为1
						operaterBit = i + 1;
						count++;
					}
					init *= 2;
				}
				// 如果删除，并count大于1
				if (nodeType==TraceNodeType.K_TraceRemoved  && count > 1) {
					_stream.append("<").append(_styleTag).append(" ");
					_stream.append(titleTxt);
					_stream.append("id=\"R").append(_nodeId).append("\"").append(" ")
							.append("class=\"rv_mix\"").append(" ").append("rid=\"")
							.append(version).append("\">");
				} else {
					_stream.append("<").append(_styleTag).append(" ");
					_stream.append(titleTxt);
					_stream.append("id=\"R").append(_nodeId).append("\"").append(" ")
							.append("class=\"rv").append(operaterBit).append("\"")
							.append(" ").append("rid=\"").append(version).append("\">");
				}
			}
		}
	}
	
}
