package gov.zenleza.wqx.node;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;

/**
 * Wraps the functions of the database package organization_pkg; each takes the values
 * in the order of the function's parameters and returns a uid.
 */
public class OrganizationPkg
{
   private OracleCallableStatement _csSaveRow;

   private OracleCallableStatement _csGetOrgUid;

   private OracleCallableStatement _csDeleteProject;

   private OracleCallableStatement _csDeleteMonitoringLocation;

   private OracleCallableStatement _csDeleteActivity;

   private OracleCallableStatement _csDeleteActivityGroup;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public OrganizationPkg(OracleConnection connection) throws SQLException
   {
      this._csSaveRow = DbCall.prepare(connection, "organization_pkg.save_row", 5);
      this._csGetOrgUid = DbCall.prepare(connection, "organization_pkg.get_org_uid", 2);
      this._csDeleteProject = DbCall.prepare(connection, "organization_pkg.delete_project", 3);
      this._csDeleteMonitoringLocation = DbCall.prepare(connection, "organization_pkg.delete_monitoring_location", 3);
      this._csDeleteActivity = DbCall.prepare(connection, "organization_pkg.delete_activity", 3);
      this._csDeleteActivityGroup = DbCall.prepare(connection, "organization_pkg.delete_activity_group", 3);
   }

   /**
    * Calls organization_pkg.save_row.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String saveRow(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csSaveRow, values);
   }

   /**
    * Calls organization_pkg.get_org_uid.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String getOrgUid(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csGetOrgUid, values);
   }

   /**
    * Calls organization_pkg.delete_project.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String deleteProject(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csDeleteProject, values);
   }

   /**
    * Calls organization_pkg.delete_monitoring_location.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String deleteMonitoringLocation(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csDeleteMonitoringLocation, values);
   }

   /**
    * Calls organization_pkg.delete_activity.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String deleteActivity(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csDeleteActivity, values);
   }

   /**
    * Calls organization_pkg.delete_activity_group.
    * 
    * @param values The context, then the values of the function's other parameters
    * @return The uid
    */
   public String deleteActivityGroup(Object[] values) throws SQLException
   {
      return DbCall.execute(this._csDeleteActivityGroup, values);
   }
}
