package com.fs.dev.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WordToPDFTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private File docx(String... paragraphs) throws Exception {
		File file = tmp.newFile("in.docx");
		try ( XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file) ) {
			for ( String p : paragraphs ) {
				doc.createParagraph().createRun().setText(p);
			}
			doc.write(out);
		}
		return file;
	}
	
	/** The PDF's text, lines joined by one space; the PDF is encrypted exactly when a password is given. */
	private String read(File pdf, String password) throws Exception {
		try ( PDDocument doc = password == null ? Loader.loadPDF(pdf) : Loader.loadPDF(pdf, password) ) {
			assertEquals(password != null, doc.isEncrypted());
			return new PDFTextStripper().getText(doc).trim().replaceAll("\\s+", " ");
		}
	}
	
	/** Runs main with Enter, then q, as its input. */
	private void main(String... args) {
		InputStream stdin = System.in;
		System.setIn(new ByteArrayInputStream("\nq\n".getBytes()));
		try {
			WordToPDF.main(args);
		}
		finally {
			System.setIn(stdin);
		}
	}
	
	private static long openFiles() throws Exception {
		try ( Stream<Path> fds = Files.list(Paths.get("/proc/self/fd")) ) {
			return fds.count();
		}
	}
	
	@Test(timeout = 60000)
	public void convertsFromCommandLine() throws Exception {
		String in = docx("First paragraph.", "Second paragraph.").getPath();
		File out = new File(tmp.getRoot(), "out.pdf");
		main("-in", in, "-out", out.getPath());
		assertEquals("First paragraph. Second paragraph.", read(out, null));
		
		main("-in", in, "-out", out.getPath(), "-pwd", "user", "-own", "owner");
		assertThrows(InvalidPasswordException.class, () -> Loader.loadPDF(out).close());
		assertEquals("First paragraph. Second paragraph.", read(out, "user"));
		assertEquals("First paragraph. Second paragraph.", read(out, "owner"));
		
		assertTrue(out.delete());
		main("-in", in);
		assertEquals(1, tmp.getRoot().list().length);
		
		// a failed save still closes the output file
		long open = openFiles();
		main("-in", in, "-out", "/dev/full");
		assertEquals(open, openFiles());
	}
	
	@Test
	public void convertsFromCodeWithAndWithoutPassword() throws Exception {
		File in = docx("Alpha beta.", "Gamma delta.");
		File out = new File(tmp.getRoot(), "out.pdf");
		WordToPDF converter = new WordToPDF(new FileInputStream(in));
		converter.setUserPassword("secret");
		converter.save(out.getPath());
		assertThrows(InvalidPasswordException.class, () -> Loader.loadPDF(out).close());
		assertEquals("Alpha beta. Gamma delta.", read(out, "secret"));
		
		converter = new WordToPDF(new FileInputStream(in));
		converter.setUserPassword(" ");
		converter.setOwnerPassword("owner");
		converter.save(new FileOutputStream(out));
		assertEquals("Alpha beta. Gamma delta.", read(out, null));
		
		// a document that cannot be read still closes the caller's stream
		boolean[] closed = { false };
		ByteArrayOutputStream sink = new ByteArrayOutputStream() {
			@Override
			public void close() {
				closed[0] = true;
			}
		};
		assertThrows(Exception.class, () -> new WordToPDF(new ByteArrayInputStream("not a docx".getBytes())).save(sink));
		assertTrue(closed[0]);
	}
	
	@Test
	public void fallbackFontFromGlobalConfig() throws Exception {
		File out = new File(tmp.getRoot(), "greek.pdf");
		new WordToPDF(new FileInputStream(docx("Καλημέρα κόσμε", "Latin line"))).save(out.getPath());
		assertEquals("Καλημέρα κόσμε Latin line", read(out, null));
	}
	
}
