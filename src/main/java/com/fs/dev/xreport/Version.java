/*
 * Reports the module's change history and revision tag by extending the text that VersionAdapter
 * produces. fetchDefinition adds this class's name followed by one line per change. fetchVersion
 * adds a revision marker. Both methods put the parent's text first and then append their own.
 */
package com.fs.dev.xreport;

import com.fs.dev.version.VersionAdapter;

public class Version extends VersionAdapter {

	/**
	 * The log is built in a StringBuffer, one append per line, with each line ending in a newline
	 * so the entries stay separate when printed. Entries are listed in the order they were added,
	 * and the newest is last.
	 */
	public String fetchDefinition() {
		StringBuffer buffer = new StringBuffer();
		// Appending a Class object uses its toString, so this header line reads "class
		// com.fs.dev.xreport.Version".
		buffer.append(Version.class+"\n");
		buffer.append("FS-20131004-165555 : Initialize version.\n");
		buffer.append("FS-20131007-142535 : Supported image list.\n");
		buffer.append("FS-20131011-173030 : Can specify log file name.\n");
		buffer.append("FS-20131014-161616 : Trace font config & report url with file uri in case of output specified.\n");
		buffer.append("FS-20131015-144545 : Auto make folder when specified output but not existed.\n");
		buffer.append("FS-20140315-144444 : MXReport class provided multiple report documents.\n");
		buffer.append("FS-20140317-172737 : JXReport support result & query.\n");
		buffer.append("FS-20140328-150000 : MXReport support provider data bean class.\n");
		buffer.append("FS-20140410-212121 : JXReport support provider data bean class.\n");
		buffer.append("FS-20140419-113000 : Refactor JXReport class.\n");
		buffer.append("FS-20140421-160000 : Refactor XFontProvider to support xdoc report 1.0.4.\n");
		buffer.append("FS-20140514-144545 : DataContent can allow null & default with blank data from result set.\n");
		buffer.append("FS-20140804-165600 : Modified FontConfig by find out font file name with removing all blank with specified name.\n");
		buffer.append("FS-20140805-150505 : New Class DocxDocument using in XReport in order to convert docx to pdf.\n");
		buffer.append("FS-20141208-101111 : XReport support image & nullable image behavior.\n");
		buffer.append("FS-20141219-093234 : New FileImage class shield IImageProvider in xdoc report.\n");
		buffer.append("FS-20150129-141414 : DocxDocument license agreement and support multiple convert to PNG, JPG & BMP.\n");
		buffer.append("FS-20150224-161616 : ExcelDocument class provided to support convert excel to pdf.\n");
		buffer.append("FS-20150815-205500 : PDFConfigure added & XReport support convert PDF with password protection.\n");
		buffer.append("FS-20150902-105000 : DocxDocument can initialize with font folder setting via global_config.xml <XDOCFONT_FOLDER>.\n");
		buffer.append("FS-20150911-102000 : JXReport can processDataSource with user action defined.\n");
		buffer.append("FS-20160108-165900 : DataContent provide data map out with data bean naming in order to referencing in xdoc layout.\n");
		buffer.append("FS-20160122-120222 : XReport override method obtain(Parameter) in order to reassign parameters passing by other manager invoke.\n");
		buffer.append("FS-20160127-160000 : XReport compose report URL with user & branch.\n");
		// This entry does not follow the identifier-colon pattern the other entries use, so
		// anything that splits lines on that prefix will not find an identifier here.
		buffer.append("-t XLSReport added to support excel template.\n");
		buffer.append("FS-20160421-112500 : MXReport serialize output files list to output files string.\n");
		buffer.append("FS-20160630-144100 : JXReport support parameter tag passing  into excel engine transform.\n");
		buffer.append("FS-20160706-183000 : JXReport support XLSX type.\n");
		buffer.append("FS-20170109-155600 : DataContent fetchData with list,masters and elements.\n");
		buffer.append("FS-20170111-151000 : DataContent fetchResult from BeanData on list() with map elements.\n");
		buffer.append("FS-20170116-171500 : DataContent support image field list & path obtain.\n");
		// A line that starts with a tab continues the entry above it rather than starting a new
		// one.
		buffer.append("\t- JXReport provide get/setFileImagePath and addFileImageField in order to support image file definition.\n");
		buffer.append("FS-20170630-170500 : MXReport support multiple setUserPassword protection on pdf documents.\n");
		buffer.append("FS-20170912-121900 : ExcelDocument provide method convertToPdf.\n");
		buffer.append("FS-20170914-102500 : JXReport support export excel to pdf.\n");
		buffer.append("FS-20170918-104000 : ExcelDocument setAllColumnsInOnePagePerSheet = true.\n");
		buffer.append("FS-20171122-141000 : XReport support get/set user data.\n");
		buffer.append("\t- JXReport support getKnSQL instead of get/set query in order to can pass parameters.\n");
		buffer.append("FS-20180104-121500 : XReport refactor method createXMLExtractor and provide get/set xml encoding.\n");
		buffer.append("FS-20180125-112000 : DataContent try to scrape list object by temporary copier in stead of directly used.\n");
		buffer.append("FS-20180316-103000 : DocxDocument change save by default with threading process.\n");
		buffer.append("FS-20180405-153500 : XReport support new engine convert word to pdf.\n");
		buffer.append("\t- WordToPDF class added.\n");
		buffer.append("FS-20180410-194500 : WordToPDF init with support font setting from global_config.xml tag <WORDTOPDF_FONT>.\n");
		// The parent's definition comes first, so these entries read as a section added under the
		// inherited text.
		return super.fetchDefinition()+buffer.toString();
	}
	
	public String fetchVersion() {
		// The revision marker uses the same identifier as the final log entry, inside a
		// "$Revision: ... $" keyword, on its own line after the parent's version text. When a new
		// entry is appended above, this identifier should be changed to match it.
		return super.fetchVersion()+Version.class+"=$Revision: FS-20180410-194500 $\n";
	}
	
}
