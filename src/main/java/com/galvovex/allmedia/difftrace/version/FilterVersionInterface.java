/*
 * Contract for reducing a version list to a subset according to a selection rule.
 */
package com.galvovex.allmedia.difftrace.version;

import com.galvovex.allmedia.difftrace.bean.TraceVersion;

import java.util.List;

/**
 * 版本信息的过滤
 * 所有者变化，
 * 版本变化等
 */
public interface FilterVersionInterface {

	public List<TraceVersion> filterVersion(List<TraceVersion> list);
	
}
