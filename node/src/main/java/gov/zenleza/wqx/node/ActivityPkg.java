package gov.zenleza.wqx.node;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;

/**
 * Wraps the functions of the database package activity_pkg; each takes the values
 * in the order of the function's parameters and returns a uid.
 */
public class ActivityPkg
{
   private OracleCallableStatement _csSaveRow;

   private OracleCallableStatement _csAddProject;

   private OracleCallableStatement _csAddConductingOrg;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public ActivityPkg(OracleConnection connection) throws SQLException
   {
      this._csSaveRow = DbCall.prepare(connection, "activity_pkg.save_row", 46);
      this._csAddProject = DbCall.prepare(connection, "activity_pkg.add_project", 4);
      this._csAddConductingOrg = DbCall.prepare(connection, "activity_pkg.add_conducting_org", 3);
   }

   /**
    * Calls activity_pkg.save_row.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String saveRow(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csSaveRow, values);
   }

   /**
    * Calls activity_pkg.add_project.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String addProject(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csAddProject, values);
   }

   /**
    * Calls activity_pkg.add_conducting_org.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String addConductingOrg(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csAddConductingOrg, values);
   }
}
