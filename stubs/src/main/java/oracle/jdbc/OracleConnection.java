/*
 * Stand-in for Oracle's JDBC API (no Oracle driver or server can be had here): the connections
 * that oracle.jdbc.driver.OracleDriver hands out, which are PostgreSQL connections underneath.
 */
package oracle.jdbc;

import java.sql.Connection;

public interface OracleConnection extends Connection {
}
