package com.galvivo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        IoUtil.writer(path, "城际出行 2");
        assertEquals("城际出行 2", IoUtil.reader(path));
    }

    @Test
    public void aMissingFileReadsAsNull() {
        assertNull(IoUtil.reader(new File(folder.getRoot(), "none.txt").getPath()));
    }
}
