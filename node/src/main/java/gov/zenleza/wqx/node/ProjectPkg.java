package gov.zenleza.wqx.node;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;

/**
 * Wraps the functions of the database package project_pkg; each takes the values
 * in the order of the function's parameters and returns a uid.
 */
public class ProjectPkg
{
   private OracleCallableStatement _csSaveRow;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public ProjectPkg(OracleConnection connection) throws SQLException
   {
      this._csSaveRow = DbCall.prepare(connection, "project_pkg.save_row", 5);
   }

   /**
    * Calls project_pkg.save_row.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String saveRow(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csSaveRow, values);
   }
}
