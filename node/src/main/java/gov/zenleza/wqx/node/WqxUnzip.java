package gov.zenleza.wqx.node;

import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.cdx.model.document.DocumentVO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.CopyUtils;
import org.apache.commons.io.FileUtils;

/**
 * This Class unzips the Schema based XML/Compressed file. Based on the File name and Transaction Id.
 * 
 */
public class WqxUnzip {
	public static File unzipDocument(DocumentVO document, String transactionId) throws Exception {
		try {
			Lib.log.debug("WqxUnzip.unzip - Start");
			
			File tempFolder;
			File zipFile;
			
			String workingFolder = CDXPropertyManager.getProperty("global", "WorkingDirectory");
			// A trailing '/' is added so appending the transaction id forms a child path of the
			// working folder.
			if (workingFolder.charAt(workingFolder.length() - 1) != '/') {
				workingFolder += '/';
			}
			tempFolder = new File(workingFolder + transactionId);
			// Rejects a transaction id that would resolve outside the working folder, such as one
			// containing "..".
			requireWithin(new File(workingFolder), tempFolder);
			
			Lib.log.debug("tempFolder=" + tempFolder.getPath());
			FileUtils.forceMkdir(tempFolder);

			//write the document data into the working folder
                            // The document name is checked the same way, so it cannot place the
                            // file outside tempFolder.
                            String zipFilePath=tempFolder + Lib.getFileSeparator()+ document.getName();
			requireWithin(tempFolder, new File(zipFilePath));
			FileOutputStream zipFileOutputStream = new FileOutputStream(zipFilePath);
			try {
				CopyUtils.copy(document.getData(), zipFileOutputStream);
				//flush the stream now; it is closed whether or not the copy fails
				zipFileOutputStream.flush();
			} finally {
				zipFileOutputStream.close();
			}
			// Names with ".XML" (any case) after the first character are returned as is;
			// everything else is unzipped. "a.xml" gives index 1 and is kept; ".xml" gives 0 and
			// is treated as an archive.
			if(document.getName().toUpperCase().indexOf(".XML")>0){
			    zipFile=new File(zipFilePath);
			} else {
			    zipFile = unzipFile(zipFilePath);	//unzip the file now
			}
		    return zipFile;
		}
		catch (Exception ex){
			 Lib.log.error(ex);
			 throw ex;
		}
		finally {
			Lib.log.debug("WqxUnzip.unzip - End");
		}
	}

	/**
	 * Given the full path of a compressed file, this function extracts all the files from the compressed file into the same directory
	 * that contains the compressed file.
	 * @param filePath 		Full path of compressed file
	 */
	
	public static File unzipFile(String filePath) throws Exception {
		final int BUFFER = 2048;
                File xmlSubmissionFile=null;
                ZipFile zipFile = null;
		try {
			Lib.log.debug("WqxUnzip.unzipFile - Start");
                        String osSlash = Lib.getFileSeparator();
                        // Entries are extracted flat into the folder that holds the archive.
                        String destPath = filePath.substring(0, filePath.lastIndexOf(osSlash));
                        zipFile = new ZipFile(filePath);
                        Enumeration zipEnum = zipFile.entries();
                        while (zipEnum.hasMoreElements()) {
                            BufferedInputStream bInputStream = null;
                            BufferedOutputStream bOutputStream = null;
                               ZipEntry zipEntry = (ZipEntry) zipEnum.nextElement();
                               if (!zipEntry.isDirectory()) {
                                String zipEntryName=zipEntry.getName();
				// The entry's folders are stripped, checking '\' before '/': "dir/sub/data.xml"
				// becomes "data.xml". A separator at index 0 is not stripped.
				int pos=zipEntryName.lastIndexOf("\\");
				if(pos<1)
				pos=zipEntryName.lastIndexOf("/");
                                String zipEntryFileNameOnly=null;
				if(pos<1){
					zipEntryFileNameOnly=zipEntryName.trim();
				}
				else{
					zipEntryFileNameOnly= zipEntryName.substring(pos + 1).trim();
				}
				  // A name with no '.' gets ".xml" only when the archive has exactly one entry,
				  // counting directory entries.
				  if(!(zipEntryName.indexOf(".")!= -1)){
					if(zipFile.size()==1) zipEntryFileNameOnly=zipEntryFileNameOnly+".xml";
				  }
				Lib.log.debug("zipEntryFileNameOnly="+zipEntryFileNameOnly);
                                String outputFileName = destPath + osSlash + zipEntryFileNameOnly;
                                // Stops entry names from writing outside destPath.
                                requireWithin(new File(destPath), new File(outputFileName));
                                // If several entries look like XML, the last one extracted is
                                // returned; null if none does.
                                if(zipEntryFileNameOnly.toUpperCase().indexOf(".XML")>0){
                                   xmlSubmissionFile=new File(outputFileName);
                                   Lib.log.debug("xmlSubmissionFile="+xmlSubmissionFile);
                                }
                                // Entries with the same base name overwrite each other in the
                                // order they are read.
                                bOutputStream = new BufferedOutputStream(new FileOutputStream(outputFileName), BUFFER);
                                try {
                                    bInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                                    byte[] buffer = new byte[BUFFER];
                                    int i = 0;
                                    Lib.log.debug("Writing Bytes to "+outputFileName);
                                    while ( (i = bInputStream.read(buffer, 0, BUFFER)) != -1) {
                                        bOutputStream.write(buffer, 0, i);
                                    }
                                    bOutputStream.flush();
                                    bInputStream.close();
                                } finally {
                                    bOutputStream.close();
                                }
                               }
                    }
		}
		catch (Exception ex){
			 Lib.log.error(ex);
			 throw ex;
		}
		finally {
			// Closing the archive also closes any entry stream left open by a failure.
			if (zipFile != null) {
				zipFile.close();
			}
			Lib.log.debug("WqxUnzip.unzipFile - End");
		}		
        return xmlSubmissionFile;
      }

	/**
	 * Ensures that the given target lies within the given base folder.
	 * @param base		Base folder
	 * @param target	File or folder to be checked
	 */
	private static void requireWithin(File base, File target) throws IOException {
		// Canonical paths resolve ".." and links before comparing.
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The separator in the prefix stops "/work/ab2" from passing for base "/work/ab"; a target
		// equal to the base is allowed.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Path is outside of " + basePath + ": " + target.getPath());
		}
	}
	
}
