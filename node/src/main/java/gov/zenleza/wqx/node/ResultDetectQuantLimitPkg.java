package gov.zenleza.wqx.node;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;

/**
 * Wraps the functions of the database package result_detect_quant_limit_pkg; each takes the values
 * in the order of the function's parameters and returns a uid.
 */
public class ResultDetectQuantLimitPkg
{
   private OracleCallableStatement _csInsertRow;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public ResultDetectQuantLimitPkg(OracleConnection connection) throws SQLException
   {
      this._csInsertRow = DbCall.prepare(connection, "result_detect_quant_limit_pkg.insert_row", 5);
   }

   /**
    * Calls result_detect_quant_limit_pkg.insert_row.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String insertRow(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csInsertRow, values);
   }
}
