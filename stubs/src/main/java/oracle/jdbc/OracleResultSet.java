/*
 * Stand-in for Oracle's JDBC API: a result set whose BLOB columns are PostgreSQL large objects.
 */
package oracle.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.BLOB;

public interface OracleResultSet extends ResultSet {

	BLOB getBLOB(int columnIndex) throws SQLException;
}
