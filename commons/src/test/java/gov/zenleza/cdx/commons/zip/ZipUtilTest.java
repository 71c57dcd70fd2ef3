/*
 * Exercises ZipUtil's zip, zipEntries and unzip on files in a temporary folder. The file helper
 * writes UTF-8 text and makes its parent folders. zipOf builds an archive whose file entries hold
 * their own names as content, so reading a file after unzip shows which entry landed where.
 * assertFails expects a CDXException with a given code, and ThrowingRunnable lets the lambdas
 * throw that checked exception. The tests cover a round trip, folder entries, unzipping a single
 * entry under a new name, entries that point outside the target, and bad archives.
 */
package gov.zenleza.cdx.commons.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File file(String name, String text) throws IOException {
		File f = new File(tmp.getRoot(), name);
		// Creates the parent folders so that names such as "in/a.txt" can be written.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** A zip whose entries are named as given; a name ending in "/" is a folder. */
	private File zipOf(String zipName, String... names) throws IOException {
		File zip = new File(tmp.getRoot(), zipName);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (String name : names) {
			out.putNextEntry(new ZipEntry(name));
			// Folder entries get no data. A file entry's content is its own name, so "sub/s.txt"
			// holds "sub/s.txt".
			if (!name.endsWith("/")) {
				out.write(name.getBytes("UTF-8"));
			}
		}
		out.close();
		return zip;
	}

	private static void assertFails(CDXErrorCode code, ThrowingRunnable call) {
		try {
			call.run();
			fail("expected CDXException " + code.getErrrorCode());
		} catch (CDXException e) {
			assertEquals(code, e.getCDXErrorCode());
		}
	}

	private interface ThrowingRunnable {
		void run() throws CDXException;
	}

	@Test
	public void zipListUnzip() throws Exception {
		File a = file("in/a.txt", "alpha");
		File b = file("in/b.xml", "<b/>");
		File zip = new File(tmp.getRoot(), "out.zip");
		assertTrue(ZipUtil.zip(Arrays.asList(a, b), zip.getPath()));
		// By default the entries carry bare file names, not the folders the files came from.
		assertEquals(Arrays.asList("a.txt", "b.xml"), ZipUtil.zipEntries(zip));

		File out = tmp.newFolder("out");
		ZipUtil.unzip(zip, out);
		assertEquals("alpha", read(new File(out, "a.txt")));
		assertEquals("<b/>", read(new File(out, "b.xml")));

		// With true, the entry name is the full path as given, and the zip is rewritten to hold
		// only a.
		ZipUtil.zip(Collections.singletonList(a), zip.getPath(), true);
		assertEquals(Collections.singletonList(a.getPath()), ZipUtil.zipEntries(zip));
	}

	@Test
	public void zipFailureIsCDXException() throws Exception {
		// two inputs with one name give a duplicate entry
		final File zip = new File(tmp.getRoot(), "dup.zip");
		// Both files become the entry "same.txt", and the duplicate entry makes zip fail with
		// DOCUMENT_COULD_NOT_BE_ZIPPED.
		final File one = file("x/same.txt", "1"), two = file("y/same.txt", "2");
		assertFails(CDXErrorCode.DOCUMENT_COULD_NOT_BE_ZIPPED, () -> ZipUtil.zip(Arrays.asList(one, two), zip.getPath()));
	}

	@Test
	public void unzipWithFoldersAndSingleEntryUnderGivenName() throws Exception {
		File out = tmp.newFolder("out");
		// The "./" and "sub/" folder entries are accepted, and the file under sub lands at
		// out/sub/s.txt.
		ZipUtil.unzip(zipOf("dirs.zip", "./", "sub/", "sub/s.txt"), out);
		assertEquals("sub/s.txt", read(new File(out, "sub/s.txt")));
		// No "deep/" entry exists, so unzip must create the parent folder itself before writing
		// deep/d.txt.
		ZipUtil.unzip(zipOf("nodirs.zip", "deep/d.txt"), out);
		assertEquals("deep/d.txt", read(new File(out, "deep/d.txt")));

		// Given a name, the single entry is written under that name; the content shows it came
		// from inner.xml.
		ZipUtil.unzip(zipOf("one.zip", "inner.xml"), out, "doc.xml");
		assertEquals("inner.xml", read(new File(out, "doc.xml")));
	}

	@Test
	public void unzipRejectsEntryOutsideTarget() throws Exception {
		File out = tmp.newFolder("out");
		File sibling = tmp.newFolder("out2");
		// Escaping entries do not make unzip throw. They are left out while ok.txt is still
		// written.
		ZipUtil.unzip(zipOf("slip.zip", "ok.txt", "../evil.txt"), out);
		ZipUtil.unzip(zipOf("slipdir.zip", "../made/"), out);
		// The folder out2 shares "out" as a string prefix with the target's path, so this entry
		// must also be kept out of the sibling folder.
		ZipUtil.unzip(zipOf("sibling.zip", "../out2/evil.txt"), out);
		assertTrue(new File(out, "ok.txt").isFile());
		assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
		assertFalse(new File(tmp.getRoot(), "made").exists());
		assertFalse(new File(sibling, "evil.txt").exists());
	}

	@Test
	public void badArchivesAreRejected() throws Exception {
		final File out = tmp.newFolder("out");
		final File one = zipOf("one.zip", "a.txt");
		final File two = zipOf("two.zip", "a.txt", "b.txt");
		final File dir = zipOf("dir.zip", "d/");
		final File empty = zipOf("empty.zip");
		final File notZip = file("not.zip", "plain text");
		// Unzipping under a given name needs exactly one file entry. Two entries, a folder entry
		// only, or no entries each give INVALID_ZIP_FILE_ENTRIES.
		assertFails(CDXErrorCode.INVALID_ZIP_FILE_ENTRIES, () -> ZipUtil.unzip(two, out, "x"));
		assertFails(CDXErrorCode.INVALID_ZIP_FILE_ENTRIES, () -> ZipUtil.unzip(dir, out, "x"));
		assertFails(CDXErrorCode.INVALID_ZIP_FILE_ENTRIES, () -> ZipUtil.unzip(empty, out, "x"));
		// For a file that is not a zip, unzip reports INTERNAL_SERVER_ERROR, while zipEntries on
		// the same file reports DOCUMENT_COULD_NOT_BE_UNZIPPED.
		assertFails(CDXErrorCode.INTERNAL_SERVER_ERROR, () -> ZipUtil.unzip(notZip, out, "x"));
		// the entry cannot be written: no such folder
		assertFails(CDXErrorCode.DOCUMENT_COULD_NOT_BE_UNZIPPED, () -> ZipUtil.unzip(one, new File(out, "missing"), "x"));
		assertFails(CDXErrorCode.DOCUMENT_COULD_NOT_BE_UNZIPPED, () -> ZipUtil.zipEntries(notZip));
	}
}
