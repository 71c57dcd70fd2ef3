/*
 * Stand-in for Oracle's CLOB (no Oracle server can be had here): a temporary CLOB is text held
 * for the session in memory; oracle.jdbc.driver.OracleDriver's statements bind it and return it
 * as PostgreSQL text.
 */
package oracle.sql;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class CLOB implements Clob {

	public static final int DURATION_SESSION = 10;

	private final StringBuffer text;

	public CLOB(String text) {
		this.text = new StringBuffer(text);
	}

	/**
	 * Ignores connection, cache and duration: the text stays in this object and never reaches the
	 * server, unlike Oracle's temporary CLOB, which lives in the database session.
	 */
	public static CLOB createTemporary(Connection conn, boolean cache, int duration) {
		return new CLOB("");
	}

	/** What is written is added to the CLOB's text. */
	public Writer getCharacterOutputStream() {
		return new Writer() {
			public void write(char[] cbuf, int off, int len) {
				text.append(cbuf, off, len);
			}

			public void flush() {
			}

			public void close() {
			}
		};
	}

	public long length() {
		return text.length();
	}

	public String getSubString(long pos, int length) {
		int start = (int) pos - 1;
		return text.substring(start, Math.min(text.length(), start + length));
	}

	public Reader getCharacterStream() {
		return new StringReader(text.toString());
	}

	public Reader getCharacterStream(long pos, long length) {
		return new StringReader(getSubString(pos, (int) length));
	}

	public InputStream getAsciiStream() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public long position(String searchstr, long start) {
		return text.indexOf(searchstr, (int) start - 1) + 1;
	}

	public long position(Clob searchstr, long start) throws SQLException {
		return position(searchstr.getSubString(1, (int) searchstr.length()), start);
	}

	/**
	 * Writing by position throws here; Oracle's CLOB supports it.
	 */
	public int setString(long pos, String str) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public int setString(long pos, String str, int offset, int len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public OutputStream setAsciiStream(long pos) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public Writer setCharacterStream(long pos) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void truncate(long len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void free() {
	}
}
