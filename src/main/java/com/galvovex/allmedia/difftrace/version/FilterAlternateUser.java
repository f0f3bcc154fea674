/*
 * Reduces a version list to the last entry of each run of consecutive same-user versions, keeping
 * list order.
 */
package com.galvovex.allmedia.difftrace.version;

import com.galvovex.allmedia.difftrace.bean.TraceVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有权转换的版本
 */
public class FilterAlternateUser implements FilterVersionInterface{

	@Override
	public List<TraceVersion> filterVersion(List<TraceVersion> list) {
		List<TraceVersion> filterList=new ArrayList<TraceVersion>();
		
		TraceVersion lastTrace=null;
		for (TraceVersion trace: list){
			if(lastTrace==null) {
				lastTrace=trace;
			}
			
			// A user change closes the previous run: users [1,1,2,1] keep positions 1, 2, 3.
			if(lastTrace.getUserId()!=trace.getUserId()){
				filterList.add(lastTrace);
			}
			lastTrace=trace;
		}
		
		if(lastTrace!=null){
			filterList.add(lastTrace);
		}
		
		return filterList;
	}

}
