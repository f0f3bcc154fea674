/*
 * Keeps one user's versions, preceded by the entry just before the first match as a reference.
 */
package com.galvovex.allmedia.difftrace.version;

import com.galvovex.allmedia.difftrace.bean.TraceVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * 只返回相同用户
 */
public class FilterSameUser implements FilterVersionInterface {

	private int userID;
	
	public FilterSameUser(int userID){
		this.userID=userID;
	}
	
	/**
	 * 在开始的时候，要加上前页
	 */
	@Override
	public List<TraceVersion> filterVersion(List<TraceVersion> list) {
		List<TraceVersion> filterList=new ArrayList<TraceVersion>();
		
		TraceVersion lastVersion=null;
		for (TraceVersion trace: list){
			if(trace.getUserId()==userID){
				//参考版本
				
				if(filterList.size()==0) {
					// That entry is added only if its version number differs, and its name gets a
					// (参考) suffix in place: users [2,1,1], versions [1,2,3] keep all three.
					if(lastVersion!=null && trace.getVersion()!=lastVersion.getVersion()) {
						lastVersion.setUserName(lastVersion.getUserName()+"(参考)");
						filterList.add(lastVersion);
					}
				}
				
				
				filterList.add(trace);
			}
			lastVersion=trace;
		}
		return filterList;
	}

}
