/*
 * Checks how TraceFormatter and HtmlParse turn XHTML into plain text. A p element becomes six
 * full-width spaces, its text and three CRLFs, and nbsp becomes a space. Input that is not an html
 * document is returned unchanged, a DOCTYPE does not stop parsing, and a missing file gives null.
 */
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
        assertEquals("　　　　　　a\r\n\r\n\r\n", formatter.transformXhtml("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" "
                + "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\"><html><body><p>a</p></body></html>"));
        assertNull(formatter.transformFile("no/such/file.txt"));
        // Here the div's text gets two full-width spaces on each side and is followed by CRLF, and
        // the br also yields a CRLF after y.
        assertEquals("　　x　　\r\ny\r\n", new HtmlParse().getContent("<div>x<br/>y</div>"));
        // xhtml2Text drops tags, turns the newline into a space and decodes entities, including
        // numeric ones such as &#233;.
        assertEquals("hello w & x", HtmlParse.xhtml2Text("<p>hello\n<b>w</b> &amp; x</p>"));
        assertEquals("a < b é", HtmlParse.xhtml2Text("a &lt; b &#233;"));
    }
}
