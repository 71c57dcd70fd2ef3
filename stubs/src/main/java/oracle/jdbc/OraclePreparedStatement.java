/*
 * Stand-in for Oracle's JDBC API: a prepared statement of an OracleConnection.
 */
package oracle.jdbc;

import java.sql.PreparedStatement;

public interface OraclePreparedStatement extends PreparedStatement {
}
