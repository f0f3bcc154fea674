/*
 * Turns trace results into HTML text, and pulls plain text from files or XHTML strings. format
 * writes into a fresh StringBuffer through an HtmlMaker driven by TraceFormatFsm. The transform
 * methods pass non-text content to HtmlParse.
 */
package com.galvovex.allmedia.difftrace.viewer;

import com.galvovex.allmedia.difftrace.Interface.TraceResult;
import com.galvovex.allmedia.difftrace.common.FileUtils;

import java.io.File;

public class TraceFormatter {
  protected void format(TraceResult resultSet,StringBuffer stream)
  {
    HtmlMaker maker = new HtmlMaker(stream);
    TraceFormatFsm fsm = new TraceFormatFsm(resultSet,maker);
    fsm.run();
  }

  public String format(TraceResult resultSet){
    StringBuffer stream = new StringBuffer();
    format(resultSet,stream);
    return stream.toString();
  }
  
  public String transformFile(String szFile)  throws Exception {
	  if (szFile ==null)
		  return null;
	  File file=new File(szFile);
	  // A null path or a missing file gives null rather than an exception.
	  if (!file.exists()) return null;
	  // Any name ending in "txt", not only ".txt", is read as plain text; other files are parsed
	  // as HTML.
	  if (file.getName().endsWith("txt")) {
		  return FileUtils.readTextFile(file);
	  }
	   
	  
	 
	  HtmlParse parse=new HtmlParse();
	   return    parse.getContent(file);
	
  }
 
  public String transformXhtml(String xhtml) {
	  String xresult="";
		// Input without the substring "body" is returned as is. If parsing fails, the stack trace
		// is printed and an empty string is returned.
		if (xhtml.indexOf("body")==-1)//未格式化内容
			return xhtml;
		String tranXml=xhtml.replaceAll("&nbsp;", " ");
		HtmlParse parse=new HtmlParse();
		try {
			xresult=	parse.getContent(tranXml);
		} catch (Exception ex)
	    {
	      ex.printStackTrace();
	    }
			return xresult;
  }
}
