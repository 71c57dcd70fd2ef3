package gov.zenleza.wqx.node;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;

/**
 * Wraps the functions of the database package org_phone_pkg; each takes the values
 * in the order of the function's parameters and returns a uid.
 */
public class OrgPhonePkg
{
   private OracleCallableStatement _csInsertRow;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public OrgPhonePkg(OracleConnection connection) throws SQLException
   {
      this._csInsertRow = DbCall.prepare(connection, "org_phone_pkg.insert_row", 5);
   }

   /**
    * Calls org_phone_pkg.insert_row.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String insertRow(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csInsertRow, values);
   }
}
