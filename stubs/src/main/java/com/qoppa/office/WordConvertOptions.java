package com.qoppa.office;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the class of the commercial Qoppa library of that name: the options of a
 * WordDocument conversion.
 */
public class WordConvertOptions {

	private List<String> fallbackFontPaths = new ArrayList<>();
	
	public void setEmbedFonts(boolean embedFonts) {
		// fallback fonts are always embedded
	}
	
	/**
	 * Adds one font file to the fallback fonts, tried in the order they were added.
	 */
	public void setFallbackFontPath(String path) {
		fallbackFontPaths.add(path);
	}
	
	public List<String> getFallbackFontPaths() {
		return fallbackFontPaths;
	}
	
}
