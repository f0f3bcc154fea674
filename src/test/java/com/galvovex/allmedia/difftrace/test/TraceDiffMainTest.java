/*
 * Runs TraceDiffMain.main with a template path and an output path, then reads the written file
 * back. The {founder:trace_content} placeholder must be replaced by exactly
 * TraceManagerTest.TRACE.
 */
package com.galvovex.allmedia.difftrace.test;

import static org.junit.Assert.assertEquals;

import com.galvovex.allmedia.difftrace.Manager.TraceManagerTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TraceDiffMainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesTheTraceIntoTheTemplate() throws Exception {
        File template = folder.newFile("template.html");
        Files.write(template.toPath(), "<body>\n<h1>x</h1>{founder:trace_content}<hr/>\n</body>".getBytes("UTF-8"));
        // The output file is not created beforehand; main writes it.
        File output = new File(folder.getRoot(), "trace.html");
        TraceDiffMain.main(new String[] { template.getPath(), output.getPath() });
        // Template line breaks come out as \r\n and a final \r\n is added, while the \n inside the
        // inserted trace are kept as they are.
        assertEquals("<body>\r\n<h1>x</h1>" + TraceManagerTest.TRACE + "<hr/>\r\n</body>\r\n",
                new String(Files.readAllBytes(output.toPath()), "UTF-8"));
    }
}
