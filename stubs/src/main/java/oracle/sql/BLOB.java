/*
 * Stand-in for Oracle's BLOB (no Oracle server can be had here): a PostgreSQL large object,
 * read and written with the server's lo_get and lo_put functions on the connection it was made on.
 * empty_lob() is a BLOB with no content and no large object behind it.
 */
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class BLOB implements Blob {

	public static final int DURATION_SESSION = 10;

	private static final int BUFFER_SIZE = 32768;

	private final Connection connection;

	private final long oid;

	public BLOB(Connection connection, long oid) {
		this.connection = connection;
		this.oid = oid;
	}

	public static BLOB empty_lob() {
		return new BLOB(null, 0);
	}

	/**
	 * Ignores cache and duration and makes a lasting large object with lo_create, and free() below
	 * does nothing; Oracle's temporary BLOB is released at the end of its duration or on free.
	 */
	public static BLOB createTemporary(Connection conn, boolean cache, int duration) throws SQLException {
		return new BLOB(conn, ((Number) query(conn, "SELECT lo_create(0)", new Object[0])).longValue());
	}

	private static Object query(Connection conn, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getObject(1);
		} finally {
			ps.close();
		}
	}

	public int getBufferSize() {
		return BUFFER_SIZE;
	}

	public OutputStream getBinaryOutputStream() throws SQLException {
		return setBinaryStream(1L);
	}

	/** The bytes written go into the large object from pos on when the stream is closed. */
	public OutputStream setBinaryStream(final long pos) throws SQLException {
		return new ByteArrayOutputStream() {
			public void close() throws IOException {
				try {
					setBytes(pos, toByteArray());
				} catch (SQLException e) {
					throw new IOException(e);
				}
			}
		};
	}

	public int setBytes(long pos, byte[] bytes) throws SQLException {
		return setBytes(pos, bytes, 0, bytes.length);
	}

	public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {
		byte[] part = new byte[len];
		System.arraycopy(bytes, offset, part, 0, len);
		query(connection, "SELECT lo_put(?, ?, ?)", new Object[] {new Long(oid), new Long(pos - 1), part});
		return len;
	}

	public long length() throws SQLException {
		return getBytes(1, Integer.MAX_VALUE).length;
	}

	public byte[] getBytes(long pos, int length) throws SQLException {
		if (oid == 0) {
			return new byte[0];
		}
		return (byte[]) query(connection, "SELECT lo_get(?, ?, ?)",
				new Object[] {new Long(oid), new Long(pos - 1), new Integer(length)});
	}

	public InputStream getBinaryStream() throws SQLException {
		return new ByteArrayInputStream(getBytes(1, Integer.MAX_VALUE));
	}

	public InputStream getBinaryStream(long pos, long length) throws SQLException {
		return new ByteArrayInputStream(getBytes(pos, (int) length));
	}

	/**
	 * Searching and truncating throw here, though Oracle's BLOB supports them.
	 */
	public long position(byte[] pattern, long start) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public long position(Blob pattern, long start) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void truncate(long len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void free() {
	}
}
