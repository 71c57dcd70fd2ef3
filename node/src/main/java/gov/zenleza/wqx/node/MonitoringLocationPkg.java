package gov.zenleza.wqx.node;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;

/**
 * Wraps the functions of the database package monitoring_location_pkg; each takes the values
 * in the order of the function's parameters and returns a uid.
 */
public class MonitoringLocationPkg
{
   private OracleCallableStatement _csSaveRow;

   private OracleCallableStatement _csAddAlternateId;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public MonitoringLocationPkg(OracleConnection connection) throws SQLException
   {
      this._csSaveRow = DbCall.prepare(connection, "monitoring_location_pkg.save_row", 22);
      this._csAddAlternateId = DbCall.prepare(connection, "monitoring_location_pkg.add_alternate_id", 4);
   }

   /**
    * Calls monitoring_location_pkg.save_row.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String saveRow(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csSaveRow, values);
   }

   /**
    * Calls monitoring_location_pkg.add_alternate_id.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String addAlternateId(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csAddAlternateId, values);
   }
}
