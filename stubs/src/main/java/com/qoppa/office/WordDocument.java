package com.qoppa.office;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

/**
 * Stand-in for the class of the commercial Qoppa library of that name. It reads the text of a
 * .docx with Apache POI and writes it with Apache PDFBox, a line for each paragraph, wrapped at the
 * page's width; layout, styles, tables and images are not converted.
 */
public class WordDocument {

	private static final float MARGIN = 50, SIZE = 12, LEADING = 15;
	
	private List<String> paragraphs = new ArrayList<>();
	private WordConvertOptions options;
	
	public WordDocument(InputStream input, WordConvertOptions options) throws IOException {
		this.options = options;
		try ( XWPFDocument docx = new XWPFDocument(input) ) {
			for ( XWPFParagraph p : docx.getParagraphs() ) {
				paragraphs.add(p.getText());
			}
		}
	}
	
	public void saveAsPDF(OutputStream out) throws IOException {
		saveAsPDF(out, null);
	}
	
	/**
	 * Writes the PDF, encrypted with the passwords of the settings when they are given. The stream
	 * is left open.
	 */
	public void saveAsPDF(OutputStream out, PDFSecuritySettings settings) throws IOException {
		try ( PDDocument pdf = new PDDocument() ) {
			List<PDFont> fonts = loadFonts(pdf);
			PDRectangle box = PDRectangle.A4;
			float width = box.getWidth() - 2 * MARGIN;
			PDPageContentStream cs = null;
			float y = 0;
			for ( String paragraph : paragraphs ) {
				for ( List<Object[]> line : wrap(paragraph, fonts, width) ) {
					if ( cs == null || y - LEADING < MARGIN ) {
						if ( cs != null ) {
							cs.close();
						}
						PDPage page = new PDPage(box);
						pdf.addPage(page);
						cs = new PDPageContentStream(pdf, page);
						y = box.getHeight() - MARGIN;
					}
					y -= LEADING;
					cs.beginText();
					cs.newLineAtOffset(MARGIN, y);
					for ( Object[] word : line ) {
						cs.setFont((PDFont)word[1], SIZE);
						cs.showText((String)word[0]);
					}
					cs.endText();
				}
			}
			if ( cs != null ) {
				cs.close();
			}
			else {
				pdf.addPage(new PDPage(box));
			}
			if ( settings != null ) {
				AccessPermission permit = new AccessPermission();
				if ( !settings.getPermissions().isAllowAll() ) {
					permit.setReadOnly();
				}
				String owner = settings.getOwnerPassword() == null ? "" : settings.getOwnerPassword();
				StandardProtectionPolicy policy = new StandardProtectionPolicy(owner, settings.getUserPassword(), permit);
				policy.setEncryptionKeyLength(128);
				pdf.protect(policy);
			}
			pdf.save(out);
		}
	}
	
	/** Helvetica first, then each fallback path that names a TrueType font file. */
	private List<PDFont> loadFonts(PDDocument pdf) {
		List<PDFont> fonts = new ArrayList<>();
		fonts.add(new PDType1Font(Standard14Fonts.FontName.HELVETICA));
		for ( String path : options.getFallbackFontPaths() ) {
			try {
				fonts.add(PDType0Font.load(pdf, new File(path)));
			}
			catch( IOException ex ) {
				// not a font file: skipped
			}
		}
		return fonts;
	}
	
	/** Splits a paragraph into lines of {text, font} pieces, each word in the first font that can encode it. */
	private List<List<Object[]>> wrap(String paragraph, List<PDFont> fonts, float width) throws IOException {
		List<List<Object[]>> lines = new ArrayList<>();
		List<Object[]> line = new ArrayList<>();
		lines.add(line);
		float x = 0;
		for ( String word : paragraph.trim().split("\\s+") ) {
			PDFont font = fontFor(word, fonts);
			if ( font == null ) {
				font = fonts.get(0);
				word = word.replaceAll("[^\\x20-\\x7e]", "?");
			}
			String text = line.isEmpty() ? word : " " + word;
			float w = font.getStringWidth(text) / 1000 * SIZE;
			if ( x + w > width && !line.isEmpty() ) {
				line = new ArrayList<>();
				lines.add(line);
				text = word;
				w = font.getStringWidth(text) / 1000 * SIZE;
				x = 0;
			}
			line.add(new Object[] { text, font });
			x += w;
		}
		return lines;
	}
	
	private static PDFont fontFor(String text, List<PDFont> fonts) {
		for ( PDFont font : fonts ) {
			try {
				font.encode(" " + text);
				return font;
			}
			catch( IllegalArgumentException | IOException ex ) {
				// cannot encode: try the next font
			}
		}
		return null;
	}
	
}
