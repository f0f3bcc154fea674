/*
 * Keeps int and boolean values under int keys in two separate maps, so one key can hold both;
 * absent keys read as defaults.
 */
package com.galvovex.allmedia.difftrace.collection;

import java.util.HashMap;
import java.util.Map;

public class DiffHot {

	private Map<Integer,Integer> intMap=new HashMap<Integer,Integer>();
	private Map<Integer,Boolean> boolMap=new HashMap<Integer,Boolean>();
	
	public void put(int key,boolean value){
		boolMap.put(key, value);
	}
	
	public void put(int key,int value){
		intMap.put(key, value);
	}
	
	public int getInt(int key){
		Integer value=intMap.get(key);
		// Absent key returns 0, same as a stored 0.
		if(value==null) {
			return 0;
		}else{
			return value;
		}
	}
	
	public boolean getBoolean(int key){
		Boolean value=boolMap.get(key);
		if(value==null){
			return false;
		}else{
			return value;
		}
	}

}
