package com.fs.dev.xreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

	@Test
	public void reportsRevisionAndChangeLog() {
		Version version = new Version();
		assertEquals("class com.fs.dev.xreport.Version=$Revision: FS-20180410-194500 $\n", version.fetchVersion());
		String definition = version.fetchDefinition();
		assertTrue(definition.startsWith("class com.fs.dev.xreport.Version\n"));
		assertTrue(definition.endsWith("FS-20180410-194500 : WordToPDF init with support font setting from global_config.xml tag <WORDTOPDF_FONT>.\n"));
	}
	
}
