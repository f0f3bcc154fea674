/*
 * Keeps every entry whose version number equals either of two given numbers, in input order.
 */
package com.galvovex.allmedia.difftrace.version;

import com.galvovex.allmedia.difftrace.bean.TraceVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * 只返回两个指定的版本
 */
public class FilterTwoOptional implements FilterVersionInterface {

	private int version1;
	private int version2;

	/**
	 * 只找两个版本
	 * 
	 * @param ver1
	 * @param ver2
	 */
	public FilterTwoOptional(int ver1, int ver2) {
		this.version1 = ver1;
		this.version2 = ver2;
	}

	@Override
	public List<TraceVersion> filterVersion(List<TraceVersion> list) {

		List<TraceVersion> filterList = new ArrayList<TraceVersion>();
		for (TraceVersion trace : list) {
			// Equal arguments select a single version; several entries with a selected number are
			// all kept, e.g. versions [1,2,2,3] with (2,3) keep three.
			if (trace.getVersion() == version1 || trace.getVersion() == version2) {
				filterList.add(trace);
			}
		}

		return filterList;
	}

}
