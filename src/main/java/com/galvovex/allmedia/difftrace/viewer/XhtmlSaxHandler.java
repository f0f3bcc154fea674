package com.galvovex.allmedia.difftrace.viewer;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Flattens XHTML into plain text in one buffer, which getText reads once parsing is done. Block
 * tags open with a two-space full-width indent and close with CRLF, td adds one space, and
 * whitespace in text becomes ordinary spaces.
 */
public class XhtmlSaxHandler extends DefaultHandler {
	// 参见html的块标签。
	protected static final String[] k_BlockTags = new String[] { "html", "address", "blockquote", "body", "dd", "div",
			"br", "dl", "dt", "fieldset", "form", "frame", "frameset", "h1", "h2", "h3", "h4", "h5", "h6", "noframes",
			"ol", "p", "ul", "center", "dir", "hr", "menu", "pre" };

	private StringBuffer buf = new StringBuffer();

	/**
	 * Only qName is checked; localName and attributes are ignored.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		if (IsBlockTag(qName))
			buf.append("　　");
		else if (qName.equalsIgnoreCase("td"))
			buf.append(" ");
	}

	public void endElement(String uri, String localName, String qName) {
		if (IsBlockTag(qName))
			buf.append("\r\n");

	}// 处理元素的结束

	/**
	 * Characters are read from the start offset. Each whitespace character becomes its own space,
	 * so runs are not merged: "a\t\tb" gives "a  b".
	 */
	public void characters(char[] ch, int start, int length) {
		for (int i = 0; i < length; i++) {
			if (IsWhitespace(ch[i + start]))
				buf.append(" ");
			else if (isUnKnowChar(ch[i + start]))
				buf.append("\r\n");
			else
				buf.append(ch[i + start]);
		}
	}

	public String getText() {
		return buf.toString();
	}

	private boolean IsWhitespace(char c) {
		// The accepted set is space, tab, CR, LF, form feed, no-break space and zero-width space.
		if (c == 0x20 || c == 0x9 || c == 0xD || c == 0xA || c == 0xA0 // ISO8859-1
																		// NO-BREAK
																		// SPACE
				|| c == 0xC || c == 0x200B) // ZERO WIDTH SPACE (U+200B)
			return true;
		return false;
	}

	private boolean isUnKnowChar(char c) {
		return false;
	}

	private boolean IsBlockTag(String qName) {
		for (String block : k_BlockTags)
			if (qName.equalsIgnoreCase(block)) {
				return true;
			}
		return false;
	}
}
