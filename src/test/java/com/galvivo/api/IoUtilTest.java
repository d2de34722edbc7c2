/*
 * Checks IoUtil's file round trip in a fresh temporary folder for each test. A later write must
 * replace earlier content, and line breaks must survive. writer must report false when the parent
 * folder is missing, and reader must give null for a file that does not exist.
 */
package com.galvivo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class IoUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesAFileAndReadsItBack() {
        String path = new File(folder.getRoot(), "note.txt").getPath();
        IoUtil.writer(path, "城际出行 1");
        // If writing appended instead of replacing, the read would hold both texts and fail.
        IoUtil.writer(path, "城际出行 2");
        assertEquals("城际出行 2", IoUtil.reader(path));
    }

    @Test
    public void keepsTheLineBreaks() {
        String path = new File(folder.getRoot(), "lines.txt").getPath();
        IoUtil.writer(path, "郑州\n南阳\n");
        assertEquals("郑州\n南阳\n", IoUtil.reader(path));
    }

    @Test
    public void saysWhenItCouldNotWrite() {
        assertTrue(IoUtil.writer(new File(folder.getRoot(), "note.txt").getPath(), "城际出行"));
        assertFalse(IoUtil.writer(new File(folder.getRoot(), "none/note.txt").getPath(), "城际出行"));
    }

    @Test
    public void aMissingFileReadsAsNull() {
        assertNull(IoUtil.reader(new File(folder.getRoot(), "none.txt").getPath()));
    }
}
