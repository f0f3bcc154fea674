/*
 * Renders each node of a TraceResult as styled HTML text through HtmlMaker. The output opens with
 * startDocument, then each node's text is wrapped in startStyle and endStyle, and endDocument
 * closes it. Carriage returns are dropped, line feeds become a br tag, and tabs become two
 * full-width spaces. Every other character goes through put.
 */
package com.galvovex.allmedia.difftrace.viewer;

import com.galvovex.allmedia.difftrace.Interface.TraceResult;
import com.galvovex.allmedia.difftrace.bean.TraceNode;
import com.galvovex.allmedia.difftrace.bean.TraceNodeType;

public class TraceFormatFsm {

	HtmlMaker _maker;
	TraceResult _resultSet;

	TraceNodeType _nodeType ;
	int _version ;
	String _versionInfo ;

	public TraceFormatFsm(TraceResult resultSet, HtmlMaker maker) {
		_maker = maker;
		_resultSet = resultSet;
	}

	public void run() {
		_maker.startDocument();
		// The result set is reset before the moveNext loop, so the walk starts at its first node.
		_resultSet.reset();

		while (_resultSet.moveNext()) {
			TraceNode node = _resultSet.getCurrent();
			String text = node.getText();
			saveVersion(node);
			// The style uses the version, type and info that saveVersion has just stored for this
			// node.
			_maker.startStyle(_version, _nodeType, _versionInfo);
			for (char chr : text.toCharArray()) {
				switch (chr) {
				case '\r':
					break;
				case '\n':
					// The five characters of <br/> are written through putOri, which this loop
					// uses only for markup.
					_maker.putOri('<');
					_maker.putOri('b');
					_maker.putOri('r');
					_maker.putOri('/');
					_maker.putOri('>');
					break;
				case '\t':
					_maker.put('　');
					_maker.put('　');
					break;
				case ' ':
					_maker.put(chr);
					break;
				case '　':
					_maker.put(chr);
					break;
				default: 
					_maker.put(chr);
					break;
				}

			}
			_maker.endStyle();
		}
		_maker.endDocument();

	}

	private void saveVersion(TraceNode node) {
		_version = node.getVersion();
		_nodeType = node.getTraceNodeType();
		// Info is overwritten only when the node has some, so a node without info keeps the
		// previous node's value.
		if (node.getInfo() != null) {
			_versionInfo = node.getInfo();
		}
	}
	
	

}
