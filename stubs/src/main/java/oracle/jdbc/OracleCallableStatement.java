/*
 * Stand-in for Oracle's JDBC API: a callable statement of an OracleConnection.
 */
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

public interface OracleCallableStatement extends CallableStatement, OraclePreparedStatement {

	/** A size hint for a parameter's type; PostgreSQL needs none, so it changes nothing. */
	void defineParameterType(int paramIndex, int sqlType, int maxSize) throws SQLException;
}
