/*
 * Writes trace HTML into a caller-supplied StringBuffer as a stream of appends. A formatter calls
 * startDocument, then startPara and endPara around each paragraph, startStyle and endStyle around
 * each marked run, and put or putOri for each character. The open style tag is kept in _styleTag
 * so endStyle knows what to close. _nodeId numbers every ins and del element so that ids R1, R2
 * and so on stay distinct within one maker.
 */
package com.galvovex.allmedia.difftrace.viewer;

import com.galvovex.allmedia.difftrace.bean.TraceNodeType;

/**
 * 该类主要是输出代码的主体，采取流水线的方式拼接输出
 * 
 */
public class HtmlMaker {

	protected StringBuffer _stream;
	// 当前片段编号
	protected int _nodeId = 0;

	// 当前样式标签
	protected String _styleTag = "";

	public HtmlMaker(StringBuffer stream) {
		_stream = stream;
	}

	public void startDocument() {
		_stream.append("<div>\n");
	}

	public void endDocument() {
		_stream.append("</div>\n");
	}

	public void startPara() {
		_stream.append("\t<p>");
	}

	public void endPara() {
		_stream.append("</p>\n");
	}

	/**
	 * Writes a paragraph holding one empty styled element with no title, so an empty paragraph
	 * still carries a version marker.
	 */
	public void emptyPara(int version,TraceNodeType nodeType ) {
		startPara();
		startStyle(version,nodeType,null);
		_stream.append("");
		endStyle();
		endPara();
	}

	/**
	 * 根据版本和节点类型输出样式开始标签
	 * 
	 * @param version 版本号，0为普通span，负数为多版本组合
	 * @param nodeType 增加或删除
	 * @param title 提示文字，可为空
	 */
	public void startStyle(int version , TraceNodeType nodeType,String title) {
		StringBuffer titleTxt=new StringBuffer();
		// The title attribute holds the escaped text plus 增加 or 删除 and ends with a space so the id
		// attribute can follow directly.
		if(title!=null && title.length()>0){
			titleTxt .append( "title=\"").append(escape(title));
			if(nodeType==TraceNodeType.K_TraceAdded)
				titleTxt.append("增加");
			else
				titleTxt.append("删除");
			titleTxt.append("\" ");
		}
		if (version == 0) {// 如果为0，转为普通span
			_stream.append("<span");
			if(titleTxt.length()>0){
				_stream.append(" ");
				_stream.append(titleTxt);
			}
			_stream.append(">");
			_styleTag = "span";
			return;
		}
		if (nodeType==TraceNodeType.K_TraceAdded )
			_styleTag = "ins";
		else
			_styleTag = "del";
		// Plain spans return before this point, so only ins and del elements consume an id number.
		_nodeId++;
		if (version >= 0) {// 正
			startStyle(titleTxt.toString(),version);
			return ;
		}
		// 以下为负数的处理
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
	
	protected void startStyle(String titleTxt,int version){
		_stream.append("<").append(_styleTag).append(" ");
		_stream.append(titleTxt);
		_stream.append("id=\"R").append(_nodeId).append("\"").append(" ")
				.append("class=\"")
				.append(getClassName(version)).append("\"").append(" ")
		 		.append("rid=\"").append(version)
		 		.append("\">");
	}

	/**
	 * Closes only when a tag is open and then clears it, so a second call without startStyle
	 * writes nothing.
	 */
	public void endStyle() {
		if (!_styleTag.equals("")){
			_stream.append("</").append(_styleTag).append(">");
			_styleTag = "";
		}
	}

	public void put(char c) {
		switch (c) {
		case '<':
			_stream.append("&lt;");
			break;

		case '>':
			_stream.append("&gt;");
			break;

		case '&':
			_stream.append("&amp;");
			break;

		// Spaces become &nbsp; so runs of spaces survive in the HTML.
		case ' ':
			_stream.append("&nbsp;");
			break;

		default:
			_stream.append(c);
			break;
		}
	}

	/**
	 * Appends without escaping, so markup passed here goes into the output as is.
	 */
	public void putOri(char c) {
		_stream.append(c);
	}

	/**
	 * 转义属性值
	 */
	protected static String escape(String text) {
		return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * 利于覆盖 ，取得类名称(对应rv1 rv2,所以只能取绝对值)
	 */
	protected String getClassName(int version) {
		return new StringBuilder("rv").append(Math.abs(version)).toString();
	}
}
