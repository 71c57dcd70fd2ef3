package gov.zenleza.cdx.commons.util;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.exception.CDXSecurityException;
import gov.zenleza.cdx.commons.exception.CDXServerException;
import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;

/**
 * Handles basic file related operations.
 *
 */
public class FileManager {
	protected static LogInterface log = LogFactory.getLog(FileManager.class
			.getName());

	public final static String DOCUMENT_STATUS_FILE_PREFIX = "DocumentStatus_";

	public final static String TRANSACTION_STATUS_FILE_PREFIX = "TransactionStatus_";

	/**
	 * Creates directory into the file system using the absolute path to the
	 * directory. If a file exists with exactly the same path,then returns File
	 * object .
	 * 
	 * 
	 * @param dirName
	 *            The absolute path of the directory to be created
	 * @return
	 * @throws CDXException
	 */
	public static File createDirectory(String dirName) throws CDXException {
		// Success means the path either already exists and is writable, or mkdirs created it.
		// exists() is also true for a plain file, so a writable file at this path is returned as
		// is.
		boolean success = false;
		File dirObject = null;
		try {
			dirObject = new File(dirName);
			if (dirObject.exists()) {
				// A directory that can't be written to counts as a failure
				if (dirObject.canWrite()) {
					success = true;
				} else {
					success = false;
				}
			} else {
				// mkdirs() method will create all non-existent parent
				// directories necessary to create the directory.
				if (dirObject.mkdirs()) {
					success = true;
				} else {
					success = false;
				}
			}
		} catch (SecurityException sEx) {
			log.error("Couldn't open or create Directory:" + dirName, sEx);
			throw new CDXSecurityException(CDXErrorCode.LACK_OF_PRIVILEGE, sEx);
		}
		if (success) {
			return dirObject;
		} else {
			throw new CDXServerException(CDXErrorCode.INTERNAL_SERVER_ERROR,
					new Exception("Couldn't open or create Directory:"
							+ dirName));
		}
	}

	/**
	 * Creates File in the directory specified. If a file exists with exactly
	 * the same path,then returns Java File object .
	 * 
	 * 
	 * @param dirObject
	 *            folder where the file needs to be created.
	 * @param fileName
	 *            name of the file, which is being created.
	 * @return
	 * @throws CDXException
	 */
	public static File createFile(File dirObject, String fileName)
			throws CDXException {
		boolean success = false;
		File fileObject = null;
		try {
			fileObject = new File(dirObject, fileName);
			if (fileObject.exists()) {
				// A file that can't be written to counts as a failure
				if (fileObject.canWrite()) {
					success = true;
				} else {
					success = false;
				}
			} else {
				// createNewFile returns false if the file appears after the exists() check, and
				// that case is reported as a failure.
				if (fileObject.createNewFile()) {
					success = true;

				} else {
					success = false;
				}
			}
		} catch (SecurityException sEx) {
			log.error("Couldn't open or create File:" + fileObject.getPath(),
					sEx);
			throw new CDXSecurityException(CDXErrorCode.LACK_OF_PRIVILEGE, sEx);
		} catch (IOException ioEx) {
			log.error("Couldn't create File:" + fileObject.getPath(), ioEx);
			throw new CDXServerException(CDXErrorCode.INTERNAL_SERVER_ERROR,
					new Exception("Couldn't create File:"
							+ fileObject.getPath()));
		}
		if (success) {
			return fileObject;
		} else {
			throw new CDXServerException(CDXErrorCode.INTERNAL_SERVER_ERROR,
					new Exception("Couldn't open or create File:"
							+ fileObject.getPath()));
		}
	}

	/**
	 * Checks whether a file exists at the given path.
	 * 
	 * 
	 * @param fileName
	 *            path of the file to check.
	 * @return
	 * @throws CDXException
	 */
	public static boolean isFileExists(String fileName) throws CDXException {
		boolean success = false;
		File fileObject = null;
		try {
			fileObject = new File(fileName);
			// This is true for a directory as well as a file.
			success = fileObject.exists();
		} catch (SecurityException sEx) {
			log.error("Couldn't open or create File:" + fileObject.getPath(),
					sEx);
			throw new CDXSecurityException(CDXErrorCode.LACK_OF_PRIVILEGE, sEx);
		}
		return success;
	}

	/**
	 * Returns the list of files and folders in the current working folder.
	 * 
	 * @return
	 * @throws CDXException
	 */
	public static CDXFilesList getFilesListFromCurrentDirectory() throws CDXException {
		// The working directory is read from the JVM at each call.
		return getFilesListFromDirectory(System.getProperty("user.dir"));
	}

	/**
	 * Returns the list of files and folders in the specified folder.
	 * 
	 * @param dirName
	 * @return
	 * @throws CDXException
	 */
	public static CDXFilesList getFilesListFromDirectory(String dirName)
			throws CDXException {

		CDXFilesList filesList = null;
		// Keys are lower-cased names, so both maps sort case-insensitively. Names that differ only
		// in case collide, and the one listed later replaces the earlier one.
		TreeMap fileList = new TreeMap();
		TreeMap dirList = new TreeMap();

		try {
			File dirObject = new File(dirName);
			// listFiles returns entries in no set order, and null when dirName is no readable
			// folder. The order of the result comes from the TreeMap keys.
			File[] files = dirObject.listFiles();
			if (files == null) {
				throw new CDXServerException(
						CDXErrorCode.NULL_VALUE_EXCEPTION);
			}
			File file = null;

			for (int i = 0; i < files.length; i++) {

				file = files[i];
				if (file.isDirectory()) {
					dirList.put(file.getName().toLowerCase(), file);
				}
				// Entries that are neither a directory nor a normal file are left out of both
				// lists.
				if (file.isFile()) {
					fileList.put(file.getName().toLowerCase(), file);
				}
			}
			filesList = new CDXFilesList(dirObject.getPath(), dirList.values(),
					fileList.values());

			return filesList;
		} catch (SecurityException sEx) {
			log.error("Couldn't open or create Folder:" + dirName, sEx);
			throw new CDXSecurityException(CDXErrorCode.LACK_OF_PRIVILEGE, sEx);
		} catch (CDXException cdxEx) {
			throw cdxEx;
		}
	}
}
