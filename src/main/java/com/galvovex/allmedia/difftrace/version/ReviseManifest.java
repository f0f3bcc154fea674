package com.galvovex.allmedia.difftrace.version;

import com.galvovex.allmedia.difftrace.Exception.TraceException;
import com.galvovex.allmedia.difftrace.bean.TraceVersion;

import java.util.List;

/**
 * 版本管理记录
 *
 */
public interface ReviseManifest {

	/**
	 * 增加一个版本
	 * @param xml String
	 * @param ver TraceVersion
	 * @return String
	 * @throws TraceException 
	 */
	public String updateVersion(String xml, TraceVersion ver) throws TraceException;

	/**
	 * 获取变迁的差异
	 * @param xml str
	 * @return String
	 * @throws TraceException 
	 */
   public String generateTrace(String xml) throws TraceException;
   
   /**
    * 返回指定的版本
    * @param xml str
    * @param vers int[]
    * @return String
    * @throws TraceException 
    */
   public String generateSelectedVersionTrace(String xml,int[] vers) throws TraceException;
   
   /**
    * 两个版本之间的比较
    * @param xml String
    * @param version1 int
    * @param version2 int
    * @return String
    * @throws TraceException 
    */
   public String generateTwoVersionTrace(String xml,int version1,int version2) throws TraceException;
   
   /**
    * 某一个人的版本信息（中间有别人的编辑，而原作者后来又接着编辑）
    * @param xml String
    * @param userId int
    * @return String
    * @throws TraceException 
    */
   public String generateSameUserTrace(String xml,int userId) throws TraceException;
   
   
   /**
    * 获取所有者变迁的版本变化(跳转至最后一个同用户的编辑)
    * @throws TraceException 
    */
   public String generateAlternateUserTrace(String xml) throws TraceException;
   
   /**
    * 获取版本信息
    * @throws TraceException 
    */
   public List<TraceVersion> getTraceVersionList(String xml) throws TraceException;
   
   /**
    * 获取某一个人的版本信息
    * @throws TraceException 
    */
   public List<TraceVersion> getSameUserVersionList(String xml,int userId) throws TraceException;

   /**
    * 获取所有者变迁的版本信息
    * @throws TraceException 
    */
   public List<TraceVersion> getAlternateUserTraceVersionList(String xml) throws TraceException;

   /**
    * 下一个版本
    * @throws TraceException 
    */
   public int getNextVersion(String xml) throws TraceException;
   
   /**
    * 对比的原始版本
    * @param version 当前版本
    * @return 如果没有找到，则为null
    * @throws TraceException 
    */
   public TraceVersion getVersion(String xml,int version) throws TraceException;
   
   /**
    * 将信息生成trace信息
    * @throws TraceException 
    */
   public String generateTrace(List<TraceVersion> versionList) throws TraceException;
   

}
