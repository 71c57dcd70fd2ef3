package gov.zenleza.wqx.node;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;

/**
 * Wraps the functions of the database package attached_object_pkg.
 */
public class AttachedObjectPkg
{
   private OracleConnection _connection = null;

   private OracleCallableStatement _csInsertRow;

   private OracleCallableStatement _csDeleteRowsByTableRef;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public AttachedObjectPkg(OracleConnection connection) throws SQLException
   {
      if (connection == null)
      {
         throw new SQLException("Connection is null");
      }
      if (connection.isClosed())
      {
         throw new SQLException("Connection is closed");
      }
      this._connection = connection;
      this._csInsertRow = (OracleCallableStatement) this._connection.prepareCall("{? = call attached_object_pkg.insert_row(?, ?, ?, ?, ?)}");
      this._csInsertRow.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csDeleteRowsByTableRef = (OracleCallableStatement) this._connection.prepareCall("{? = call attached_object_pkg.delete_rows_by_table_ref(?, ?, ?)}");
      this._csDeleteRowsByTableRef.registerOutParameter(1, OracleTypes.NUMBER, 0);
   }

   /**
    * Inserts the row of an attached file, with empty content.
    * 
    * @param refUid The uid of the row the file is attached to
    * @param tblUid The table of that row (Constant.TBL_*)
    * @return The uid of the attached object
    */
   public String insertRow(String context, String fileName, String fileTypeCode, String refUid, String tblUid)
         throws SQLException
   {
      this._csInsertRow.setString(2, context);
      this._csInsertRow.setString(3, fileName);
      this._csInsertRow.setString(4, fileTypeCode);
      this._csInsertRow.setString(5, refUid);
      this._csInsertRow.setString(6, tblUid);
      this._csInsertRow.execute();
      return this._csInsertRow.getString(1);
   }

   /**
    * Deletes the files attached to a row.
    * 
    * @return How many were deleted
    */
   public String deleteRowsByTableRef(String context, String refUid, String tblUid) throws SQLException
   {
      this._csDeleteRowsByTableRef.setString(2, context);
      this._csDeleteRowsByTableRef.setString(3, refUid);
      this._csDeleteRowsByTableRef.setString(4, tblUid);
      this._csDeleteRowsByTableRef.execute();
      return this._csDeleteRowsByTableRef.getString(1);
   }
}
