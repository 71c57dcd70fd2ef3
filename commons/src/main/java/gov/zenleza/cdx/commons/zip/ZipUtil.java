/*
 * Unpacks zip archives into folders, packs a list of files into a new archive and lists an
 * archive's entry names. The two-argument unzip makes every folder entry first, then writes each
 * file entry through unzipZipFileEntry, after entryFile has checked that the entry's path stays
 * inside the destination. The three-argument unzip takes only an archive holding a single file
 * entry and writes it under a name the caller picks. zip copies each input file into its own
 * entry.
 */
package gov.zenleza.cdx.commons.zip;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.CopyUtils;
import org.apache.commons.io.FileUtils;

/**
 * Zip helpers over java.util.zip. The two-argument unzip and unzipZipFileEntry only log failures
 * (unzipZipFileEntry returns false on one), while the other methods throw CDXException.
 */
public class ZipUtil {
	protected static LogInterface log = LogFactory.getLog(ZipUtil.class
			.getName());

	public static void unzip(File zipFile, File destinationPath) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipFile);
			// Create all directories first, then extract the files into them
			Enumeration enu = zip.entries();
			while (enu.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) enu.nextElement();
				if (zipEntry.isDirectory()) {
					File dir = entryFile(destinationPath, zipEntry.getName());
					FileUtils.forceMkdir(dir);
				}
			}

			enu = zip.entries();
			while (enu.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) enu.nextElement();
				if (!zipEntry.isDirectory()) {
					File destFile = entryFile(destinationPath,
							zipEntry.getName());
					// An archive need not hold an entry for each folder of a file.
					FileUtils.forceMkdir(destFile.getParentFile());
					unzipZipFileEntry(zip, zipEntry, destFile);
				}
			}
		} catch (Exception e) {
			// Any failure stops the extraction at that entry, including an entry refused by
			// entryFile. Files already written stay on disk.
			log.error("Error occured", e);
		} finally {
			try {
				zip.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Compares canonical paths, so an entry name such as "a/../../etc" under destination /out
	 * resolves to /etc and is refused with an IOException, as is an absolute name that lands
	 * elsewhere. A name that resolves to the destination itself is allowed.
	 */
	private static File entryFile(File destinationPath, String entryName)
			throws IOException {
		File file = new File(destinationPath, entryName);
		String base = destinationPath.getCanonicalPath();
		String path = file.getCanonicalPath();
		// The separator is added before the prefix test so that a sibling such as /outside does
		// not count as lying under /out.
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target folder: "
					+ entryName);
		}
		return file;
	}

	public static void unzip(File zipFile, File destinationPath, String fileName)
			throws CDXException {
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipFile);
		} catch (Exception e) {
			log.error("Error occured", e);
			throw new CDXException(CDXErrorCode.INTERNAL_SERVER_ERROR, e);
		}
		try {
			Enumeration enu = zip.entries();
			// size() counts every entry, folder entries included, so a single file stored with its
			// own folder entry makes two entries and is refused.
			if (zip.size() != 1) {
				log.error("Zip has more then one file in it");
				throw new CDXException(CDXErrorCode.INVALID_ZIP_FILE_ENTRIES);
			} else {
				ZipEntry zipEntry = (ZipEntry) enu.nextElement();
				if (zipEntry.isDirectory()) {
					log.error("Zip has a directory in it");
					throw new CDXException(CDXErrorCode.INVALID_ZIP_FILE_ENTRIES);
				} else {
					// The entry's own name is not used. The file always gets the caller's fileName
					// inside destinationPath.
					File destFile = new File(destinationPath, fileName);
					if (!unzipZipFileEntry(zip, zipEntry, destFile)) {
						throw new CDXException(
								CDXErrorCode.DOCUMENT_COULD_NOT_BE_UNZIPPED);
					}
				}
			}
		} finally {
			try {
				zip.close();
			} catch (Exception e) {
			}
		}
	}

	public static boolean unzipZipFileEntry(ZipFile zip, ZipEntry zipEntry,
			File destinationFile) {
		FileOutputStream out = null;
		try {
			// When the file already exists, FileOutputStream truncates it, so an earlier file at
			// that path is overwritten with the entry's bytes.
			if (!destinationFile.exists()) {
				destinationFile.createNewFile();
			}
			out = new FileOutputStream(destinationFile);
			CopyUtils.copy(zip.getInputStream(zipEntry), out);
			return true;
		} catch (IOException ioException) {
			log.error("Could not unzip the file.", ioException);
			// Returns false instead of throwing. The three-argument unzip turns this into
			// DOCUMENT_COULD_NOT_BE_UNZIPPED, while the two-argument unzip goes on with the next
			// entry.
			return false;
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

	public static boolean zip(List documentList, String destinationFile)
			throws CDXException {
		// With savePath false, each entry is named by its file name alone.
		return zip(documentList, destinationFile, false);
	}

	public static boolean zip(List documentList, String destinationFile,
			boolean savePath) throws CDXException {
		boolean success = false;
		ZipOutputStream outZipStream = null;
		try {
			outZipStream = new ZipOutputStream(new FileOutputStream(
					destinationFile));
			for (Iterator iterator = documentList.iterator(); iterator
					.hasNext();) {
				File inFile = (File) iterator.next();
				// With savePath the path as given becomes the entry name. Otherwise only the file
				// name is used, so two inputs with the same name give a duplicate-entry
				// ZipException, thrown on as DOCUMENT_COULD_NOT_BE_ZIPPED.
				ZipEntry zipEntry = new ZipEntry(
						(savePath ? inFile.getPath() : inFile.getName()));
				outZipStream.putNextEntry(zipEntry);
				FileInputStream fis = new FileInputStream(inFile);
				try {
					CopyUtils.copy(fis, outZipStream);
				} finally {
					fis.close();
				}
			}
			// Closing writes the archive's directory, so its failure is the zip's failure too.
			outZipStream.close();
		} catch (Exception e) {
			log.fatal("Unable to zip the requested documents into:"
					+ destinationFile + e.getMessage());
			throw new CDXException(CDXErrorCode.DOCUMENT_COULD_NOT_BE_ZIPPED, e);
		} finally {
			try {
				success = true;
				outZipStream.close();
			} catch (Exception e) {
			}
		}

		return success;
	}

	/**
	 * Returns entry names in the archive's own order, folder entries included. Any failure while
	 * opening or reading the archive becomes DOCUMENT_COULD_NOT_BE_UNZIPPED, and the cause is not
	 * attached.
	 */
	public static Vector zipEntries(File zipFile) throws CDXException {
		Vector entries = new Vector();
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipFile);
			Enumeration list = zip.entries();
			while (list.hasMoreElements()) {
				ZipEntry z = (ZipEntry) list.nextElement();
				entries.add(z.getName());
			}
		} catch (Exception e) {
			throw new CDXException(
					CDXErrorCode.DOCUMENT_COULD_NOT_BE_UNZIPPED);
		} finally {
			try {
				zip.close();
			} catch (Exception e) {
			}
		}
		return entries;
	}
}
