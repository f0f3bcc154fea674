/*
 * Drives TraceBuilder directly by adding numbered versions and walking the nodes it builds. Random
 * texts with random edits check that the nodes rebuild both inputs at several quality settings and
 * window sizes. Fixed cases pin the exact HTML for a chain of versions and for mixed drafts from
 * one base, and check that an out-of-range version number is rejected.
 */
package com.galvovex.allmedia.difftrace.builder;

import static org.junit.Assert.assertEquals;

import com.galvovex.allmedia.difftrace.Exception.ArgumentOutOfRangeException;
import com.galvovex.allmedia.difftrace.Interface.TraceResult;
import com.galvovex.allmedia.difftrace.Manager.TraceManager;
import com.galvovex.allmedia.difftrace.bean.TX_Window;
import com.galvovex.allmedia.difftrace.bean.TraceNode;
import com.galvovex.allmedia.difftrace.bean.TraceNodeType;
import com.galvovex.allmedia.difftrace.bean.VersionInfo;
import com.galvovex.allmedia.difftrace.viewer.SimilarTraceFormatter;
import com.galvovex.allmedia.difftrace.viewer.TraceFormatter;

import java.util.Random;

import org.junit.Test;

public class TraceBuilderTest {

    /** The unchanged and removed runs spell the first text, the unchanged and added runs the second. */
    static void assertSpells(TraceManager mgr, String s1, String s2) throws Exception {
        // Both versions get empty names, so only the text matters here.
        TraceBuilder builder = mgr.getTraceBuilder("single");
        builder.addArticle(0, new VersionInfo("", s1));
        builder.addArticle(1, new VersionInfo("", s2));
        TraceResult result = builder.build();
        StringBuilder first = new StringBuilder();
        StringBuilder second = new StringBuilder();
        result.reset();
        while (result.moveNext()) {
            TraceNode node = result.getCurrent();
            // Nodes of version 0 carry base text that is still present, and removed nodes carry
            // text dropped from it.
            if (node.getVersion() == 0 || node.getTraceNodeType() == TraceNodeType.K_TraceRemoved) {
                first.append(node.getText());
            }
            // Only added nodes are collected here, so the check holds only if text kept from
            // version 0 is itself typed as added; this matches the "v0增加" titles on unchanged
            // spans further down.
            if (node.getTraceNodeType() == TraceNodeType.K_TraceAdded) {
                second.append(node.getText());
            }
        }
        assertEquals(s1, first.toString());
        assertEquals(s2, second.toString());
    }

    /**
     * Letters come from 'a' to 'd' only, so the text is full of repeated short matches.
     */
    static String randomText(Random random, int length) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < length; i++) {
            buf.append((char) ('a' + random.nextInt(4)));
        }
        return buf.toString();
    }

    /**
     * Each character is dropped with chance 1 in 10, and after each position a 'z' is added with
     * chance 1 in 10; randomText never yields 'z', so added letters never match base text.
     */
    static String edit(Random random, String text) {
        StringBuilder buf = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (random.nextInt(10) != 0) {
                buf.append(c);
            }
            if (random.nextInt(10) == 0) {
                buf.append('z');
            }
        }
        return buf.toString();
    }

    @Test
    public void greedyDifferAtQuality30() throws Exception {
        TraceManager mgr = new TraceManager();
        mgr.setQuality(30);
        assertSpells(mgr, "abcdeftabcde,efagege,", "abdeftaabced,efagege,");
        // Fixed seeds make the random texts the same on every run, so a failure can be reproduced.
        Random random = new Random(7);
        String text = randomText(random, 300);
        assertSpells(mgr, text, edit(random, text));
    }

    @Test
    public void greedyDifferForLongTextAtQuality0() throws Exception {
        Random random = new Random(3);
        String text = randomText(random, 9000);
        assertSpells(new TraceManager(), text, edit(random, text));
    }

    @Test(timeout = 60000)
    public void dynamicDifferOverSeveralWindows() throws Exception {
        TraceManager mgr = new TraceManager();
        mgr.setQuality(60);
        int maxSize = TX_Window.k_MaxSize;
        // k_MaxSize is a shared static, so it is saved and restored in finally; otherwise later
        // tests would run with 16. A 70-character text exceeds 16 several times over.
        TX_Window.k_MaxSize = 16;
        try {
            Random random = new Random(5);
            String text = randomText(random, 70);
            assertSpells(mgr, text, edit(random, text));
        } finally {
            TX_Window.k_MaxSize = maxSize;
        }
        // The same seed is run again at the default size with a 9000-character text.
        Random random = new Random(5);
        String text = randomText(random, 9000);
        assertSpells(mgr, text, edit(random, text));
    }

    @Test
    public void severalVersionsInARow() throws Exception {
        TraceBuilder builder = new TraceManager().getTraceBuilder("single");
        builder.addArticle(0, new VersionInfo("v0", "hello world"));
        builder.addArticle(1, new VersionInfo("v1 \"R&D\"", "hello big world"));
        builder.addArticle(2, new VersionInfo("v2", "hello big word!"));
        TraceResult result = builder.build();
        // Each node's title is the version name plus 增加 or 删除, with the quotes and ampersand
        // escaped. The rv class and rid follow the version, and v2's removed "l" splits the v0
        // span around it.
        String expected = "<div>\n<span title=\"v0增加\" >hello&nbsp;</span>"
                + "<ins title=\"v1 &quot;R&amp;D&quot;增加\" id=\"R1\" class=\"rv1\" rid=\"1\">big&nbsp;</ins>"
                + "<span title=\"v0增加\" >wor</span><del title=\"v2删除\" id=\"R2\" class=\"rv2\" rid=\"2\">l</del>"
                + "<span title=\"v0增加\" >d</span><ins title=\"v2增加\" id=\"R3\" class=\"rv2\" rid=\"2\">!</ins></div>\n";
        assertEquals(expected, new TraceFormatter().format(result));
        assertEquals(expected, new SimilarTraceFormatter().format(result));
    }

    @Test
    public void mixedDraftFromOneBase() throws Exception {
        // Both drafts are diffed against version 0. "cd", removed by both, gets class rv_mix and
        // rid -3, while changes made by only one draft get that draft's rv class and a negative
        // rid.
        TraceBuilder builder = new TraceManager().getTraceBuilder("mixed");
        builder.addArticle(0, new VersionInfo("", "abcdef"));
        builder.addArticle(1, new VersionInfo("", "abXef"));
        builder.addArticle(2, new VersionInfo("", "abf"));
        assertEquals("<div>\n<span>ab</span><del id=\"R1\" class=\"rv_mix\" rid=\"-3\">cd</del>"
                + "<ins id=\"R2\" class=\"rv1\" rid=\"-1\">X</ins><del id=\"R3\" class=\"rv2\" rid=\"-2\">e</del>"
                + "<span>f</span></div>\n", new TraceFormatter().format(builder.build()));
    }

    @Test(expected = ArgumentOutOfRangeException.class)
    public void versionOutOfRange() throws Exception {
        // Version 256 is rejected by addArticle with ArgumentOutOfRangeException.
        new TraceManager().getTraceBuilder("single").addArticle(256, new VersionInfo("", "a"));
    }
}
