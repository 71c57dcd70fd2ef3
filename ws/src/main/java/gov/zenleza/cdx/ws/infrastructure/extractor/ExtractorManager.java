/*
 * Stages a submitted document's bytes in a temporary directory named after its ID, then extracts
 * its header, splits out its payloads, or unzips it. Each public method checks the document type
 * first, creates the directory, and calls writeFileToDisk, which for a ZIP input unpacks its
 * single entry and returns that XML file instead. Each then either parses the XML or repackages
 * files through createDocument, reading every result into memory before the finally block deletes
 * the whole directory. Calls for the same document ID use the same directory.
 */
package gov.zenleza.cdx.ws.infrastructure.extractor;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.cdx.commons.zip.ZipUtil;
import gov.zenleza.cdx.infrastructure.extractor.ExtractorParser;
import gov.zenleza.cdx.infrastructure.extractor.HeaderDigester;
import gov.zenleza.cdx.infrastructure.extractor.HeaderHandler;
import gov.zenleza.cdx.infrastructure.extractor.MultiPayloadHandler;
import gov.zenleza.cdx.model.document.DocumentType;
import gov.zenleza.cdx.model.document.DocumentVO;
import gov.zenleza.cdx.model.header.HeaderVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.CopyUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.xml.sax.InputSource;

/**
 * This class provides methods for extracting header, payloads, and unzipping of
 * payloads.
 * 
 * 
 */
public class ExtractorManager {

    private static final transient LogInterface logger = LogFactory
        .getLog(ExtractorManager.class.getName());

    /**
     * Extracts the header from the supplied document
     * 
     * @param document
     * @return the extracted header
     * @throws CDXException
     */
    public static HeaderVO extractHeader(
        DocumentVO document)
        throws CDXException {

        HeaderVO result = null;
        HeaderDigester digester = new HeaderDigester();
        FileReader fullXML = null;
        BufferedReader fullXMLBuffer = null;
        StringWriter headerXMLWriter = new StringWriter();
        StringReader headerXMLReader = null;
        File tempDirectory = null;

        // Validation runs before the try block, so an invalid document is rejected with
        // INVALID_DOCUMENT_TYPE before any directory is created.
        if (!isValid(document)) {
            throw new CDXException(CDXErrorCode.INVALID_DOCUMENT_TYPE,
                new IllegalArgumentException(
                    "document is invalid for header extraction"));
        }

        try {
            tempDirectory = getTempDirectory(document.getID());
            FileUtils.forceMkdir(tempDirectory);
            // For a ZIP document this is the unzipped XML file, so the parser below always reads
            // XML.
            File fullFile = writeFileToDisk(tempDirectory, document);
            fullXML = new FileReader(fullFile);
            fullXMLBuffer = new BufferedReader(fullXML);
            // Apply the HeaderHandler to write the header portion of the
            // payload to a new xml file.
            HeaderHandler handler = new HeaderHandler(headerXMLWriter);
            // Extract the Header from the main xml file.
            ExtractorParser.parse(fullXMLBuffer, handler, handler);
            // The header is written into memory by the handler and read back from the same buffer,
            // so no second temporary file is needed.
            headerXMLReader = new StringReader(headerXMLWriter.toString());
            result = digester.digest(new InputSource(headerXMLReader));
        } catch (Exception e) {
            // Any failure, including a ZIP with more than one entry, is reported as
            // INTERNAL_SERVER_ERROR, with the cause kept.
            logger.error(e);
            throw new CDXException(CDXErrorCode.INTERNAL_SERVER_ERROR, e);
        } finally {
            // Readers are closed before the directory is deleted, so the files are no longer held
            // open when deletion runs.
            IOUtils.closeQuietly(fullXMLBuffer);
            IOUtils.closeQuietly(fullXML);
            IOUtils.closeQuietly(headerXMLReader);
            IOUtils.closeQuietly(headerXMLWriter);
            try {
                FileUtils.deleteDirectory(tempDirectory);
            } catch (IOException e) {
                logger.error("unable to delete directory " + tempDirectory, e);
            }
        }

        return result;
    }

    /**
     * Extracts the payload from the document and returns specified document.
     * Should be called if there is only a single payload in the original
     * document.
     * 
     * @param document
     *            contents and description of the document
     * @throws CDXException
     */
    public static DocumentVO extractPayload(
        DocumentVO document)
        throws CDXException {
        // Only the first payload is returned; if none was found, get(0) throws
        // IndexOutOfBoundsException rather than a CDXException.
        return ((DocumentVO) extractPayloads(document).get(0));
    }

    /**
     * Extracts the payloads from the document and returns specified documents.
     * Should be called if there are multiple payloads in the original document.
     * 
     * @param document
     *            contents and description of the document
     * @throws CDXException
     */
    public static List extractPayloads(
        DocumentVO document)
        throws CDXException {

        FileReader reader = null;
        BufferedReader buffer = null;
        File tempDirectory = null;

        if (!isValid(document)) {
            throw new CDXException(CDXErrorCode.INVALID_DOCUMENT_TYPE,
                new IllegalArgumentException(
                    "document is invalid for payload extraction"));
        }

        try {
            tempDirectory = getTempDirectory(document.getID());

            FileUtils.forceMkdir(tempDirectory);
            // Writes document to the specified filepath.
            File fullFile = writeFileToDisk(tempDirectory, document);

            reader = new FileReader(fullFile);
            buffer = new BufferedReader(reader);

            // The handler is given the temporary directory joined with the document ID as a path;
            // the files it reports through getFiles are read back below.
            MultiPayloadHandler handler = new MultiPayloadHandler(tempDirectory
                +"\\"+document.getID());
            ExtractorParser.parse(buffer, handler, handler);

            // Create document with payload contents.
            List results = new ArrayList();
            // The loop index becomes the payload number. For a ZIP document with ID "42", the
            // first payload comes back as "42-payload0.zip" holding "42-payload0.xml".
            for (int i = 0; i < handler.getFiles().size(); i++) {
                File temp = (File) handler.getFiles().get(i);
                results.add(createDocument(temp, document, i));
            }

            // The finally block still runs after this return and deletes the directory, which is
            // safe because createDocument has already read each payload into a byte array.
            return results;
        } catch (Exception e) {
            logger.error(e);
            throw new CDXException(CDXErrorCode.INTERNAL_SERVER_ERROR, e);
        } finally {
            IOUtils.closeQuietly(buffer);
            IOUtils.closeQuietly(reader);
            try {
                FileUtils.deleteDirectory(tempDirectory);
            } catch (IOException e) {
                logger.error("unable to delete directory "+tempDirectory, e);
            }
        }

    }

    /**
     * Unzips the document specified and returns the unzipped version of the
     * document. Specified document should only have one entry in the zip file.
     * 
     * @param document
     *            contents and description of the document
     * @throws CDXException
     */
    public static DocumentVO unzip(
        DocumentVO document)
        throws CDXException {
        FileReader reader = null;
        BufferedReader buffer = null;
        File tempDirectory = null;
        // The count is ignored by createDocument for XML documents, and this document is switched
        // to XML before that call.
        int i = 1;

        // Unlike the other entry points, this check does not use isValid. A null document fails
        // here with a NullPointerException, and empty data is not rejected at this point.
        if (!document.getDocumentType().equals(DocumentType.ZIP)) {
            throw new CDXException(CDXErrorCode.INVALID_DOCUMENT_TYPE,
                new IllegalArgumentException(
                    "document is invalid for unzipping"));
        }

        try {
            tempDirectory = getTempDirectory(document.getID());

            FileUtils.forceMkdir(tempDirectory);
            // Writes document to the specified filepath
            File fullFile = writeFileToDisk(tempDirectory, document);
            reader = new FileReader(fullFile);
            buffer = new BufferedReader(reader);

            // Creates a document with unzipped contents; the caller's document is a ZIP again in
            // finally.
            document.setDocumentType(DocumentType.XML);
            // The type is switched to XML only after writeFileToDisk has already unpacked the ZIP.
            // createDocument therefore returns the unzipped file as is, named ID-unzipped.xml and
            // typed XML.
            DocumentVO unzippedDocument = createDocument(fullFile, document, i);

            return unzippedDocument;
        } catch (Exception e) {
            logger.error(e);
            throw new CDXException(CDXErrorCode.INTERNAL_SERVER_ERROR, e);

        } finally {
            // The type is restored whether or not the unzip succeeded, so the caller's document
            // stays typed as ZIP.
            document.setDocumentType(DocumentType.ZIP);
            IOUtils.closeQuietly(buffer);
            IOUtils.closeQuietly(reader);
            try {
                FileUtils.deleteDirectory(tempDirectory);
            } catch (IOException e) {
                logger.error("unable to delete directory " + tempDirectory, e);
            }
        }

    }

    private static boolean isValid(
        DocumentVO document) {
        boolean result;
        DocumentType type = document == null ? null : document.getDocumentType();

        // A document is valid only if it is non-null, has at least one byte of data, and is typed
        // ZIP or XML. An XML document with a zero-length array gives false.
        if (document == null || document.getData() == null
            || document.getData().length <= 0 || type == null
            || !(type.equals(DocumentType.ZIP) || type
                .equals(DocumentType.XML))) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    private static File getTempDirectory(
        String documentId)
        throws CDXException {
        // The base directory comes from the Extractor/TempDir property. With TempDir "X" and ID
        // "42", the result is "X\42".
        String tempDir = CDXPropertyManager
            .getProperty("Extractor", "TempDir");
        // Paths in this class are joined with a backslash separator, except the unzipped entry,
        // which is read from where ZipUtil.unzip writes it.
        return new File(tempDir+"\\"+documentId);
    }

    private static File writeFileToDisk(
        File path,
        DocumentVO document)
        throws Exception {
        FileOutputStream out = null;
        String name = document.getName();
        // A null name is allowed through; string concatenation then names the file "null".
        if (name != null && !isPlainFileName(name)) {
            throw new IllegalArgumentException(
                "document name must not contain directory components");
        }
        // Because the name was checked to be a plain file name, the written file stays inside the
        // temporary directory.
        File file = new File(path+"\\"+name);

        try {
            out = new FileOutputStream(file);
            CopyUtils.copy(document.getData(), out);
            // extracts payload out of zip file and returns the main xml file
            // specified.
            if (document.getDocumentType().equals(DocumentType.ZIP)) {
                // The zip is opened again right after writing; exactly one entry is required,
                // since the unpacked entry replaces the zip as the file returned.
                if(ZipUtil.zipEntries(file).size()!=1) {
                    throw new IllegalArgumentException(
                    "can not extract payload when zipfile has multiple entries");
                }
                String temp = document.getID() + "-unzipped.xml";
                ZipUtil.unzip(file, path, temp);
                // This uses the two-argument File constructor to point at the file ZipUtil.unzip
                // wrote under path, rather than the backslash join used elsewhere.
                file = new File(path, temp);
            }
            
            return file;
        } catch (Exception e) {
            logger.error(e);
            throw e;
        } finally {
            IOUtils.closeQuietly(out);

        }
    }

    private static boolean isPlainFileName(
        String name) {
        // A name passes only if File.getName leaves it unchanged, it contains neither slash, and
        // it is not "." or "..". So "a.xml" passes, while "a/b.xml" and "..\b.xml" are rejected.
        return name.equals(new File(name).getName())
            && name.indexOf('/') < 0 && name.indexOf('\\') < 0
            && !name.equals(".") && !name.equals("..");
    }

    private static DocumentVO createDocument(
        File payloadFile,
        DocumentVO original,
        int count)
        throws Exception {

        DocumentVO result = new DocumentVO();
        // Only the dataflow type and document type are copied from the original; the data and name
        // are set below from the file actually read.
        result.setDataFlowType(original.getDataflowTypeVO());
        result.setDocumentType(original.getDocumentType());

        FileInputStream fileIn = null;
        FileOutputStream fileOut = null;
        ZipOutputStream zipOut = null;
        File tempFile;

        try {
            if (original.getDocumentType().equals(DocumentType.ZIP)) {
                // The repackaged zip sits next to the payload file; count keeps the names of
                // several payloads of one document distinct.
                tempFile = new File(payloadFile.getParent()+"\\"+original.getID()+"-payload"+count+".zip");
                fileOut = new FileOutputStream(tempFile);
                zipOut = new ZipOutputStream(fileOut);
                ZipEntry entry = new ZipEntry(original.getID()+"-payload"+count+".xml");
                zipOut.putNextEntry(entry);

                fileIn = new FileInputStream(payloadFile);
                CopyUtils.copy(fileIn, zipOut);
                // The streams are closed here, before the zip is read back below, so its final
                // entry and directory are written out; reading first would yield an incomplete
                // archive.
                IOUtils.closeQuietly(fileIn);
                IOUtils.closeQuietly(zipOut);
                IOUtils.closeQuietly(fileOut);
            } else {
                tempFile = payloadFile;
            }
            // fileIn is reused for the read-back; closeQuietly in finally closes it, and closing
            // the already closed zip streams again has no effect.
            fileIn = new FileInputStream(tempFile);
            byte[] data = IOUtils.toByteArray(fileIn);
            result.setData(data);
            // The returned name is the file's own name, such as "42-payload0.zip", not the
            // original document's name.
            result.setName(tempFile.getName());
            return result;
        } catch (Exception e) {
            logger.error(e);
            throw e;
        } finally {
            IOUtils.closeQuietly(zipOut);
            IOUtils.closeQuietly(fileOut);
            IOUtils.closeQuietly(fileIn);
        }
    }
}
