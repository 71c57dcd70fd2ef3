/*
 * Checks that BlobManager.createBlob builds readable large objects under each of three
 * implementation classes, and that its failures map to CDXErrorCodes. Each test picks the class
 * through use, which writes the class name into the cached global configuration; storeAndReadBack
 * then writes a byte pattern and reads it back whole and in part. connect opens a connection with
 * autocommit off before each test. restore puts the WebLogic class back, rolls back and closes, so
 * every test starts from the same setting. The WebLogic and Evermind cases wrap the plain
 * connection in those containers' connection classes.
 */
package gov.zenleza.cdx.commons.basedao.dao.blob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import gov.zenleza.cdx.commons.basedao.dao.wrapper.BlobManager;
import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;

import org.jconfig.ConfigurationManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.evermind.sql.OrclCMTConnection;

/**
 * Each implementation is chosen through BLOB.Wrapper/ImplementationClassName in the loaded global
 * configuration. The large objects are made inside a transaction that is rolled back.
 */
public class BlobManagerTest {

	/**
	 * The category and key BlobManager reads to choose its implementation class.
	 */
	private static final String CATEGORY = "BLOB.Wrapper", KEY = "ImplementationClassName";

	private static final String WEBLOGIC = "gov.zenleza.cdx.commons.basedao.dao.wrapper.WebLogicOracleBlob";

	private Connection pg;

	@Before
	public void connect() throws Exception {
		Class.forName("oracle.jdbc.driver.OracleDriver");
		pg = DriverManager.getConnection("jdbc:oracle:thin:@127.0.0.1:5432/cdx", "postgres", "");
		// With autocommit off, every large object a test makes stays inside the transaction that
		// restore rolls back.
		pg.setAutoCommit(false);
	}

	@After
	public void restore() throws Exception {
		// The configuration is cached for the whole JVM, so without this reset a test's class
		// choice, or a key it removed, would carry over into the next test.
		use(WEBLOGIC);
		pg.rollback();
		pg.close();
	}

	private static void use(String className) {
		CDXPropertyManager.getProperty(CATEGORY, KEY); // loads and caches the global configuration
		// This changes the in-memory configuration, and the next createBlob call takes its class
		// from it.
		ConfigurationManager.getConfiguration("global").setProperty(KEY, className, CATEGORY);
	}

	private static void storeAndReadBack(String className, Connection conn) throws Exception {
		use(className);
		byte[] data = new byte[70000];
		for (int i = 0; i < data.length; i++) {
			// The cast keeps the low 8 bits. For example, i=40 gives 280, which is stored as 24,
			// so the bytes vary and a misplaced byte would show.
			data[i] = (byte) (i * 7);
		}
		Blob blob = BlobManager.createBlob(conn, data);
		assertEquals(data.length, blob.length());
		// Blob positions start at 1.
		assertArrayEquals(data, blob.getBytes(1, data.length));
		// Position 6 with length 2 must return data[5] and data[6], which checks the 1-based
		// offset as well as whole reads.
		assertArrayEquals(new byte[] {data[5], data[6]}, blob.getBytes(6, 2));
		// An empty array and the overload that takes no data both give a length-0 blob, and
		// reading 10 bytes from it returns an empty array rather than failing.
		assertEquals(0, BlobManager.createBlob(conn, new byte[0]).length());
		assertEquals(0, BlobManager.createBlob(conn).getBytes(1, 10).length);
	}

	/**
	 * Passes only if createBlob throws a CDXException with exactly this code; if nothing is
	 * thrown, the test fails.
	 */
	private static void assertFails(CDXErrorCode code, Connection conn, byte[] data) {
		try {
			BlobManager.createBlob(conn, data);
			fail("expected CDXException " + code.getErrrorCode());
		} catch (CDXException e) {
			assertEquals(code, e.getCDXErrorCode());
		}
	}

	@Test
	public void webLogicOracleBlob() throws Exception {
		storeAndReadBack(WEBLOGIC, new weblogic.jdbc.wrapper.Connection(pg));
	}

	@Test
	public void oc4jOracleDriverAndOracleDBBlob() throws Exception {
		storeAndReadBack(OC4JOracleDriverAndOracleDBBlob.class.getName(), pg);
	}

	@Test
	public void oc4jEvermindDriverAndOracleDBBlob() throws Exception {
		storeAndReadBack(OC4JEvermindDriverAndOracleDBBlob.class.getName(), new OrclCMTConnection(pg));
	}

	@Test
	public void failuresMapToErrorCodes() throws Exception {
		byte[] data = {1, 2, 3};
		use(WEBLOGIC);
		// The WebLogic class given an unwrapped connection and empty data gives RUNTIME_ERROR.
		assertFails(CDXErrorCode.RUNTIME_ERROR, pg, new byte[0]);
		use(OC4JEvermindDriverAndOracleDBBlob.class.getName());
		// The Evermind class given a plain, unwrapped connection gives RUNTIME_ERROR too.
		assertFails(CDXErrorCode.RUNTIME_ERROR, pg, data);
		// A class that loads but is no blob implementation.
		use("java.lang.String");
		assertFails(CDXErrorCode.RUNTIME_ERROR, pg, data);
		// A class that cannot be loaded.
		use("no.such.BlobClass");
		assertFails(CDXErrorCode.RUNTIME_ERROR, pg, data);
		// With the key removed entirely, the call still ends in RUNTIME_ERROR.
		ConfigurationManager.getConfiguration("global").removeProperty(KEY, CATEGORY);
		assertFails(CDXErrorCode.RUNTIME_ERROR, pg, data);

		// This class works with a plain connection in storeAndReadBack, so the closed connection
		// is the only fault left, and it alone gives RUNTIME_SQL_ERROR.
		use(OC4JOracleDriverAndOracleDBBlob.class.getName());
		Connection closed = DriverManager.getConnection("jdbc:oracle:thin:@127.0.0.1:5432/cdx", "postgres", "");
		closed.close();
		assertFails(CDXErrorCode.RUNTIME_SQL_ERROR, closed, data);
	}
}
