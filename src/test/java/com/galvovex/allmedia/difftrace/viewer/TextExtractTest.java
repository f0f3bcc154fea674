package com.galvovex.allmedia.difftrace.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TextExtractTest {

    @Test
    public void textOutOfXhtml() throws Exception {
        TraceFormatter formatter = new TraceFormatter();
        assertEquals("　　　　　　a b\r\n\r\n\r\n", formatter.transformXhtml("<html><body><p>a&nbsp;b</p></body></html>"));
        assertEquals("plain <i>text</i>", formatter.transformXhtml("plain <i>text</i>"));
        assertNull(formatter.transformFile("no/such/file.txt"));
        assertEquals("　　x　　\r\ny\r\n", new HtmlParse().getContent("<div>x<br/>y</div>"));
        assertEquals("hello w & x", HtmlParse.xhtml2Text("<p>hello\n<b>w</b> &amp; x</p>"));
        assertEquals("a < b é", HtmlParse.xhtml2Text("a &lt; b &#233;"));
    }
}
