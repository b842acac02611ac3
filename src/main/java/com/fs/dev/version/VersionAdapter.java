package com.fs.dev.version;

/**
 * Base of the version classes. It reports nothing of its own, so a subclass's text stands alone.
 */
public class VersionAdapter {

	public String fetchDefinition() {
		return "";
	}
	
	public String fetchVersion() {
		return "";
	}
	
}
