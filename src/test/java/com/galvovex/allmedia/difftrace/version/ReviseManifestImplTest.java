/*
 * Tests ReviseManifest, which stores article versions in an XML string. Each updateVersion call
 * takes the previous XML (null at first) plus a TraceVersion and returns the new XML, and the
 * readers and trace generators all work on that string. The rendered traces tag each change with
 * the version that made it through ex_rvN classes, and a malformed manifest raises TraceException.
 */
package com.galvovex.allmedia.difftrace.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.allmedia.difftrace.Exception.TraceException;
import com.galvovex.allmedia.difftrace.bean.TraceVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ReviseManifestImplTest {

    private final ReviseManifest manifest = new ReviseManifestImpl();

    private static TraceVersion version(int ver, int userId, String userName, String content) {
        TraceVersion v = new TraceVersion();
        v.setVersion(ver);
        v.setUserId(userId);
        v.setUserName(userName);
        v.setNote("note" + ver);
        // Create times are a base instant plus ver minutes, so version 2 reads back as base plus
        // 120000 ms.
        v.setCreateTime(new Date(1700000000000L + ver * 60000L));
        v.setTopic("T");
        v.setContent(content);
        v.setXhtml("<p>" + content + "</p>");
        return v;
    }

    /** 1 and 3, 4 by 张三, 2 by 李四 */
    private String sample() throws TraceException {
        // Null starts a new manifest. Version 2 replaces c with X, version 3 drops f and version 4
        // drops b.
        String xml = manifest.updateVersion(null, version(1, 1, "张三", "abcdef"));
        xml = manifest.updateVersion(xml, version(2, 2, "李四", "abXdef"));
        xml = manifest.updateVersion(xml, version(3, 1, "张三", "abXde"));
        return manifest.updateVersion(xml, version(4, 1, "张三", "aXde"));
    }

    private static List<Integer> versions(List<TraceVersion> list) {
        List<Integer> vers = new ArrayList<Integer>();
        for (TraceVersion v : list) {
            vers.add(v.getVersion());
        }
        return vers;
    }

    @Test
    public void versionsWrittenReadBack() throws Exception {
        List<TraceVersion> list = manifest.getTraceVersionList(sample());
        assertEquals(Arrays.asList(1, 2, 3, 4), versions(list));
        TraceVersion second = list.get(1);
        assertEquals(2, second.getUserId());
        assertEquals("李四", second.getUserName());
        assertEquals("note2", second.getNote());
        assertEquals(new Date(1700000120000L), second.getCreateTime());
        // Content reads back with the topic line "[标题]:T" in front, while xhtml is returned as
        // stored.
        assertEquals("[标题]:T\nabXdef", second.getContent());
        assertEquals("<p>abXdef</p>", second.getXhtml());
    }

    @Test
    public void manifestFromAListOfVersions() throws Exception {
        String xml = manifest.generateTrace(Arrays.asList(version(1, 1, "a", "x"), version(2, 1, "a", "y")));
        assertEquals(Arrays.asList(1, 2), versions(manifest.getTraceVersionList(xml)));
    }

    @Test
    public void readingOneVersionAndFilteredLists() throws Exception {
        String xml = sample();
        assertEquals("[标题]:T\nabXde", manifest.getVersion(xml, 3).getContent());
        assertNull(manifest.getVersion(xml, 9));
        // After the four stored versions, the next number is 5.
        assertEquals(5, manifest.getNextVersion(xml));
        List<TraceVersion> same = manifest.getSameUserVersionList(xml, 2);
        // Asking for user 2's versions at version 2 also returns version 1 from the other user,
        // whose name gets "(参考)" appended.
        assertEquals(Arrays.asList(1, 2), versions(same));
        assertEquals("张三(参考)", same.get(0).getUserName());
        // Version 3 is left out because version 4 follows it from the same user; this fits keeping
        // the last version of each run by one user.
        assertEquals(Arrays.asList(1, 2, 4), versions(manifest.getAlternateUserTraceVersionList(xml)));
    }

    @Test
    public void traces() throws Exception {
        String xml = sample();
        String all = manifest.generateTrace(xml);
        // Version 1 is shown as inserted, with its topic line ending in a br tag. Each removal is
        // a del wrapping a del_span, both classed by the removing version: b by 4, c by 2 and f by
        // 3.
        assertTrue(all.contains("<ins id=\"R1\" class=\"ex_rv1\" rid=\"1\">[标题]:T<br/>a</ins>"));
        assertTrue(all.contains("<del id=\"R2\" class=\"ex_rv4\" rid=\"4\"><del_span id=\"R_span_2\" class=\"_span_ex_rv4\">b</del_span></del>"));
        assertTrue(all.contains("class=\"_span_ex_rv2\">c</del_span>") && all.contains("class=\"_span_ex_rv3\">f</del_span>"));
        String two = manifest.generateTwoVersionTrace(xml, 1, 3);
        // A two-version trace of 1 and 3 matches the selected-version trace for {1, 3}, and it
        // credits changes to 3 only, with no v2 class.
        assertEquals(two, manifest.generateSelectedVersionTrace(xml, new int[] { 1, 3 }));
        assertTrue(two.contains("ex_rv3") && !two.contains("ex_rv2"));
        String sameUser = manifest.generateSameUserTrace(xml, 2);
        assertTrue(sameUser.contains("ex_rv2") && !sameUser.contains("ex_rv3"));
        String alternate = manifest.generateAlternateUserTrace(xml);
        assertTrue(alternate.contains("ex_rv4") && !alternate.contains("ex_rv3"));
    }

    @Test(expected = TraceException.class)
    public void manifestNotWellFormed() throws Exception {
        // The unclosed elements make parsing fail.
        manifest.getTraceVersionList("<traceManifest><versions>");
    }
}
