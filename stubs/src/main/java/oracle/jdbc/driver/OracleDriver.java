/*
 * Stand-in for Oracle's JDBC driver (no Oracle server can be had here). It answers
 * jdbc:oracle:thin:@host:port/database (or host:port:database) URLs by connecting to that
 * PostgreSQL database through pgjdbc with autosave=always, which gives Oracle's statement-level
 * rollback, and hands out the connection as an oracle.jdbc.OracleConnection.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class OracleDriver implements Driver {

	private static final String PREFIX = "jdbc:oracle:";

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String target = url.substring(url.indexOf('@') + 1);
		if (target.startsWith("//")) {
			target = target.substring(2);
		}
		if (target.indexOf('/') < 0) {
			int i = target.lastIndexOf(':');
			target = target.substring(0, i) + "/" + target.substring(i + 1);
		}
		Properties props = new Properties();
		props.putAll(info);
		props.setProperty("autosave", "always");
		return wrap(new org.postgresql.Driver().connect("jdbc:postgresql://" + target, props));
	}

	/** Hands out a PostgreSQL connection as an OracleConnection. */
	public static OracleConnection wrap(Connection pg) {
		return (OracleConnection) proxy(pg, OracleConnection.class, null);
	}

	private static Object proxy(Object target, Class type, Connection owner) {
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class[] {type},
				new Handler(target, owner));
	}

	/**
	 * Passes every call to the PostgreSQL object and wraps what comes back. Callable statements
	 * take CLOBs as text and return NUMBER parameters through getString.
	 */
	private static class Handler implements InvocationHandler {
		private final Object target;
		private final Connection owner;

		Handler(Object target, Connection owner) {
			this.target = target;
			this.owner = owner;
		}

		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			String name = m.getName();
			Connection conn = owner == null ? (Connection) proxy : owner;
			if (name.equals("defineParameterType")) {
				return null;
			}
			if (name.equals("getBLOB")) {
				// Reads the column as a large-object id and gives null for 0, which getLong also
				// returns for SQL NULL; Oracle's driver reads a BLOB locator from the column
				// instead.
				long oid = ((ResultSet) target).getLong(((Integer) args[0]).intValue());
				return oid == 0 ? null : new BLOB(conn, oid);
			}
			if (target instanceof CallableStatement && args != null && args[0] instanceof Integer) {
				CallableStatement cs = (CallableStatement) target;
				int index = ((Integer) args[0]).intValue();
				// A CLOB out parameter is registered as VARCHAR, and getClob below answers an
				// in-memory copy of the text, where Oracle's driver gives a CLOB held in the
				// database.
				if (name.equals("registerOutParameter") && ((Integer) args[1]).intValue() == Types.CLOB) {
					cs.registerOutParameter(index, Types.VARCHAR);
					return null;
				}
				if (name.equals("getString") || name.equals("getClob")) {
					Object value = cs.getObject(index);
					if (value == null || name.equals("getString")) {
						return value == null ? null : value.toString();
					}
					return new CLOB(value.toString());
				}
				if (name.equals("setClob") && args[1] instanceof Clob) {
					Clob clob = (Clob) args[1];
					cs.setString(index, clob.getSubString(1, (int) clob.length()));
					return null;
				}
			}
			Object result;
			try {
				result = m.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (result instanceof CallableStatement) {
				return proxy(result, OracleCallableStatement.class, conn);
			}
			if (result instanceof PreparedStatement) {
				return proxy(result, OraclePreparedStatement.class, conn);
			}
			if (result instanceof ResultSet) {
				return proxy(result, OracleResultSet.class, conn);
			}
			return result;
		}
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
