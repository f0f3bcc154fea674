/*
 * Keeps versions whose number appears in a given array, preserving input order.
 */
package com.galvovex.allmedia.difftrace.version;

import com.galvovex.allmedia.difftrace.bean.TraceVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * 只返回选中的版本
 */
public class FilterSeveralOptional implements FilterVersionInterface {

	private int[] versions = null;

	public FilterSeveralOptional(int[] vers) {
		this.versions = vers;
	}

	@Override
	public List<TraceVersion> filterVersion(List<TraceVersion> list) {
		List<TraceVersion> filterList = new ArrayList<TraceVersion>();

		for (TraceVersion trace : list) {

			// Each entry is tested once, so repeated numbers in the array never duplicate output;
			// entries sharing a listed number are all kept.
			if (isInSelect(trace)) {
				filterList.add(trace);
			}

		}

		return filterList;
	}

	private boolean isInSelect(TraceVersion trace) {
		// A null array selects nothing.
		if (versions == null) {
			return false;
		}

		for (int ver : versions) {
			if (trace.getVersion() == ver) {
				return true;
			}
		}
		return false;
	}
}
