package gov.zenleza.wqx.node;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;

/**
 * Wraps the functions of the database package activity_group_pkg; each takes the values
 * in the order of the function's parameters and returns a uid.
 */
public class ActivityGroupPkg
{
   private OracleCallableStatement _csSaveRow;

   private OracleCallableStatement _csAddActivity;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public ActivityGroupPkg(OracleConnection connection) throws SQLException
   {
      this._csSaveRow = DbCall.prepare(connection, "activity_group_pkg.save_row", 5);
      this._csAddActivity = DbCall.prepare(connection, "activity_group_pkg.add_activity", 4);
   }

   /**
    * Calls activity_group_pkg.save_row.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String saveRow(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csSaveRow, values);
   }

   /**
    * Calls activity_group_pkg.add_activity.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String addActivity(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csAddActivity, values);
   }
}
