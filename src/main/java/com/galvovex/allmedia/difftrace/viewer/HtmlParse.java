/*
 * Extracts text from XHTML: the getContent methods SAX-parse a file or string with a fresh
 * XhtmlSaxHandler and return the text the handler collected. They use a parser factory built with
 * external entities and external DTD loading switched off. The static helpers turn whitespace
 * characters into spaces and then hand the string to XmlUtils.xhtml2Text.
 */
package com.galvovex.allmedia.difftrace.viewer;

import com.galvovex.allmedia.difftrace.common.ResourceMgr;
import com.galvovex.allmedia.difftrace.common.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 主要是解析xhtml文件
 * 
 */
public class HtmlParse {
	
	/**
	 * 创建禁止外部实体的解析工厂
	 */
	private static SAXParserFactory newFactory() throws Exception{
		//创建工厂对象
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 禁止外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This feature name is specific to Apache-based parsers. setFeature throws if the parser
		// does not recognise a feature, and the method then fails instead of returning a factory
		// with default settings.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory;
	}

	/**
	 * 从源文件中获取content
	 * @param xhtmF
	 * @return
	 * @throws Exception 
	 */
	public String getContent(File xhtmF) throws Exception{
		SAXParserFactory factory = newFactory();
		//创建解析器
		SAXParser parser = factory.newSAXParser();
		//获取解析引擎
       XMLReader xmlReader = parser.getXMLReader();
      //设置内容处理器
       XhtmlSaxHandler xhtmlSaxHandler=new XhtmlSaxHandler();
       xmlReader.setContentHandler(xhtmlSaxHandler);
       //读取流
       InputStream mStream = new FileInputStream(xhtmF);
       // The stream is passed to ResourceMgr.closeQuietly in finally, whether or not parse throws.
       try {
           xmlReader.parse(new InputSource(mStream));
       } finally {
           ResourceMgr.closeQuietly(mStream);
       }
	return 	xhtmlSaxHandler.getText();
	}
	
	/**
	 * 从源字符串中获取content
	 * @param xhtmStr
	 * @return
	 * @throws Exception 
	 */
	public String getContent(String xhtmStr) throws Exception{
		SAXParserFactory factory = newFactory();
		//创建解析器
		SAXParser parser = factory.newSAXParser();
		//获取解析引擎
       XMLReader xmlReader = parser.getXMLReader();
      //设置内容处理器
       XhtmlSaxHandler xhtmlSaxHandler=new XhtmlSaxHandler();
       xmlReader.setContentHandler(xhtmlSaxHandler);
       //读取流
       StringReader sr = new StringReader(xhtmStr);
       xmlReader.parse(new InputSource(sr));
	return 	xhtmlSaxHandler.getText();
	}
	
	
	/**
	 * 从xhtml字符串提取文本
	 * 
	 * @param content
	 * @return
	 */
	public static String xhtml2Text(String content){ // 过滤掉空白字符
		// 空白字符:i= 0x09: //horizontal tab
		// i=0x0A:/*new line (line feed)*/
		// i=0x0C:// form feed
		// i=0x0D:// carriage return
		// i=0x200B:// zero width space
		char[] arr = filterWhiteSpace(content.toCharArray());

		// A null content throws NullPointerException at toCharArray. For example, a, tab, b,
		// zero-width space, c becomes "a b c" before conversion.
		String filterContent = String.copyValueOf(arr);
		return XmlUtils.xhtml2Text(filterContent);
	}

	/**
	 * 
	 * 去除空白字符，替换为空格
	 * 
	 * @param its
	 * 
	 * @return
	 */
	public static char[] filterWhiteSpace(char[] its) {

		// Rewrites the given array in place and returns that same array, so the caller's array is
		// changed too.
		for (int i = 0; i < its.length; i++) {

			if (IsWhitespace(its[i])) {

				its[i] = ' ';

			}

		}

		return its;

	}

	private static boolean IsWhitespace(char c) {
		// Space, tab, CR, LF, form feed and zero-width space count as whitespace; vertical tab and
		// other Unicode spaces do not.
		if (c == 0x20 || c == 0x09 || c == 0x0D || c == 0x0A || c == 0x0C
				|| c == 0x200B) {

			return true;

		}

		return false;
	}
}
