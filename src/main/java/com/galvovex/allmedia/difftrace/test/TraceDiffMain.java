/*
 * Diffs two fixed strings with TraceManager, prints the difference count and trace, then copies an
 * HTML template line by line into an output file, substituting the trace for the placeholder
 * label.
 */
package com.galvovex.allmedia.difftrace.test;

import com.galvovex.allmedia.difftrace.Manager.TraceManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

public class TraceDiffMain {
	

	public static void main(String[] args) {
		String input1 = "abcdeftabcde,efagege,";
		String input2 = "abdeftaabced,efagege,";
		String label = "{founder:trace_content}";
		
		TraceManager traceMgr = new TraceManager();
		FileReader reader = null;
		FileWriter writer = null;
		try {
			int difCount = traceMgr.getDiffCount(input1, input2);
			System.out.println("input 1:" + input1);
			System.out.println("input 2:" + input2);
			System.out.println("不同处:" + difCount);
			String trace = traceMgr.generateTrace(input1, input2); 
			System.out.println("不同输出:" + trace);
			
			// Template and output paths come from the first two arguments, falling back to
			// built-in defaults when absent.
			String file = args.length > 0 ? args[0] : "d:/web/differ/template.html";
			String wfile = args.length > 1 ? args[1] : "d:/web/differ/trace.html";
			
			
			BufferedReader br = null;
			BufferedWriter wr = null;

			// 读模板文件
			reader = new FileReader(file);
			br = new BufferedReader(reader);

			// 写文件
			writer = new FileWriter(wfile);
			wr = new BufferedWriter(writer);

			String nextLine = null;
			while ((nextLine = br.readLine()) != null) {
				int index = nextLine.indexOf(label);
				// Only the first occurrence per line is replaced; text before and after the label
				// is kept.
				if (index > -1) {
					wr.write(nextLine.substring(0, index));
					wr.write(trace);
					wr.write(nextLine.substring(index + label.length()));
				} else {
					wr.write(nextLine);
				}
				// readLine strips line terminators, so each line is rewritten with CRLF regardless
				// of the template's own endings.
				wr.write("\r\n");
			}

			wr.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

}
