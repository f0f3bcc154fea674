/*
 * Exercises TraceManager and ReviseManifestImpl on fixed strings and files, printing results or
 * rendering them into an HTML template. A shared writer fills the template by swapping three
 * placeholder labels for a trace, a version list and a tooltip script. Under JUnit 3 only public
 * no-arg methods whose names start with "test" run, so only testMuliFile executes by default; the
 * others start with "ltest".
 */
package com.galvovex.allmedia.difftrace.test;

import com.galvovex.allmedia.difftrace.Manager.TraceManager;
import com.galvovex.allmedia.difftrace.bean.TraceVersion;
import com.galvovex.allmedia.difftrace.common.DateUtils;
import com.galvovex.allmedia.difftrace.common.FileUtils;
import com.galvovex.allmedia.difftrace.common.ResourceMgr;
import com.galvovex.allmedia.difftrace.version.ReviseManifest;
import com.galvovex.allmedia.difftrace.version.ReviseManifestImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

/**
 * trace test
 */
@SuppressWarnings({ "unused", "unchecked" })
public class TraceDiffTest extends TestCase {

	// Both inputs share the same second segment and differ only before the first comma.
	private String input1 = "abcdeftabcde,efagege,";
	private String input2 = "abdeftaabced,efagege,";

	/**
	 * 替换标签
	 */
	private String label = "{founder:trace_content}";
	// Version-list and tooltip placeholders; wirteTraceHtml fills them from its version and tip
	// arguments.
	private String label2 = "{founder:trace_version}";
	private String label3 = "{founder:trace_tip}";

	String file = "d:/Founder/web/differ/template.html";

	/**
	 * 获取版本号的xml,有可能是多人编辑的结果
	 */
	private String getTraceXml() throws Exception {
		// Reads the revision XML as UTF-16 from versionFile.
		return FileUtils.readTextFile(new File(versionFile), "UTF-16");
	}

	String versionFile = "D:/Founder/web/differ/diff_102_revise.xml";

	// Convenience overload that replaces the version and tip placeholders with empty strings.
	private void wirteTraceHtml(String trace, String wfile) {
		wirteTraceHtml(trace, wfile, "", "");
	}

	private void wirteTraceHtml(String trace, String wfile, String version,
			String tip) {
		FileReader reader = null;
		FileWriter writer = null;
		try {
			BufferedReader br = null;
			BufferedWriter wr = null;

			// 读模板文件
			reader = new FileReader(file);
			br = new BufferedReader(reader);

			// 写文件
			writer = new FileWriter(wfile);
			wr = new BufferedWriter(writer);

			String nextLine = null;
			// Labels are checked in the order content, version, tip, and only the first match on a
			// line is substituted; a line holding two labels keeps the second unreplaced.
			while ((nextLine = br.readLine()) != null) {
				int index = nextLine.indexOf(label);
				if (index > -1) {
					wr.write(nextLine.substring(0, index));
					wr.write(trace);
					wr.write(nextLine.substring(index + label.length()));
				} else {
					index = nextLine.indexOf(label2);
					if (index > -1) {
						wr.write(nextLine.substring(0, index));
						wr.write(version);
						wr.write(nextLine.substring(index + label2.length()));
					} else {
						index = nextLine.indexOf(label3);
						if (index > -1) {
							wr.write(nextLine.substring(0, index));
							wr.write(tip);
							wr.write(nextLine.substring(index + label3.length()));
						} else {
							wr.write(nextLine);
						}
					}
				}
				wr.write("\r\n");
			}

			wr.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Both streams are closed on success and on failure.
			ResourceMgr.closeQuietly(reader);
			ResourceMgr.closeQuietly(writer);
		}

	}

	// Same diff as ltestDynamic except that setQuality(30) is applied first.
	public void ltestGreedy() {
		TraceManager traceMgr = new TraceManager();
		traceMgr.setQuality(30);
		try {
			int difCount = traceMgr.getDiffCount(input1, input2);
			System.out.println("input 1:" + input1);
			System.out.println("input 2:" + input2);
			System.out.println("testGreedy不同处:" + difCount);
			String trace = traceMgr.generateTrace(input1, input2);
			System.out.println("不同输出:" + trace);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void ltestDynamic() {
		TraceManager traceMgr = new TraceManager();
		try {
			int difCount = traceMgr.getDiffCount(input1, input2);
			System.out.println("input 1:" + input1);
			System.out.println("input 2:" + input2);
			System.out.println("testDynamic不同处:" + difCount);
			String trace = traceMgr.generateTrace(input1, input2);
			System.out.println("不同输出:" + trace);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void testMuliFile() {
		String file1 = "d:/Founder/web/differ/similar1.txt";
		String file2 = "d:/Founder/web/differ/similar2.txt";
		List<String> list = new ArrayList<String>();
		list.add(file1);
		list.add(file2);
		TraceManager traceMgr = new TraceManager();
		// Produces one trace from both listed files and writes it through the single-label
		// template path.
		String trace = traceMgr.generateSimilar(list);

		String wfile = "d:/Founder/web/differ/mulitrace.html";
		wirteTraceHtml(trace, wfile);

	}

	public void ltestManifest() {
		ReviseManifest rm = new ReviseManifestImpl();
		TraceVersion ver = new TraceVersion();
		ver
				.setContent("1223234123412341234123412341234123412341");
		ver.setCreateTime(new Date());
		ver.setNote("test1");
		ver.setUserId(1);
		ver.setUserName("张三");
		ver.setVersion(1);

		try {
			String newXml = null;

			// The first call passes null XML; its result is fed into the second call, which adds a
			// second entry also tagged version 1.
			newXml = rm.updateVersion(newXml, ver);
			System.out.println(newXml);

			ver
					.setContent("眼下，网络和空天都已经成为新边疆，最近中美就所谓“解放军黑客”攻击问题频频过招，其实就是一种信息战的战争形态。在这个看不见硝烟的战场，弱势一方的损失可能比机械化战争的损失还大。习近平提到的这个思想转变，其实具有相当的紧迫性。");
			ver.setCreateTime(new Date());
			ver.setNote("第二个");
			ver.setUserId(2);
			ver.setUserName("李四");
			ver.setVersion(1);
			newXml = rm.updateVersion(newXml, ver);

			System.out.println(newXml);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 版本信息获取
	 */
	public void ltestVersionFile() {
		ReviseManifest rm = new ReviseManifestImpl();
		try {
			String reviseXml = getTraceXml();

			System.out.println("reversice:" + reviseXml);

			String trace = rm.generateTrace(reviseXml);
			// The version list drives both the user list and the tooltip script, indexed
			// identically by i.
			List<TraceVersion> list = rm.getTraceVersionList(reviseXml);

			StringBuffer buf = new StringBuffer();
			StringBuffer tipBuf = new StringBuffer();
			tipBuf.append("var vers={};");

			buf.append("<ul>");
			int i = 0;

			for (TraceVersion ver : list) {

				// Emits one JavaScript assignment per version, e.g. vers[0]="<date>,版本：1  <note>
				// 操作者：<name>";, building an object keyed by list position.
				tipBuf.append("vers[").append(i).append("]=\"").append(
						DateUtils.format(ver.getCreateTime())).append(
						",版本：").append(ver.getVersion()).append("  ").append(
						ver.getNote()).append(" 操作者：").append(ver.getUserName())
						.append("\";");

				// The first user item gets no class; later ones cycle through ten classes, e.g. i
				// = 12 gives rv2.
				if (i == 0) {
					buf.append("<li>").append(ver.getUserName()).append("</li>");
				} else {
					buf.append("<li class=\"rv").append((i % 10)).append("\">")
							.append(ver.getUserName()).append("</li>");
				}

				i++;
			}
			buf.append("</ul>");

			String wfile = "d:/web/differ/mulitrace2.html";

			// Content label gets the whole trace, version label the ul list, tip label the script.
			wirteTraceHtml(trace, wfile, buf.toString(), tipBuf.toString());

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
