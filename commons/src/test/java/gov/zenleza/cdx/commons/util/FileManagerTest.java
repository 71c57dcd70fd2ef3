/*
 * Checks that FileManager.getFilesListFromDirectory splits a folder's contents into sub folders
 * and files, each sorted by name regardless of case, and that a missing folder throws
 * CDXException.
 */
package gov.zenleza.cdx.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import gov.zenleza.cdx.commons.exception.CDXException;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listsFoldersAndFilesApartSortedIgnoringCase() throws Exception {
		File root = tmp.getRoot();
		tmp.newFile("b.txt");
		tmp.newFile("A.txt");
		tmp.newFolder("Zeta");
		tmp.newFolder("alpha");
		CDXFilesList list = FileManager.getFilesListFromDirectory(root.getPath());
		assertEquals(root.getPath(), list.getPath());
		// Zeta was created before alpha, yet alpha comes first. A case-sensitive sort would put
		// "Zeta" first, since upper-case letters sort before lower-case ones.
		assertEquals(Arrays.asList(new File(root, "alpha"), new File(root, "Zeta")), list.getDirectories());
		assertEquals(Arrays.asList(new File(root, "A.txt"), new File(root, "b.txt")), list.getFiles());
	}

	@Test
	public void missingFolderIsCDXException() throws Exception {
		try {
			FileManager.getFilesListFromDirectory(new File(tmp.getRoot(), "missing").getPath());
			fail("listed a missing folder");
		} catch (CDXException expected) {
		}
	}
}
