package com.fs.bean.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Global variables, read from the tags of global_config.xml on the classpath.
 */
public class GlobalVariable {

	/**
	 * @return the text of the tag of that name, or null when the file or the tag is missing.
	 */
	public static String getVariable(String name) {
		try ( InputStream in = GlobalVariable.class.getResourceAsStream("/global_config.xml") ) {
			if ( in == null ) {
				return null;
			}
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(name);
			return list.getLength() > 0 ? list.item(0).getTextContent() : null;
		}
		catch( Exception ex ) {
			ex.printStackTrace();
			return null;
		}
	}
	
}
