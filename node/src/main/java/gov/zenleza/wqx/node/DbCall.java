package gov.zenleza.wqx.node;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;

/**
 * Prepares and runs the database functions of the group packages: each takes
 * its values in the order of the function's parameters and returns a uid.
 */
class DbCall
{
   /**
    * Prepares "{? = call function(?, ...)}" with one placeholder per argument
    * and a NUMBER result.
    */
   static OracleCallableStatement prepare(OracleConnection connection, String function, int argumentCount)
         throws SQLException
   {
      if (connection == null)
      {
         throw new SQLException("Connection is null");
      }
      if (connection.isClosed())
      {
         throw new SQLException("Connection is closed");
      }
      StringBuffer sql = new StringBuffer("{? = call ").append(function).append("(");
      for (int i = 0; i < argumentCount; i++)
      {
         sql.append(i == 0 ? "?" : ", ?");
      }
      OracleCallableStatement cs = (OracleCallableStatement) connection.prepareCall(sql.append(")}").toString());
      cs.registerOutParameter(1, OracleTypes.NUMBER, 0);
      return cs;
   }

   /**
    * Binds the values (String, java.sql.Date, java.sql.Time or null) from
    * placeholder 2 on, runs the function and returns its result as text.
    */
   static String execute(OracleCallableStatement cs, Object[] values) throws SQLException
   {
      for (int i = 0; i < values.length; i++)
      {
         cs.setObject(i + 2, values[i]);
      }
      cs.execute();
      return cs.getString(1);
   }
}
