/*
 * Data bean that extends BaseVersion with the number of the version a revision came from and a
 * source file name, exposed through plain getters and setters.
 */
package com.galvovex.allmedia.difftrace.version;

import com.galvovex.allmedia.difftrace.bean.BaseVersion;

/**
 * 版本对象 在数据对象的基础上，添加了来源版本和来源文件
 */
public class ReviseVersion extends BaseVersion {
	// 修改的前一个版本和来源文件
	private int sourceVersion;
	
	private String sourceFile;

	public int getSourceVersion() {
		return sourceVersion;
	}

	public void setSourceVersion(int sourceVersion) {
		this.sourceVersion = sourceVersion;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}
}
