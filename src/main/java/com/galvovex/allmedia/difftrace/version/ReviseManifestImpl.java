/*
 * Stores revision history as one XML manifest string and turns it into revision-trace HTML.
 * updateVersion appends three parts for a version: its metadata, its text with title lines
 * prefixed, and its original XHTML. All three carry the same verId, and the method returns the
 * re-serialized document. getTraceVersionList reads those parts back into TraceVersion beans by
 * matching verId. The generate methods parse that list and narrow it with a
 * FilterVersionInterface. They feed each kept version's text to one builder in list order and
 * render the result with HtmlDelStyleTraceFormatter. The class keeps no state between calls; the
 * manifest travels in and out as a string.
 */
package com.galvovex.allmedia.difftrace.version;

import com.galvovex.allmedia.difftrace.Exception.TraceException;
import com.galvovex.allmedia.difftrace.Interface.TraceResult;
import com.galvovex.allmedia.difftrace.Manager.TraceManager;
import com.galvovex.allmedia.difftrace.bean.TraceVersion;
import com.galvovex.allmedia.difftrace.bean.VersionInfo;
import com.galvovex.allmedia.difftrace.builder.TraceBuilder;
import com.galvovex.allmedia.difftrace.common.DateUtils;
import com.galvovex.allmedia.difftrace.viewer.HtmlDelStyleTraceFormatter;
import com.galvovex.allmedia.difftrace.viewer.TraceFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 该类主要是用来操作修订痕迹的xml文档
 */
public class ReviseManifestImpl implements ReviseManifest {

	/**
	 * Empty manifest, used when updateVersion gets a null or blank string and as the start when a
	 * manifest is built from a list. updateVersion requires the versions and contents sections,
	 * while a missing ori-xhtmls section is created on demand.
	 */
	private static final String DEFAULTXML = "<?xml version=\"1.0\" encoding=\"utf-16\"?>\n"
						+ "<traceManifest>\n"
						+ "<versions />\n"
						+ "<contents />\n"
						+ "<ori-xhtmls />\n"
						+ "</traceManifest>";

	@Override
	public String generateTrace(String reviseXml) throws TraceException {
		// Identity filter: every version in the manifest is traced, in document order.
		return generateTrace(reviseXml,new FilterVersionInterface() {
					@Override
					public List<TraceVersion> filterVersion(
							List<TraceVersion> list) {
						return list;
					}					
		});
	}

	@Override
	public List<TraceVersion> getTraceVersionList(String reviseXml)
			throws TraceException {
		List<TraceVersion> list = new ArrayList<TraceVersion>();
		try {
			Document docRevise = DocumentHelper.parseText(reviseXml);
			// 解析节点
			List<Element> nodelist = docRevise.selectNodes("traceManifest/versions/version");
			for (Element el : nodelist) {
				TraceVersion traceVer = new TraceVersion();
				// verId and userId fall back to 0 when missing or not an integer, and createTime
				// falls back to null, because the helpers discard parse errors.
				traceVer.setVersion(getAttrIntValue(el, "verId"));
				traceVer.setCreateTime(getAttrDateValue(el, "createTime"));
				traceVer.setNote(el.attributeValue("note"));
				traceVer.setUserId(getAttrIntValue(el, "userId"));
				traceVer.setUserName(el.attributeValue("userName"));
				list.add(traceVer);
			}
			// 遍历,为每一个版本内容添加值
			for (TraceVersion ver : list) {
				// Content and original XHTML are looked up by verId with selectSingleNode, which
				// returns the first match. Every listed version therefore needs a content and an
				// xhtml entry, and one missing entry aborts the whole list.
				String xpath = new StringBuilder(
						"traceManifest/contents/content[@verId='")
						.append(ver.getVersion()).append("']").toString();
				Element el = (Element) docRevise.selectSingleNode(xpath);
				if (el == null) {
					throw new TraceException("文档内容不合法");
				}
				String content = el.getText();
				String topic="";
				// The topic is the text before the first line feed. Content written by
				// updateVersion starts with title lines ending in \r\n, so with intro topic A the
				// topic is "[引题]:A\r". Content without a line feed gets an empty topic.
				int index=content.indexOf('\n');
				if(index!=-1){
					topic=content.substring(0, index);
				}
				ver.setContent(content);
				ver.setTopic(topic);
				xpath = new StringBuilder(
						"traceManifest/ori-xhtmls/xhtml[@verId='").append(
						ver.getVersion()).append("']").toString();
				el = (Element) docRevise.selectSingleNode(xpath);
				if (el == null) {
					throw new TraceException("文档内容不合法");
				}
				ver.setXhtml(el.getText());
			}
		} catch (Exception ex) {
			throw new TraceException("解析xml文件失败", ex);
		}
		return list;
	}

	@Override
	public String updateVersion(String reviseXml, TraceVersion verInfo)
			throws TraceException {
		Document doc = null;
		try {
			// A null or blank manifest starts a new document from the template; otherwise the
			// version is appended to the existing one, and no check is made for an entry that
			// already has this verId.
			if (reviseXml == null || reviseXml.trim().equals("")) {
				doc = DocumentHelper.parseText(DEFAULTXML);
			} else {
				doc = DocumentHelper.parseText(reviseXml);
			}
			if (doc == null) {
				throw new TraceException("创建xml dom失败");
			}
			// 更新节点
			// 添加版本
			Element el = (Element) doc.selectSingleNode("traceManifest/versions");
			if (el == null) {
				throw new TraceException("xml 结构错误,没有版本节点");
			}
			Element newEl = el.addElement("version");
			newEl.addAttribute("verId", verInfo.getVersion() + "");
			newEl.addAttribute("createTime", DateUtils.format(verInfo
					.getCreateTime()));
			newEl.addAttribute("userId", verInfo.getUserId() + "");
			newEl.addAttribute("userName", verInfo.getUserName());
			newEl.addAttribute("note", verInfo.getNote());

			// 添加内容
			el = (Element) doc.selectSingleNode("traceManifest/contents");
			if (el == null) {
				throw new TraceException("xml 结构错误，没有内容节点");
			}
			newEl = el.addElement("content");
			newEl.addAttribute("verId", verInfo.getVersion() + "");
			// Content is stored as CDATA: one "[label]:text\r\n" line for each non-blank intro
			// topic, topic and sub-topic, in that order, then the body. getTraceVersionList later
			// takes the first of these lines as the topic.
			StringBuffer buf = new StringBuffer();
			buf.append(getTitle("引题", verInfo.getIntroTopic()));
			buf.append(getTitle("标题", verInfo.getTopic()));
			buf.append(getTitle("副题", verInfo.getSubTopic()));
			buf.append(verInfo.getContent());
			newEl.addCDATA(buf.toString());

			// 添加原始html内容
			// 如果没有,添加节点
			el = (Element) doc.selectSingleNode("traceManifest/ori-xhtmls");
			// Unlike versions and contents, a missing ori-xhtmls section is added under the root
			// rather than treated as an error.
			if (el == null) {
				el = (Element) doc.selectSingleNode("traceManifest");
				el = el.addElement("ori-xhtmls");
			}
			newEl = el.addElement("xhtml");
			newEl.addAttribute("verId", verInfo.getVersion() + "");
			newEl.addCDATA(verInfo.getXhtml());
		} catch (Exception ex) {
			throw new TraceException("更新xml文件失败", ex);
		}
		// The whole manifest is returned re-serialized, so callers pass the returned string into
		// the next call.
		return doc.asXML();
	}
	
	/**
	 * Builds one title line for updateVersion, and a null or blank topic gives an empty string.
	 * Otherwise tabs, line feeds and carriage returns are removed so the line stays single, e.g.
	 * tag 标题 with "A\tB\n" gives "[标题]:AB\r\n".
	 */
	private String getTitle(String tag,String topic){
		String inTag=new StringBuilder("[").append(tag).append("]:").toString();
		if(topic==null || topic.trim().equals("")){
			return "";
		}else{
			String newTopic=topic.replaceAll("[\\t\\n\\r]", "");
			return new StringBuilder(inTag).append(newTopic).append("\r\n").toString();
		}
	}

	/**
	 * Returns null for a missing or empty attribute and also when DateUtils.parse throws, since
	 * that exception is discarded.
	 */
	private Date getAttrDateValue(Element el, String attrName) {
		Date date = null;
		String value = el.attributeValue(attrName);
		if (value == null || value.equals(""))
			return null;
		try {
			date = DateUtils.parse(value);
		} catch (Exception ex) {

		}
		return date;
	}

	/**
	 * Returns 0 for a missing or non-integer attribute, because Integer.parseInt throws on null or
	 * bad text and the exception is discarded. A stored verId of 0 therefore cannot be told apart
	 * from a bad value.
	 */
	private int getAttrIntValue(Element el, String attrName) {
		int intValue = 0;
		String value = el.attributeValue(attrName);
		try {
			intValue = Integer.parseInt(value);
		} catch (Exception ex) {

		}
		return intValue;
	}

	@Override
	public int getNextVersion(String reviseXml) throws TraceException {
		// A null manifest yields 0 without parsing, while a parsed manifest with no version
		// entries yields 1.
		if (reviseXml == null)
			return 0;
		int ver = 0;
		try {
			Document docRevise = DocumentHelper.parseText(reviseXml);
			// 解析节点
			List<Element> nodelist = docRevise
					.selectNodes("traceManifest/versions/version");
			// Takes the largest verId, not the last one or the count: verIds 1, 3, 2 give 4.
			// Entries that read as 0 never raise the maximum because ver starts at 0.
			for (Element el : nodelist) {
				int oldVer = getAttrIntValue(el, "verId");
				if (ver < oldVer) {
					ver = oldVer;
				}
			}
		} catch (Exception ex) {
			throw new TraceException("获取版本错误", ex);
		}
		return ++ver;
	}

	/**
	 * Shared trace path: a fresh TraceManager supplies the builder registered as "single". The
	 * same formatter turns each version's stored content into builder text and then renders the
	 * built TraceResult.
	 */
	private String generateTrace(String reviseXml,FilterVersionInterface verFilter) throws TraceException {
		try {
			TraceManager traceManager = new TraceManager();
			// 获取构造器
			TraceBuilder builder = traceManager.getTraceBuilder("single");
			TraceFormatter traceFormater = new HtmlDelStyleTraceFormatter();
			List<TraceVersion> orilist = getTraceVersionList(reviseXml);
			List<TraceVersion> list=verFilter.filterVersion(orilist);
			// Versions are added in the order the filter returns them. A version whose text
			// conversion or addArticle throws is printed and skipped, so the trace still builds
			// from the rest.
			for (TraceVersion trace : list) {
				try {
					String text = traceFormater.transformXhtml(trace.getContent());
					VersionInfo versionInfo = new VersionInfo("", text);
					builder.addArticle(trace.getVersion(),versionInfo);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			TraceResult resultSet = builder.build();
			// 根据TraceResult,生成html代码字符串
			String trace = traceFormater.format(resultSet);
			// Both lists are cleared only after the HTML string exists; with the identity filter
			// they are the same list.
			list.clear();
			orilist.clear();
			return trace;
		} catch (Exception ex) {
			throw new TraceException("解析xml文件失败", ex);
		}
	}

	@Override
	public String generateSameUserTrace(String reviseXml,int userID) throws TraceException {
		// The filters passed by these public methods only decide which parsed versions reach
		// generateTrace; parsing, building and formatting are the same for all of them.
		FilterSameUser filter=new FilterSameUser(userID);
		return generateTrace(reviseXml,filter);
	}

	@Override
	public String generateAlternateUserTrace(String reviseXml)
			throws TraceException {
		FilterAlternateUser filter=new FilterAlternateUser();
		return generateTrace(reviseXml,filter);
	}

	@Override
	public String generateTwoVersionTrace(String reviseXml, int ver1, int ver2)
			throws TraceException {
		FilterTwoOptional filter=new FilterTwoOptional(ver1, ver2);
		return generateTrace(reviseXml,filter);
	}

	@Override
	public List<TraceVersion> getAlternateUserTraceVersionList(String reviseXml)
			throws TraceException {
		FilterAlternateUser verFilter=new FilterAlternateUser();
		// Uses the same filter as generateAlternateUserTrace, but returns the filtered beans
		// instead of tracing them.
		List<TraceVersion> orilist = getTraceVersionList(reviseXml);
		return verFilter.filterVersion(orilist);
	}

	@Override
	public List<TraceVersion> getSameUserVersionList(String reviseXml,
			int userID) throws TraceException {
		FilterSameUser verFilter=new FilterSameUser(userID);
		List<TraceVersion> orilist = getTraceVersionList(reviseXml);
		return verFilter.filterVersion(orilist);
	}

	@Override
	public TraceVersion getVersion(String reviseXml, int version)
			throws TraceException {
		// Parses the whole manifest and returns the first version with this number, or null if
		// none matches.
		List<TraceVersion> orilist = getTraceVersionList(reviseXml);
		for(TraceVersion tv:orilist){
			if(tv.getVersion()==version)
				return tv;
		}
		return null;
	}

	@Override
	public String generateSelectedVersionTrace(String reviseXml,
			int[] vers) throws TraceException {
		FilterSeveralOptional filter=new FilterSeveralOptional(vers);
		return generateTrace(reviseXml,filter);
	}

	@Override
	public String generateTrace(List<TraceVersion> versions)
			throws TraceException {
		// Builds a manifest from scratch, starting from the template. updateVersion appends each
		// version in list order, and every step parses and re-serializes the string. An empty list
		// returns the serialized template.
		String lastXml=null;
		try{
			Document doc= DocumentHelper.parseText(DEFAULTXML);
			if(doc==null){
				throw new TraceException("创建xml dom失败");
			}
			lastXml=doc.asXML();
			for(TraceVersion ver:versions){
				lastXml=updateVersion(lastXml, ver);
			}
		}catch(Exception ex){
			throw new TraceException("更新xml文件失败",ex);
		}
		return lastXml;
	}
}
