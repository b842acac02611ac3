/*
 * Converts a Word document to PDF through the Qoppa office library, optionally adding password
 * security. An instance wraps one input stream; the constructor pulls a font setting from
 * GlobalVariable, the setters record passwords, and every save overload ends in save(OutputStream,
 * PDFSecuritySettings), which builds the convert options, parses the stream and writes the PDF.
 * getOptions supplies encryption settings only when a non-blank user password is set. main is a
 * separate command-line driver that reconverts one file each time Enter is pressed.
 */
package com.fs.dev.report;

import com.fs.bean.util.GlobalVariable;
import com.qoppa.office.PDFSecuritySettings;
import com.qoppa.office.WordConvertOptions;
import com.qoppa.office.WordDocument;
import com.qoppa.pdf.permissions.PasswordPermissions;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class WordToPDF {

	/**
	 * Handed to WordDocument on every save; this class never resets or closes it.
	 */
	private InputStream input;
	private String userPassword = null;
	private String ownerPassword = null;
	private String fontfile = null;
	
	/**
	 * init runs after the stream is stored, so a global font setting becomes the default that a
	 * later setFontFile call replaces.
	 */
	public WordToPDF(InputStream input) {
		this.input = input;
		init();
	}
	
	/**
	 * Each flag (-in, -out, -pwd, -own, -ff) takes the next argument, and a repeated flag keeps
	 * its last value. Unknown arguments are skipped, and a flag given as the final argument has no
	 * value. For example, "-in a.docx -out a.pdf -pwd x" writes an encrypted a.pdf that uses the
	 * built-in owner password.
	 */
	public static void main(String args[]) {
		try {
			System.out.println("total memory = "+Runtime.getRuntime().totalMemory());
	        System.out.println("free memory = "+Runtime.getRuntime().freeMemory());
			// ownerpassword starts with a built-in default and is only used when a user password
			// is also given.
			String password = null, ownerpassword = "freewill", infile = null, outfile = null, fontpath = null;
			if ( args.length > 0 ) {
				int isz = args.length;
				for ( int i = 0; i < isz;i++ ) {
					String para = args[i];
					if ( para.equalsIgnoreCase("-in") ) {
						if ( args.length > (i+1) ) {
							infile = args[i+1];
						}
					}
					else if ( para.equalsIgnoreCase("-out") ) {
						if ( args.length > (i+1) ) {
							outfile = args[i+1];
						}
					}
					else if ( para.equalsIgnoreCase("-pwd") ) {
						if ( args.length > (i+1) ) {
							password = args[i+1];
						}
					}
					else if ( para.equalsIgnoreCase("-own") ) {
						if ( args.length > (i+1) ) {
							ownerpassword = args[i+1];
						}
					}
					else if ( para.equalsIgnoreCase("-ff") ) {
						if ( args.length > (i+1) ) {
							fontpath = args[i+1];
						}
					}
				}
			}
			// Without both an input and an output file, main prints the memory figures and returns
			// without converting.
			if ( infile != null & outfile != null ) {
				String reply = null;
				BufferedReader rd = new BufferedReader( new InputStreamReader( System.in ));
				// Each pass reopens the input file and rewrites the output, so the same file can
				// be reconverted after edits. Typing q or Q, or the end of the input, ends the loop.
				do {
					long startTime = System.currentTimeMillis();
					WordConvertOptions options = new WordConvertOptions();
					options.setEmbedFonts(true);
					if ( fontpath != null ) {
						options.setFallbackFontPath(fontpath);
					}
					FileInputStream fis = new FileInputStream( infile );
					WordDocument wd = new WordDocument( fis , options );
					// The file stream is closed once WordDocument has been built, which is why the
					// next pass reopens it.
					fis.close();
					
					System.out.println("saving as : "+outfile);
					OutputStream out = new FileOutputStream( outfile );
					long st1 = System.currentTimeMillis();
					try {
						// A password of only spaces counts as none, so "-pwd ' '" yields an
						// unencrypted PDF.
						if ( password != null && password.trim().length() > 0 ) {
							PasswordPermissions permit = new PasswordPermissions( true );
							PDFSecuritySettings settings = new PDFSecuritySettings( password , ownerpassword , permit, 1);
							wd.saveAsPDF( out , settings );
						}
						else {
							wd.saveAsPDF( out );
						}
					}
					finally {
						out.close();
					}
					// This time covers only the save, while startTime also includes loading the
					// document.
					long st2 = System.currentTimeMillis();
					System.out.println("saving time : "+(st2-st1)+" msecs.");
					System.out.println("total memory = "+Runtime.getRuntime().totalMemory());
			        System.out.println("free memory = "+Runtime.getRuntime().freeMemory());
			        System.out.println("generate response "+(System.currentTimeMillis()-startTime)+" ms.");
			        System.out.print("Press ENTER to continue , q - quite ... ");
			        reply = rd.readLine();
				}
				while ( reply != null && "Q".equalsIgnoreCase(reply) == false );
			} 
		}
		catch( Exception ex ) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * If WORDTOPDF_FONT is missing or blank, fontfile stays null and no fallback font path is set.
	 */
	private void init() {
		Object fonts = GlobalVariable.getVariable("WORDTOPDF_FONT");
		if ( fonts != null && fonts.toString().trim().length() > 0 ) {
			this.setFontFile( fonts.toString() );
		}
	}
	
	public String getFontFile() {
		return fontfile;
	}
	
	/**
	 * Returns null when the user password is null or blank, and save then writes an unprotected
	 * PDF. The owner password is passed on as is, even when null.
	 */
	public PDFSecuritySettings getOptions() {
		PDFSecuritySettings settings = null;
		if ( getUserPassword() != null && getUserPassword().trim().length() > 0 ) {
			PasswordPermissions permit = new PasswordPermissions( true );
			settings = new PDFSecuritySettings( getUserPassword() , getOwnerPassword() , permit, 1);
		}
		return settings;
	}
	
	public String getOwnerPassword() {
		return ownerPassword;
	}
	
	public String getUserPassword() {
		return userPassword;
	}
	
	public void save( OutputStream stream ) throws Exception {
		save( stream, this.getOptions() );
	}
	
	/**
	 * Fresh options are built on each call, with font embedding always turned on.
	 */
	public void save( OutputStream stream , PDFSecuritySettings settings ) throws Exception {
		WordConvertOptions options = new WordConvertOptions();
		options.setEmbedFonts(true);
		if ( getFontFile() != null ) {
			String fonts[] = getFontFile().split(",");
			for ( String f : fonts ) {
				options.setFallbackFontPath(f);
			}
		}
		try {
			WordDocument wd = new WordDocument( input , options );
			if ( settings != null ) {
				wd.saveAsPDF( stream , settings );
			}
			else {
				wd.saveAsPDF( stream );
			}
		}
		finally {
			// The caller's stream is closed here, even when the conversion fails, so nothing more
			// can be written to it after save returns.
			stream.close();
		}
	}
	
	public void save( String filename ) throws Exception {
		save( filename, this.getOptions() );
	}
	
	/**
	 * The file is created before conversion starts, so an unopenable path fails before anything is
	 * parsed. The stream overload closes it.
	 */
	public void save( String filename , PDFSecuritySettings settings ) throws Exception {
		save( new FileOutputStream( filename ) , settings );
	}
	
	/**
	 * @param fontfile, example values "fontfile1.ttf,fontfile2.ttf,fontfileX.ttf"
	 */
	public void setFontFile( String fontfile ) {
		this.fontfile = fontfile;
	}
	
	/**
	 * pdf security settings owner password.
	 * @param ownerPassword
	 */
	public void setOwnerPassword(String ownerPassword) {
		this.ownerPassword = ownerPassword;
	}
	
	/**
	 * pdf security settings user password.
	 * @param userPassword
	 */
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
	
	
}
