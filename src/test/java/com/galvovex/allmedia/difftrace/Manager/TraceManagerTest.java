/*
 * Checks TraceManager's diff output as exact HTML. Unchanged runs come out as span, removed runs
 * as del and added runs as ins. Each ins and del is numbered R1, R2 and so on in order of
 * appearance, and the whole trace sits in a div followed by a newline. The tests cover plain
 * strings, change counts, empty inputs and file paths, where an xhtml file is first turned into
 * text.
 */
package com.galvovex.allmedia.difftrace.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TraceManagerTest {

    static final String INPUT1 = "abcdeftabcde,efagege,";
    static final String INPUT2 = "abdeftaabced,efagege,";
    /**
     * TraceDiffMainTest also compares its output file against this constant, so changing it
     * affects both tests.
     */
    public static final String TRACE = "<div>\n<span>ab</span><del id=\"R1\" class=\"rv1\" rid=\"1\">c</del>"
            + "<span>defta</span><ins id=\"R2\" class=\"rv1\" rid=\"1\">a</ins><span>bc</span>"
            + "<del id=\"R3\" class=\"rv1\" rid=\"1\">d</del><span>e</span><ins id=\"R4\" class=\"rv1\" rid=\"1\">d</ins>"
            + "<span>,efagege,</span></div>\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void traceOfTwoTexts() {
        assertEquals(TRACE, new TraceManager().generateTrace(INPUT1, INPUT2));
    }

    @Test
    public void similarOfTwoTexts() {
        // X is inserted between the unchanged "ab" and "c".
        assertEquals("<div>\n<span>ab</span><ins id=\"R1\" class=\"rv1\" rid=\"1\">X</ins><span>c</span></div>\n",
                new TraceManager().generateSimilar("abc", "abXc"));
    }

    @Test
    public void diffCount() throws Exception {
        // TRACE holds four change runs (c removed, a added, d removed, d added), which matches the
        // count of 4; identical texts give 0.
        assertEquals(4, new TraceManager().getDiffCount(INPUT1, INPUT2));
        assertEquals(0, new TraceManager().getDiffCount(INPUT1, INPUT1));
    }

    @Test
    public void emptyTextOnEitherSide() {
        TraceManager mgr = new TraceManager();
        // When one side is empty, the other side's whole text becomes a single ins or del; when
        // both are empty, only the wrapper div is left.
        assertEquals("<div>\n<ins id=\"R1\" class=\"rv1\" rid=\"1\">abc</ins></div>\n", mgr.generateTrace("", "abc"));
        assertEquals("<div>\n<del id=\"R1\" class=\"rv1\" rid=\"1\">abc</del></div>\n", mgr.generateTrace("abc", ""));
        assertEquals("<div>\n</div>\n", mgr.generateTrace("", ""));
    }

    @Test
    public void traceAndSimilarOfTextAndXhtmlFiles() throws Exception {
        File txt = folder.newFile("a.txt");
        Files.write(txt.toPath(), "hello world".getBytes("UTF-8"));
        File xhtml = folder.newFile("b.xhtml");
        Files.write(xhtml.toPath(), "<html><body><p>hello big world</p></body></html>".getBytes("UTF-8"));
        List<String> paths = Arrays.asList(txt.getPath(), xhtml.getPath());
        // The xhtml file's paragraph becomes six full-width spaces, the text and three line
        // breaks, as TextExtractTest shows; the line breaks render as br tags and spaces as nbsp.
        // The txt file has none of these, so they appear as insertions.
        String expected = "<div>\n<ins id=\"R1\" class=\"rv1\" rid=\"1\">　　　　　　</ins><span>hello&nbsp;</span>"
                + "<ins id=\"R2\" class=\"rv1\" rid=\"1\">big&nbsp;</ins><span>world</span>"
                + "<ins id=\"R3\" class=\"rv1\" rid=\"1\"><br/><br/><br/></ins></div>\n";
        TraceManager mgr = new TraceManager();
        assertEquals(expected, mgr.generateTrace(paths));
        assertEquals(expected, mgr.generateSimilar(paths));
        // Comparing a file with itself yields no change, so the trace opens with an unchanged
        // span.
        assertTrue(mgr.generateTrace(Arrays.asList(txt.getPath(), txt.getPath())).startsWith("<div>\n<span>hello"));
    }
}
