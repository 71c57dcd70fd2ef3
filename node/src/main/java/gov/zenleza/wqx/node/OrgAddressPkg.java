package gov.zenleza.wqx.node;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;

/**
 * Wraps the functions of the database package org_address_pkg; each takes the values
 * in the order of the function's parameters and returns a uid.
 */
public class OrgAddressPkg
{
   private OracleCallableStatement _csInsertRow;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public OrgAddressPkg(OracleConnection connection) throws SQLException
   {
      this._csInsertRow = DbCall.prepare(connection, "org_address_pkg.insert_row", 10);
   }

   /**
    * Calls org_address_pkg.insert_row.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String insertRow(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csInsertRow, values);
   }
}
