/*
 * Exercises the WQX dataflow end to end against a Jetty node. The suite's setUp deletes the
 * working folder, starts the node with NodeServiceTest.startNode and authenticates once. The tests
 * then call Submit, Solicit, Query, GetStatus and Download through raw Axis Calls built by
 * createCall. Processing is asynchronous, so the tests poll GetStatus and the processing report,
 * then read the WQX tables directly over JDBC at pg.url. One test repoints the node's shared data
 * source through Lib and restores it in finally.
 */
package gov.zenleza.cdx.ws.axis.impl;

import gov.zenleza.cdx.axis.v10.client.NodeRequestor;
import gov.zenleza.cdx.axis.v10.vo.NodeDocument;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.wqx.node.Lib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;

/**
 * A WQX submission sent to the running node by Submit (a ZIP of the WQX XML and its attached
 * file, and a second WQX XML): each processing report comes back to the node, GetStatus and
 * Download show it. Solicit and Query answer from the WQX database. The samples are the node module's,
 * for the organizations WQXNODE and WQXNODE2. The node starts without its working folder, and the
 * tests run in name order, so that the solicits come before the submission.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WqxNodeTest extends TestCase {

	/**
	 * Relative to the impl module's folder: the sibling node module's test resources.
	 */
	private static final File SAMPLES = new File("../node/src/test/resources/wqx");

	private static URL url;

	private static NodeRequestor requestor;

	private static String token;

	public static Test suite() {
		return new TestSetup(new TestSuite(WqxNodeTest.class)) {
			private Server server;

			protected void setUp() throws Exception {
				url = new URL(CDXPropertyManager.getProperty("Notification", "URL"));
				// WSServerServiceUtil.getRemote makes this folder on every call, so deleting it
				// checks that the node recreates it.
				FileUtils.deleteDirectory(new File(CDXPropertyManager.getGlobalProperty("WorkingDirectory")));
				server = NodeServiceTest.startNode(url);
				requestor = new NodeRequestor(url);
				token = requestor.authenticate(CDXPropertyManager.getProperty("Notification", "User"),
						CDXPropertyManager.getProperty("Notification", "Password"));
			}

			protected void tearDown() throws Exception {
				server.stop();
			}
		};
	}

	public void testSubmissionLandsAndItsReportComesBack() throws Exception {
		// The every-field sample with WQXQUERY replaced by WQXNODE2, sent as plain XML so it loads
		// under a second organization.
		NodeDocument second = document("wqx.xml", "XML", sample("every-field.xml").replace("WQXQUERY", "WQXNODE2").getBytes("UTF-8"));
		String transactionId = requestor.submit(token, null, "WQX", new NodeDocument[] { zip("submission.xml"), second });

		assertEquals("COMPLETED", waitForStatus(transactionId));
		// The documents load in turn, each report replacing the one before: wait for the last one's.
		String logs = "FROM transaction_log WHERE cdx_transaction_id = '" + transactionId + "'";
		String last = null;
		String report = report(transactionId);
		// last is the org_id of a log row after the first one. The loop ends once the report names
		// that organization, or after 100 tries 200 ms apart; on the first pass last is null, so
		// it always queries at least once.
		for (int i = 0; i < 100 && (last == null || report.indexOf("<OrganizationIdentifier>" + last + "<") < 0); i++) {
			Thread.sleep(200);
			last = query("SELECT org_id " + logs + " AND trlog_uid > (SELECT min(trlog_uid) " + logs + ")");
			report = report(transactionId);
		}
		// Ordering by org_id fixes the text: one row per organization, each with trsta_uid 2.
		assertEquals("WQXNODE 2, WQXNODE2 2", query("SELECT string_agg(org_id || ' ' || trsta_uid, ', ' ORDER BY org_id) " + logs));
		assertTrue(report, report.indexOf("<OrganizationIdentifier>" + last + "<") > 0
				&& report.indexOf("<Status>Completed</Status>") > 0 && report.indexOf("<ErrorCount>0</ErrorCount>") > 0);
		// Joins the loaded activity, result, characteristic and the project's attached object, and
		// keeps only the attachment whose stored large object is 23 bytes long.
		assertEquals("ACT1 pH 7.2 map.bin", query("SELECT act_id || ' ' || chr_name || ' ' || res_measure || ' ' || atobj_file_name"
				+ " FROM organization JOIN activity a USING (org_uid) JOIN result r USING (act_uid) JOIN chr USING (chr_uid)"
				+ " JOIN project p USING (org_uid) JOIN attached_object o ON o.tbl_uid = 1 AND o.ref_uid = p.proj_uid"
				+ " WHERE org_id = 'WQXNODE' AND length(lo_get(atobj_content)) = 23"));
	}

	/**
	 * Solicit returns its transaction at once; the domain values come back to it zipped, and
	 * Download returns them. No submission has run before it to make the working folder.
	 */
	public void testSolicitedDomainValuesComeBackToTheTransaction() throws Exception {
		// The element name and node as parameters; the results are returned to the returnURL that
		// solicit sets.
		String transactionId = solicit("WQX.GetDomainValueByElementName_v1.0", new String[] { "MonitoringLocationTypeName", "node" });

		assertEquals("COMPLETED", waitForStatus(transactionId));
		// The domain values come back as Results.zip, and its first entry must be Results.xml.
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(download(transactionId, "Results.zip").getContent()));
		assertEquals("Results.xml", zip.getNextEntry().getName());
		String results = new String(IOUtils.toByteArray(zip), "UTF-8");
		assertTrue(results, results.indexOf("<WQXElementName>MonitoringLocationTypeName</WQXElementName>") > 0
				&& results.indexOf("<WQXElementRowColumn colname=\"Name\" value=\"River/Stream\"/>") > 0);
	}

	/** A request the node does not know comes back as a failed notification. */
	public void testSolicitOfAnUnknownRequestFails() throws Exception {
		// The failed notification is downloaded by the transaction id as its name.
		String transactionId = solicit("WQX.GetNothing_v1.0", new String[] { "WQXNODE" });

		assertEquals("FAILED", waitForStatus(transactionId));
		String notification = new String(download(transactionId, transactionId).getContent(), "UTF-8");
		assertTrue(notification, notification.indexOf("The request WQX.GetNothing_v1.0 is not valid.") > 0);
	}

	/** A solicit that cannot reach the WQX database comes back as a failed notification that tells why. */
	public void testSolicitWithoutItsDatabaseFails() throws Exception {
		String transactionId;
		// The node runs in this JVM with the test's classes first, so this data source change
		// reaches the node. It points at port 1 on the local host, which the notification must
		// name.
		Lib.setDataSourceInfo("jdbc:oracle:thin:@127.0.0.1:1/cdx", "postgres", "");
		try {
			transactionId = solicit("WQX.GetDomainValueByElementName_v1.0", new String[] { "MonitoringLocationTypeName", "node" });
			assertEquals("FAILED", waitForStatus(transactionId));
		} finally {
			// Restored in finally from the DatabaseAccess settings, so later tests get the real
			// database even when the assertion fails.
			Lib.setDataSourceInfo(CDXPropertyManager.getProperty("DatabaseAccess", "URL"),
					CDXPropertyManager.getProperty("DatabaseAccess", "User"), CDXPropertyManager.getProperty("DatabaseAccess", "Password"));
		}
		String notification = new String(download(transactionId, transactionId).getContent(), "UTF-8");
		assertTrue(notification, notification.indexOf("<TransactionID>" + transactionId + "<") > 0
				&& notification.indexOf("127.0.0.1:1") > 0);
	}

	public void testQuery() throws Exception {
		String values = query("WQX.GetDomainValueByElementName_v1.0", new String[] { "MeasureUnitCode", "node" });
		assertTrue(values, values.indexOf("<WQXElementName>MeasureUnitCode</WQXElementName>") > 0
				&& values.indexOf("<WQXElementRowColumn colname=\"Code\" value=\"mg/l\"/>") > 0);
		// An unknown request gives 43, and an element name the request rejects gives 64.
		assertQueryFault("E_InvalidParameter: Error Code: 43", "WQX.GetNothing_v1.0", new String[] { "MeasureUnitCode", "node" });
		assertQueryFault("E_InvalidParameter: Error Code: 64", "WQX.GetDomainValueByElementName_v1.0",
				new String[] { "OrganizationIdentifier", "node" });
	}

	/** A ZIP of the node module's sample, for WQXNODE, with the file it attaches. */
	private static NodeDocument zip(String name) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry(name));
		zip.write(sample(name).replace("WQXTEST", "WQXNODE").getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("map.bin"));
		zip.write(Files.readAllBytes(new File(SAMPLES, "map.bin").toPath()));
		zip.close();
		return document("wqx.zip", "ZIP", bytes.toByteArray());
	}

	private static String sample(String name) throws Exception {
		return new String(Files.readAllBytes(new File(SAMPLES, name).toPath()), "UTF-8");
	}

	private static NodeDocument document(String name, String type, byte[] content) {
		NodeDocument document = new NodeDocument();
		document.setName(name);
		document.setType(type);
		document.setContent(content);
		return document;
	}

	private static String waitForStatus(String transactionId) throws Exception {
		String status = getStatus(transactionId);
		for (int i = 0; i < 100 && status.equals("RECEIVED"); i++) {
			Thread.sleep(200);
			status = getStatus(transactionId);
		}
		return status;
	}

	private static String getStatus(String transactionId) throws Exception {
		Call call = createCall("GetStatus");
		call.addParameter("securityToken", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("transactionId", Constants.XSD_STRING, ParameterMode.IN);
		call.setReturnType(Constants.XSD_STRING);
		return (String) call.invoke(new Object[] { token, transactionId });
	}

	/**
	 * returnURL is the node's own URL, so the solicited results come back to this same node.
	 */
	private static String solicit(String request, String[] parameters) throws Exception {
		Call call = createCall("Solicit");
		call.addParameter("securityToken", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("returnURL", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("request", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("parameters", Constants.SOAP_ARRAY, String[].class, ParameterMode.IN);
		call.setReturnType(Constants.XSD_STRING);
		return (String) call.invoke(new Object[] { token, url.toString(), request, parameters });
	}

	/**
	 * rowId 0 and maxRows 100 go as BigInteger to match xsd:integer, and the result is read as a
	 * string.
	 */
	private static String query(String request, String[] parameters) throws Exception {
		Call call = createCall("Query");
		call.addParameter("securityToken", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("request", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("rowId", Constants.XSD_INTEGER, ParameterMode.IN);
		call.addParameter("maxRows", Constants.XSD_INTEGER, ParameterMode.IN);
		call.addParameter("parameters", Constants.SOAP_ARRAY, String[].class, ParameterMode.IN);
		call.setReturnType(Constants.XSD_STRING);
		return (String) call.invoke(new Object[] { token, request, BigInteger.ZERO, BigInteger.valueOf(100), parameters });
	}

	/**
	 * Query runs inside fail's message: if it succeeds, fail reports its result, and
	 * AssertionFailedError is not caught here.
	 */
	private static void assertQueryFault(String start, String request, String[] parameters) throws Exception {
		try {
			fail("no fault, expected " + start + ": " + query(request, parameters));
		} catch (AxisFault fault) {
			assertTrue(fault.getFaultString(), fault.getFaultString().startsWith(start));
		}
	}

	/** Downloads the transaction's processing report. */
	private static String report(String transactionId) throws Exception {
		return new String(download(transactionId, transactionId + "_ProcessingReport.xml").getContent(), "UTF-8");
	}

	/**
	 * A type-XML document with null content only names what to fetch; the first returned document
	 * is taken.
	 */
	private static NodeDocument download(String transactionId, String name) throws Exception {
		Call call = createCall("Download");
		call.addParameter("securityToken", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("transactionId", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("dataflow", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("documents", NodeRequestor.ARRAY_OF_DOC, NodeDocument[].class, ParameterMode.INOUT);
		call.setReturnType(XMLType.AXIS_VOID);
		call.invoke(new Object[] { token, transactionId, "WQX", new NodeDocument[] { document(name, "XML", null) } });
		return ((NodeDocument[]) call.getOutputValues().get(0))[0];
	}

	private static Call createCall(String operation) throws Exception {
		Call call = (Call) new Service().createCall();
		call.setTargetEndpointAddress(url);
		call.setOperationName(new QName(NodeRequestor.NAMESPACE, operation));
		call.registerTypeMapping(NodeDocument.class, NodeRequestor.NODE_DOCUMENT,
				new BeanSerializerFactory(NodeDocument.class, NodeRequestor.NODE_DOCUMENT),
				new BeanDeserializerFactory(NodeDocument.class, NodeRequestor.NODE_DOCUMENT));
		call.registerTypeMapping(NodeDocument[].class, NodeRequestor.ARRAY_OF_DOC,
				new ArraySerializerFactory(NodeRequestor.NODE_DOCUMENT, null),
				new ArrayDeserializerFactory(NodeRequestor.NODE_DOCUMENT));
		return call;
	}

	/**
	 * Opens a new connection for each query and closes it even on error. It returns the first
	 * column of the first row, or null when there is no row.
	 */
	private static String query(String sql) throws Exception {
		Connection connection = DriverManager.getConnection(System.getProperty("pg.url"), "postgres", "");
		try {
			ResultSet rows = connection.createStatement().executeQuery(sql);
			return rows.next() ? rows.getString(1) : null;
		} finally {
			connection.close();
		}
	}
}
