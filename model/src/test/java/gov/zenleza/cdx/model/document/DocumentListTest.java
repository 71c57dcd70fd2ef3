/*
 * Checks DocumentList's rules for adding documents, the error code each rejected add raises, the
 * replacement of a same-named whole document, the zero-size check, and DocumentType lookup by id.
 */
package gov.zenleza.cdx.model.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.model.dataflow.DataflowTypeVO;

import org.junit.Test;

public class DocumentListTest {

	/**
	 * JUnit 4 creates a new test instance for each test method, so each test starts with an empty
	 * list for the WQX dataflow.
	 */
	private final DocumentList list = new DocumentList(new DataflowTypeVO("WQX"));

	private interface Call {
		void run() throws CDXException;
	}

	/**
	 * Returns the CDXException when its code matches; if call completes instead, fail throws, so
	 * the trailing return null is never reached.
	 */
	private static CDXException assertFails(CDXErrorCode code, Call call) {
		try {
			call.run();
		} catch (CDXException e) {
			assertEquals(code, e.getCDXErrorCode());
			return e;
		}
		fail("expected CDXException " + code.getErrrorCode());
		return null;
	}

	@Test
	public void addDocumentChecksNameTypeAndUniqueness() throws Exception {
		byte[] data = {1, 2};
		// The type is given in lower case here and still maps to DocumentType.XML.
		list.addDocument("a.xml", "xml", "WQX", data);
		DocumentVO doc = (DocumentVO) list.getDocument("a.xml");
		assertSame(DocumentType.XML, doc.getDocumentType());
		assertEquals("WQX", doc.getDataflowTypeVO().getDataflowType());
		assertArrayEquals(data, doc.getData());
		assertNotNull(doc.getID());

		assertFails(CDXErrorCode.DUPLICATE_DOCUMENT_NAMES, () -> list.addDocument("a.xml", "xml", "WQX", data));
		assertFails(CDXErrorCode.DOCUMENT_NAME_IS_NOT_SPECIFIED, () -> list.addDocument(" ", "xml", "WQX", data));
		assertFails(CDXErrorCode.DOCUMENT_NAME_IS_NOT_SPECIFIED, () -> list.addDocument(null, "xml", "WQX", data));
		assertFails(CDXErrorCode.INVALID_DOCUMENT_TYPE, () -> list.addDocument("b.xml", "PDF", "WQX", data));
		// The DocumentVO overload reports a missing name with DOCUMENT_NAME_INVALID, not the
		// DOCUMENT_NAME_IS_NOT_SPECIFIED code that the string overload raises.
		assertFails(CDXErrorCode.DOCUMENT_NAME_INVALID, () -> list.addDocument(new DocumentVO()));
		// None of the rejected adds left a document behind.
		assertEquals(1, list.getDocuments().size());

		// a whole document of the same name replaces the stored one
		DocumentVO other = new DocumentVO("id", "a.xml", DocumentType.FLAT, null, data);
		list.addDocument(other);
		assertSame(other, list.getDocument("a.xml"));
	}

	@Test
	public void validateDocumentSizesRejectsEmptyDocuments() throws Exception {
		list.validateDocumentSizes();
		list.addDocument("full.xml", "XML", "WQX", new byte[] {1});
		list.validateDocumentSizes();
		list.addDocument("empty.xml", "XML", "WQX", new byte[0]);
		CDXException e = assertFails(CDXErrorCode.DOCUMENT_ZERO_BYTE_SIZE, () -> list.validateDocumentSizes());
		// The readable message travels in the nested exception, not in the CDXException itself.
		assertEquals("Document empty.xml is 0 bytes in size.", e.getNestedException().getMessage());
		list.deleteDocument("empty.xml");
		// Null data is also treated as zero bytes.
		list.addDocument("none.xml", "XML", "WQX", null);
		assertFails(CDXErrorCode.DOCUMENT_ZERO_BYTE_SIZE, () -> list.validateDocumentSizes());
	}

	@Test
	public void documentTypeById() {
		assertSame(DocumentType.BINARY, DocumentType.getDocumentTypeById("bin"));
		assertSame(DocumentType.HEADER, DocumentType.getDocumentTypeById("Header"));
		// Lookup goes by the type's id, so the constant name BINARY is not found.
		assertNull(DocumentType.getDocumentTypeById("BINARY"));
	}
}
