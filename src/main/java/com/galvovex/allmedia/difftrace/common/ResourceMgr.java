/*
 * Closes a Closeable, doing nothing on null and swallowing any exception close throws.
 */
package com.galvovex.allmedia.difftrace.common;

import java.io.Closeable;

/**
 * 资源的关闭
 */
public class ResourceMgr {

	public static void closeQuietly(Closeable res) {
		if (res == null) {
			return;
		}
		try {
			res.close();
		} catch (Exception ex) {

		}
	}
}
