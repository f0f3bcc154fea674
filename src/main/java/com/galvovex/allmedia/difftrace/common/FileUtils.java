/*
 * Reads a whole file into one String, decoding it as UTF-8 unless a charset name is given.
 */
package com.galvovex.allmedia.difftrace.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 读取文本文件
 */
public class FileUtils {

	public static String readTextFile(File file) throws IOException {
		return readTextFile(file, "UTF-8");
	}

	/**
	 * All bytes are loaded into memory at once. An unknown charset name throws
	 * UnsupportedEncodingException, which is an IOException.
	 */
	public static String readTextFile(File file, String charset) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), charset);
	}
}
