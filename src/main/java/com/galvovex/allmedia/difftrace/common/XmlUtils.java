/*
 * Turns xhtml into plain text in two passes: a regex strips every tag, then each remaining entity
 * is decoded and spliced back in. Named entities missing from the table stay as written.
 */
package com.galvovex.allmedia.difftrace.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * xhtml的文本提取：去掉标签，解析实体
 */
public class XmlUtils {

	private static final Pattern TAG = Pattern.compile("<[^>]*>");
	private static final Pattern ENTITY = Pattern.compile("&(#[xX][0-9a-fA-F]+|#[0-9]+|[a-zA-Z]+);");
	private static final String[][] NAMED = { { "amp", "&" }, { "lt", "<" }, { "gt", ">" },
			{ "quot", "\"" }, { "apos", "'" }, { "nbsp", " " } };

	public static String xhtml2Text(String xhtml) {
		// Tags are removed first, so a decoded &lt; is never taken as a tag start:
		// "<b>a&amp;b</b>" becomes "a&amp;b", then "a&b".
		Matcher m = ENTITY.matcher(TAG.matcher(xhtml).replaceAll(""));
		StringBuffer buf = new StringBuffer();
		while (m.find()) {
			// quoteReplacement stops a decoded $ or backslash from being read as a group
			// reference.
			m.appendReplacement(buf, Matcher.quoteReplacement(decode(m.group(1), m.group())));
		}
		m.appendTail(buf);
		return buf.toString();
	}

	/**
	 * The name comes without the & and the ;, so "#x41" parses hex 41 to 'A'. An out-of-range
	 * number throws.
	 */
	private static String decode(String name, String entity) {
		if (name.startsWith("#x") || name.startsWith("#X")) {
			return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
		}
		if (name.startsWith("#")) {
			return new String(Character.toChars(Integer.parseInt(name.substring(1))));
		}
		for (String[] pair : NAMED) {
			if (pair[0].equals(name)) {
				return pair[1];
			}
		}
		return entity;
	}
}
