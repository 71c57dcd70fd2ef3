/*
 * Calls the node's operations over SOAP against a real Jetty instance. The suite's setUp starts
 * the node and authenticates once, and keeps the endpoint, client and token in static fields that
 * every test reads. Tests submit through NodeRequestor or build raw Axis Calls, then poll
 * GetStatus until processing leaves RECEIVED. Submitted data is checked in PostgreSQL through the
 * pg.url system property. Expected faults are checked by the prefix of their fault string, with
 * each failing operation wrapped in a small class that throws checked exceptions.
 */
package gov.zenleza.cdx.ws.axis.impl;

import gov.zenleza.cdx.axis.v10.client.NodeRequestor;
import gov.zenleza.cdx.axis.v10.vo.NodeDocument;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.cdx.model.supportedservices.QueryTypes;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.extensions.TestSetup;
import junit.framework.Test;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The node's operations called over HTTP by a SOAP client, with the web application running in
 * Jetty on the address the settings name (Notification/URL), so that the WS dataflow's
 * notification comes back to it.
 */
public class NodeServiceTest extends TestCase {

	/**
	 * Namespace of every operation QName that createCall builds.
	 */
	private static final String NS = NodeRequestor.NAMESPACE;

	/**
	 * The endpoint, the client and the token below are set only by the suite's setUp, so the tests
	 * need suite() to have run first.
	 */
	private static URL url;

	private static NodeRequestor requestor;

	private static String token;

	public static Test suite() {
		// TestSetup wraps the whole suite, so the server starts and the login runs once rather
		// than once per test.
		return new TestSetup(new TestSuite(NodeServiceTest.class)) {
			private Server server;

			protected void setUp() throws Exception {
				// The same URL is Jetty's bind address and the client's endpoint, so the node's
				// own notifications reach this running instance.
				url = new URL(CDXPropertyManager.getProperty("Notification", "URL"));
				server = startNode(url);
				requestor = new NodeRequestor(url);
				token = requestor.authenticate(CDXPropertyManager.getProperty("Notification", "User"),
						CDXPropertyManager.getProperty("Notification", "Password"));
			}

			protected void tearDown() throws Exception {
				server.stop();
			}
		};
	}

	/** Starts the web application in Jetty, with its JNDI, at the node's own address. */
	static Server startNode(URL url) throws Exception {
		// Only the host and port of the URL are used to bind; the application itself is mounted at
		// the root context below.
		Server server = new Server(new InetSocketAddress(url.getHost(), url.getPort()));
		// Jetty's Env and Plus configurations are added after FragmentConfiguration so the web
		// application's JNDI entries get bound; without them, its lookups find nothing.
		Configuration.ClassList.setServerDefault(server).addAfter(
				"org.eclipse.jetty.webapp.FragmentConfiguration",
				"org.eclipse.jetty.plus.webapp.EnvConfiguration",
				"org.eclipse.jetty.plus.webapp.PlusConfiguration");
		// The path is relative, so the test must run from the impl module's folder.
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
		// Classes come from the test class path before the application's own, so the node and the
		// test share one copy of each class and its static state.
		webApp.setParentLoaderPriority(true);
		server.setHandler(webApp);
		server.start();
		return server;
	}

	public void testPingAndAuthenticate() throws Exception {
		assertEquals("Ready", call("NodePing", new String[] { "hello" }, new Object[] { "hi" }));
		assertTrue(token.length() > 0);
		// Fault strings are matched by prefix, so only the code and number are fixed; the rest of
		// the message may change.
		assertFault("E_UnknownUser: Error Code: 21", new Authenticate("node", "wrong", "password"));
		// Any authMethod other than password is rejected, whether digest or none.
		assertFault("E_AuthMethod: Error Code: 24", new Authenticate("node", "node-password", "digest"));
		assertFault("E_AuthMethod: Error Code: 24", new Authenticate("node", "node-password", "none"));
		assertFault("E_InvalidToken: Error Code: 23", new Runnable() {
			public void run() throws Exception {
				getStatus("no-such-token", "x");
			}
		});
	}

	/**
	 * A zipped XML goes to the WS dataflow, is loaded into ws_prv and its WS_Notify comes back:
	 * the status turns to the SuccessStatus, and Download returns the document and the
	 * notification.
	 */
	public void testWsSubmission() throws Exception {
		// The nanoTime marker makes this document unique, so the LIKE count below stays 1 even
		// with rows left from earlier runs.
		String marker = "m" + System.nanoTime();
		String transactionId = requestor.submit(token, null, "WS",
				new NodeDocument[] { zip("data.zip", "<Monitoring><Site>" + marker + "</Site></Monitoring>") });
		assertEquals(CDXPropertyManager.getProperty("Notification", "SuccessStatus"),
				waitForStatus(transactionId));

		// The database URL comes from the pg.url system property, with user postgres and an empty
		// password.
		Connection connection = DriverManager.getConnection(System.getProperty("pg.url"), "postgres", "");
		PreparedStatement select = connection.prepareStatement(
				"SELECT count(*) FROM ws_prv.node_document WHERE document::text LIKE ?");
		select.setString(1, "%" + marker + "%");
		ResultSet rows = select.executeQuery();
		rows.next();
		assertEquals(1, rows.getInt(1));
		connection.close();

		// An empty name array asks for every document of the transaction: here the submitted ZIP
		// and the notification.
		NodeDocument[] all = download(transactionId, new NodeDocument[0]);
		assertEquals(2, all.length);
		// The order of the two is not fixed, so the notification is found by its name, which is
		// the transaction id.
		NodeDocument notification = all[0].getName().equals(transactionId) ? all[0] : all[1];
		assertTrue(new String(notification.getContent()).indexOf("<WS_Notify>") >= 0);

		NodeDocument named = new NodeDocument();
		named.setName("data.zip");
		named.setType("ZIP");
		// With one name given, only that document comes back.
		assertEquals("data.zip", download(transactionId, new NodeDocument[] { named })[0].getName());
		named.setName("other.zip");
		// A name the transaction lacks gives code 29, and an unknown transaction gives 38;
		// GetStatus and Notify use other codes for the same case.
		assertFault("E_InvalidFileName: Error Code: 29", new Download(transactionId, named));
		assertFault("E_TransactionId: Error Code: 38", new Download("no-such-transaction", named));
	}

	/**
	 * A document ws_prv cannot take ends FAILED; results submitted later to that transaction
	 * complete it.
	 */
	public void testWsSubmissionFailsThenResultsComplete() throws Exception {
		// Site is never closed, so this XML is not well formed.
		String transactionId = requestor.submit(token, null, "WS",
				new NodeDocument[] { zip("broken.zip", "<Monitoring><Site></Monitoring>") });
		assertEquals(CDXPropertyManager.getProperty("Notification", "FailedStatus"),
				waitForStatus(transactionId));
		// Submitting to an existing transaction returns that same id, and the status turns
		// COMPLETED at once, with no polling.
		assertEquals(transactionId, requestor.submit(token, transactionId, "WS",
				new NodeDocument[] { zip("results.zip", "<Results/>") }));
		assertEquals("COMPLETED", getStatus(token, transactionId));
		assertEquals(3, download(transactionId, new NodeDocument[0]).length);
	}

	public void testSubmitRules() throws Exception {
		// An empty document array fails with 31, content of zero bytes with 50, and an unknown
		// dataflow with 40.
		assertFault("E_InvalidParameter: Error Code: 31", new Submit("WS", new NodeDocument[0]));
		NodeDocument empty = zip("empty.zip", "<a/>");
		empty.setContent(new byte[0]);
		assertFault("E_InvalidParameter: Error Code: 50", new Submit("WS", new NodeDocument[] { empty }));
		assertFault("E_InvalidDataflow: Error Code: 40",
				new Submit("OTHER", new NodeDocument[] { zip("a.zip", "<a/>") }));
		assertFault("E_TransactionId: Error Code: 42", new Runnable() {
			public void run() throws Exception {
				getStatus(token, "no-such-transaction");
			}
		});
	}

	/** The Status element of a notification sets the transaction's status. */
	public void testNotify() throws Exception {
		final String transactionId = requestor.submit(token, null, "WS",
				new NodeDocument[] { zip("data.zip", "<Monitoring/>") });
		// Waits for the dataflow's own processing to finish first, so the status read below
		// reflects the notification sent here.
		waitForStatus(transactionId);
		// Notify returns the transaction id. The status is given as Pending but read back as
		// PENDING, and the Notify element here carries a namespace.
		assertEquals(transactionId, requestor.notify(token, transactionId, "WS",
				new NodeDocument[] { xml("report.xml", "<Notify xmlns=\"urn:n\"><Status>Pending</Status></Notify>") }));
		assertEquals("PENDING", getStatus(token, transactionId));
		// An unknown status word gives 86, while an unclosed or missing Status element gives 83.
		assertFault("E_InvalidParameter: Error Code: 86", new Notify(transactionId,
				xml("report.xml", "<Notify><Status>Sleeping</Status></Notify>")));
		assertFault("E_InvalidParameter: Error Code: 83", new Notify(transactionId,
				xml("report.xml", "<Notify><Status>COMPLETED</Notify>")));
		assertFault("E_InvalidParameter: Error Code: 83", new Notify(transactionId,
				xml("report.xml", "<Notify/>")));
		assertFault("E_TransactionId: Error Code: 85", new Notify("no-such-transaction",
				xml("report.xml", "<Notify><Status>COMPLETED</Status></Notify>")));
		// None of the rejected notifications changed the status.
		assertEquals("PENDING", getStatus(token, transactionId));
	}

	public void testExecuteAndGetServices() throws Exception {
		assertFault("E_FeatureUnsupported: Execute Web Service Is Not Supported", new Runnable() {
			public void run() throws Exception {
				call("Execute", new String[] { "securityToken", "request", "parameters" },
						new Object[] { token, "anything", new String[0] });
			}
		});
		// The return type is anyType, so the array comes back as Object[] and is compared as a
		// list.
		assertEquals(Arrays.asList(QueryTypes.QUERY_TYPES), Arrays.asList((Object[]) call("GetServices",
				new String[] { "securityToken", "serviceType" }, new Object[] { token, "query" })));
		assertEquals(Arrays.asList("Send", "Retrieve", "Administration"), Arrays.asList((Object[]) call(
				"GetServices", new String[] { "securityToken", "serviceType" }, new Object[] { token, "Interfaces" })));
		// A service type the node does not know gives code 43.
		assertFault("E_InvalidParameter: Error Code: 43", new Runnable() {
			public void run() throws Exception {
				call("GetServices", new String[] { "securityToken", "serviceType" },
						new Object[] { token, "Nothing" });
			}
		});
	}

	/**
	 * Polls up to 100 times, 200 ms apart (about 20 s). If the status is still RECEIVED at the
	 * end, that value is returned, so a timeout shows up as a failed assertion rather than an
	 * exception.
	 */
	private static String waitForStatus(String transactionId) throws Exception {
		String status = getStatus(token, transactionId);
		for (int i = 0; i < 100 && status.equals("RECEIVED"); i++) {
			Thread.sleep(200);
			status = getStatus(token, transactionId);
		}
		return status;
	}

	private static String getStatus(String securityToken, String transactionId) throws Exception {
		return (String) call("GetStatus", new String[] { "securityToken", "transactionId" },
				new Object[] { securityToken, transactionId });
	}

	/**
	 * The documents parameter is INOUT: the requested names go in, and the found documents come
	 * back as output value 0, with a void return.
	 */
	private static NodeDocument[] download(String transactionId, NodeDocument[] names)
			throws Exception {
		Call call = createCall("Download");
		call.addParameter("securityToken", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("transactionId", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("dataflow", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("documents", NodeRequestor.ARRAY_OF_DOC, NodeDocument[].class, ParameterMode.INOUT);
		call.setReturnType(XMLType.AXIS_VOID);
		call.invoke(new Object[] { token, transactionId, "WS", names });
		return (NodeDocument[]) call.getOutputValues().get(0);
	}

	/** Calls an operation whose parameters are strings or string arrays. */
	private static Object call(String operation, String[] names, Object[] values)
			throws Exception {
		Call call = createCall(operation);
		for (int i = 0; i < names.length; i++) {
			if (values[i] instanceof String[]) {
				call.addParameter(names[i], Constants.SOAP_ARRAY, String[].class, ParameterMode.IN);
			} else {
				call.addParameter(names[i], Constants.XSD_STRING, ParameterMode.IN);
			}
		}
		call.setReturnType(Constants.XSD_ANYTYPE);
		return call.invoke(values);
	}

	/**
	 * Each call gets a fresh Service. The bean mapping for NodeDocument and the array mapping for
	 * NodeDocument[] let Axis read and write documents; without them Download and Submit could not
	 * serialize.
	 */
	private static Call createCall(String operation) throws Exception {
		Call call = (Call) new Service().createCall();
		call.setTargetEndpointAddress(url);
		call.setOperationName(new QName(NS, operation));
		call.registerTypeMapping(NodeDocument.class, NodeRequestor.NODE_DOCUMENT,
				new BeanSerializerFactory(NodeDocument.class, NodeRequestor.NODE_DOCUMENT),
				new BeanDeserializerFactory(NodeDocument.class, NodeRequestor.NODE_DOCUMENT));
		call.registerTypeMapping(NodeDocument[].class, NodeRequestor.ARRAY_OF_DOC,
				new ArraySerializerFactory(NodeRequestor.NODE_DOCUMENT, null),
				new ArrayDeserializerFactory(NodeRequestor.NODE_DOCUMENT));
		return call;
	}

	/**
	 * The ZIP always holds one entry named data.xml, whatever document name is given.
	 */
	private static NodeDocument zip(String name, String xml) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("data.xml"));
		zip.write(xml.getBytes("UTF-8"));
		zip.close();
		NodeDocument document = new NodeDocument();
		document.setName(name);
		document.setType("ZIP");
		document.setContent(bytes.toByteArray());
		return document;
	}

	private static NodeDocument xml(String name, String xml) throws Exception {
		NodeDocument document = new NodeDocument();
		document.setName(name);
		document.setType("XML");
		document.putContent(xml.getBytes("UTF-8"), 0);
		return document;
	}

	/**
	 * fail throws AssertionFailedError, not AxisFault, so a call that succeeds is reported rather
	 * than caught. The full fault string is the assertion's message.
	 */
	private static void assertFault(String start, Runnable call) throws Exception {
		try {
			call.run();
			fail("no fault, expected " + start);
		} catch (AxisFault fault) {
			assertTrue(fault.getFaultString(), fault.getFaultString().startsWith(start));
		}
	}

	/**
	 * Shadows java.lang.Runnable so that run may throw checked exceptions.
	 */
	private interface Runnable {
		void run() throws Exception;
	}

	/**
	 * Sends its three strings as userId, credential and authMethod through the generic call.
	 */
	private static class Authenticate implements Runnable {
		private String[] values;

		Authenticate(String userId, String credential, String authMethod) {
			values = new String[] { userId, credential, authMethod };
		}

		public void run() throws Exception {
			call("Authenticate", new String[] { "userId", "credential", "authMethod" }, values);
		}
	}

	/**
	 * Submits with a null transaction id, so each run starts a new transaction.
	 */
	private static class Submit implements Runnable {
		private String dataflow;
		private NodeDocument[] documents;

		Submit(String dataflow, NodeDocument[] documents) {
			this.dataflow = dataflow;
			this.documents = documents;
		}

		public void run() throws RemoteException {
			requestor.submit(token, null, dataflow, documents);
		}
	}

	/**
	 * Sends one document as a notification on the WS dataflow for the given transaction.
	 */
	private static class Notify implements Runnable {
		private String transactionId;
		private NodeDocument document;

		Notify(String transactionId, NodeDocument document) {
			this.transactionId = transactionId;
			this.document = document;
		}

		public void run() throws RemoteException {
			requestor.notify(token, transactionId, "WS", new NodeDocument[] { document });
		}
	}

	/**
	 * Asks for one named document, so an unknown name or transaction raises its fault.
	 */
	private static class Download implements Runnable {
		private String transactionId;
		private NodeDocument document;

		Download(String transactionId, NodeDocument document) {
			this.transactionId = transactionId;
			this.document = document;
		}

		public void run() throws Exception {
			download(transactionId, new NodeDocument[] { document });
		}
	}
}
