/*
 * Variant of HtmlMaker whose positive-version elements use ex_rv classes and whose del elements
 * wrap their text in an extra del_span element; negative versions still take the base rv and
 * rv_mix path.
 */
package com.galvovex.allmedia.difftrace.viewer;

public class HtmlDelStyleMaker extends HtmlMaker {

	protected String _styleAppend="del_span";
    public HtmlDelStyleMaker(StringBuffer stream){
    	super(stream);
    }

    /**
     * css class名称使用ex_rv前缀
     */
	@Override
	protected String getClassName(int version) {
		return new StringBuilder("ex_rv").append(Math.abs(version)).toString();
	}

	@Override
	protected void startStyle(String titleTxt, int version) {
		_stream.append("<").append(_styleTag).append(" ");
		_stream.append(titleTxt);
		_stream.append("id=\"R").append(_nodeId).append("\"").append(" ")
				.append("class=\"").append(getClassName(version)).append("\"").append(" ")
		 		.append("rid=\"").append(version)
		 		.append("\">");
		// For version 3 at node 7, a deletion opens <del id="R7" class="ex_rv3" rid="3"> followed
		// by <del_span id="R_span_7" class="_span_ex_rv3">.
		if(_styleTag.equals("del")){
			_stream.append("<").append(_styleAppend).append(" ");
			_stream.append("id=\"R_span_").append(_nodeId).append("\"").append(" ")
					.append("class=\"_span_").append(getClassName(version)).append("\">");
		}
	}
	
	@Override
	public void endStyle() {
		if (!_styleTag.equals("")) {
			// The inner element must close before the outer del, and _styleTag still holds del at
			// this point.
			if(_styleTag.equals("del")){
				_stream.append("</").append(_styleAppend).append(">");
			}
			_stream.append("</").append(_styleTag).append(">");
			_styleTag = "";
		}
	}
	
	
}
