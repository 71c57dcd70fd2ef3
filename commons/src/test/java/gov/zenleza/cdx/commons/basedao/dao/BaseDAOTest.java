/*
 * Checks BaseDAO's connection handling against a data source bound in JNDI. setUp rebinds an
 * OracleDataSource, built from the DatabaseAccess URL, User and Password settings, under the name
 * DatabaseAccess/DefaultDataSource gives. BaseDAO.getConnection() with no argument therefore
 * resolves it. testGetConnection checks that BaseDAO.rollback undoes an insert and that
 * closeConnection closes the connection; testConnectionFailures checks the two failure codes.
 */
package gov.zenleza.cdx.commons.basedao.dao;

import gov.zenleza.cdx.commons.exception.CDXDAOException;
import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;

import junit.framework.TestCase;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;

public class BaseDAOTest extends TestCase {

	protected void setUp() throws Exception {
		// Bound the way the node's container binds it, from the DatabaseAccess settings.
		new InitialContext().rebind(CDXPropertyManager.getProperty(
				"DatabaseAccess", "DefaultDataSource"), dataSource(CDXPropertyManager
				.getProperty("DatabaseAccess", "User")));
	}

	/**
	 * The user is a parameter so the failure test can reuse the URL and password with a user the
	 * database refuses.
	 */
	private static OracleDataSource dataSource(String user) {
		OracleDataSource ds = new OracleDataSource();
		ds.setURL(CDXPropertyManager.getProperty("DatabaseAccess", "URL"));
		ds.setUser(user);
		ds.setPassword(CDXPropertyManager.getProperty("DatabaseAccess", "Password"));
		return ds;
	}

	/**
	 * The default connection is an Oracle one on the database; rollback undoes its work and
	 * closeConnection closes it.
	 */
	public void testGetConnection() throws Exception {
		Connection conn = BaseDAO.getConnection();
		try {
			assertTrue(conn instanceof OracleConnection);
			Statement st = conn.createStatement();
			// The table is created while autocommit is still on, so only the insert falls inside
			// the transaction that is rolled back.
			st.execute("create temporary table base_dao_test (n integer)");
			conn.setAutoCommit(false);
			PreparedStatement ps = conn.prepareStatement("insert into base_dao_test values (?)");
			ps.setInt(1, 1);
			ps.executeUpdate();

			BaseDAO.rollback(conn);

			// The count is read on the same connection. Zero shows the insert was undone; one
			// would show it survived the rollback.
			ResultSet rs = st.executeQuery("select count(*) from base_dao_test");
			rs.next();
			assertEquals(0, rs.getInt(1));
		} finally {
			BaseDAO.closeConnection(conn);
		}
		// Checked after the finally block, which proves closeConnection actually closed the
		// connection and did not merely run.
		assertTrue(conn.isClosed());
	}

	/**
	 * A name bound to nothing is a RUNTIME_ERROR; a DataSource that refuses the connection is a
	 * RUNTIME_SQL_ERROR.
	 */
	public void testConnectionFailures() throws Exception {
		try {
			// The lookup fails before any SQL runs, which is the RUNTIME_ERROR path.
			BaseDAO.getConnection("datasource.NotBound");
			fail("an unbound DataSource gave a connection");
		} catch (CDXDAOException e) {
			assertEquals(CDXErrorCode.RUNTIME_ERROR, e.getCDXErrorCode());
		}

		// The lookup succeeds here, so the failure comes from the database refusing the unknown
		// user when the connection is opened.
		new InitialContext().rebind("datasource.Refusing", dataSource("no_such_user"));
		try {
			BaseDAO.getConnection("datasource.Refusing");
			fail("an unknown user was connected");
		} catch (CDXDAOException e) {
			assertEquals(CDXErrorCode.RUNTIME_SQL_ERROR, e.getCDXErrorCode());
		}
	}
}
