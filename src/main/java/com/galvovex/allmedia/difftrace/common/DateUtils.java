/*
 * Formats and parses version times with one shared pattern, so formatted output parses back to the
 * same second.
 */
package com.galvovex.allmedia.difftrace.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 版本时间的格式化与解析，两者使用同一格式
 */
public class DateUtils {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String format(Date date) {
		// A new SimpleDateFormat is built per call because that class is not thread-safe to share.
		return new SimpleDateFormat(PATTERN).format(date);
	}

	public static Date parse(String value) throws ParseException {
		return new SimpleDateFormat(PATTERN).parse(value);
	}
}
