/*
 * Stand-in for Oracle's DataSource (no Oracle driver can be had here): it hands out the
 * connections of oracle.jdbc.driver.OracleDriver for its URL, user and password, so that a
 * container or a naming provider can bind it under a JNDI name.
 */
package oracle.jdbc.pool;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import oracle.jdbc.driver.OracleDriver;

public class OracleDataSource implements DataSource {

	private String url;

	private String user;

	private String password;

	public void setURL(String url) {
		this.url = url;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Connection getConnection() throws SQLException {
		return getConnection(user, password);
	}

	public Connection getConnection(String username, String pass) throws SQLException {
		Properties info = new Properties();
		if (username != null) {
			info.setProperty("user", username);
		}
		if (pass != null) {
			info.setProperty("password", pass);
		}
		return new OracleDriver().connect(url, info);
	}

	public PrintWriter getLogWriter() {
		return null;
	}

	public void setLogWriter(PrintWriter out) {
	}

	public void setLoginTimeout(int seconds) {
	}

	public int getLoginTimeout() {
		return 0;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	public Object unwrap(Class iface) throws SQLException {
		throw new SQLException("Not a wrapper");
	}

	public boolean isWrapperFor(Class iface) {
		return false;
	}
}
