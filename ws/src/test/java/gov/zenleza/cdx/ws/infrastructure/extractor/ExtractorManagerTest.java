/*
 * Tests ExtractorManager on one sample document with a namespaced header and two payloads, both as
 * plain XML and zipped. The header test checks that escapes are decoded, that repeated
 * notifications keep their order and that properties are read. The payload test reparses each
 * payload with a namespace-aware DOM parser, which only works if each payload root declares its
 * namespaces.
 */
package gov.zenleza.cdx.ws.infrastructure.extractor;

import gov.zenleza.cdx.model.dataflow.DataflowTypeVO;
import gov.zenleza.cdx.model.document.DocumentType;
import gov.zenleza.cdx.model.document.DocumentVO;
import gov.zenleza.cdx.model.header.HeaderVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.w3c.dom.Element;

public class ExtractorManagerTest extends TestCase {

	/**
	 * The first payload binds its elements through the w prefix declared on the outer root, and
	 * the second through a default namespace declared inside it, so both routes are covered. The
	 * escaped characters check decoding and re-escaping.
	 */
	private static final String DOCUMENT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<hdr:Document Id=\"d1\" xmlns:hdr=\"urn:test:header\" xmlns:w=\"urn:test:wqx\">"
			+ "<hdr:Header><hdr:Author>Ann &amp; Bo</hdr:Author><hdr:Organization>Lake Office</hdr:Organization>"
			+ "<hdr:Title>Samples</hdr:Title><hdr:CreationTime>2008-01-02T03:04:05</hdr:CreationTime>"
			+ "<hdr:Notification>a@example.org</hdr:Notification><hdr:Notification>b@example.org</hdr:Notification>"
			+ "<hdr:Property><hdr:name>kind</hdr:name><hdr:value>test</hdr:value></hdr:Property></hdr:Header>"
			+ "<hdr:Payload Operation=\"Update-Insert\"><w:WQX><w:Site id=\"1\">first &lt;one&gt;</w:Site></w:WQX></hdr:Payload>"
			+ "<hdr:Payload Operation=\"Delete\"><Other xmlns=\"urn:test:other\"><Site>second</Site></Other></hdr:Payload>"
			+ "</hdr:Document>";

	private static DocumentVO document(String name, DocumentType type, byte[] data) {
		// System.nanoTime gives each test document its own id.
		return new DocumentVO("id-" + System.nanoTime(), name, type, new DataflowTypeVO("WS"), data);
	}

	public void testExtractHeader() throws Exception {
		HeaderVO header = ExtractorManager.extractHeader(document("doc.xml", DocumentType.XML,
				DOCUMENT.getBytes("UTF-8")));
		// Passes only if the escaped ampersand comes out of extraction as one plain character.
		assertEquals("Ann & Bo", header.getAuthor());
		assertEquals("Lake Office", header.getOrganization());
		assertEquals("Samples", header.getTitle());
		assertEquals("2008-01-02T03:04:05", header.getCreationTime());
		// Both Notification elements are kept, in document order.
		assertEquals(2, header.getNotifications().size());
		assertEquals("b@example.org", header.getNotifications().get(1));
		assertEquals("test", header.getProperties().get("kind"));
	}

	/** Each payload comes back as a document of its own, its namespaces declared. */
	public void testExtractPayloads() throws Exception {
		List payloads = ExtractorManager.extractPayloads(document("doc.xml", DocumentType.XML,
				DOCUMENT.getBytes("UTF-8")));
		assertEquals(2, payloads.size());
		Element first = parse(((DocumentVO) payloads.get(0)).getData());
		// The w prefix was declared only on the outer document, so this resolves only if the
		// payload root redeclares it.
		assertEquals("urn:test:wqx", first.getNamespaceURI());
		assertEquals("WQX", first.getLocalName());
		// The escaped angle brackets must come back as text, not markup.
		assertEquals("first <one>", first.getFirstChild().getFirstChild().getNodeValue());
		Element second = parse(((DocumentVO) payloads.get(1)).getData());
		// Here the namespace comes from the default declaration written on Other itself.
		assertEquals("urn:test:other", second.getNamespaceURI());
		assertEquals("second", second.getFirstChild().getFirstChild().getNodeValue());
	}

	/** A ZIP document's header is read from its one entry; unzip gives that entry's bytes. */
	public void testZipDocument() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("inner.xml"));
		zip.write(DOCUMENT.getBytes("UTF-8"));
		zip.close();

		HeaderVO header = ExtractorManager.extractHeader(document("doc.zip", DocumentType.ZIP,
				bytes.toByteArray()));
		assertEquals("Samples", header.getTitle());

		List payloads = ExtractorManager.extractPayloads(document("doc.zip", DocumentType.ZIP,
				bytes.toByteArray()));
		ZipInputStream payloadZip = new ZipInputStream(new ByteArrayInputStream(
				((DocumentVO) payloads.get(1)).getData()));
		// A ZIP input gives zipped payloads, each entry named after its payload file; index 1 is
		// the second payload.
		assertTrue(payloadZip.getNextEntry().getName().endsWith("-payload1.xml"));

		DocumentVO unzipped = ExtractorManager.unzip(document("doc.zip", DocumentType.ZIP,
				bytes.toByteArray()));
		// unzip must return the entry's bytes unchanged and mark the result as XML.
		assertEquals(DOCUMENT, new String(unzipped.getData(), "UTF-8"));
		assertEquals(DocumentType.XML, unzipped.getDocumentType());
	}

	private static Element parse(byte[] data) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(data))
				.getDocumentElement();
	}
}
