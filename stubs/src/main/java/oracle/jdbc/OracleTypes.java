/*
 * Stand-in for Oracle's JDBC API: the type codes the project uses, as java.sql.Types values.
 */
package oracle.jdbc;

import java.sql.Types;

public class OracleTypes {
	public static final int NUMBER = Types.NUMERIC;
	public static final int VARCHAR = Types.VARCHAR;
	public static final int CLOB = Types.CLOB;
	public static final int BLOB = Types.BLOB;
}
