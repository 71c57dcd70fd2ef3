package gov.zenleza.wqx.node;

import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;

/**
 * Wraps the functions of the database package transaction_log_pkg. The package
 * keeps the transaction started by startTransaction as the session's current
 * one; the other functions work on it. What it writes outlives a rollback of
 * the connection.
 */
public class TransactionLogPkg
{
   private OracleConnection _connection = null;

   private OracleCallableStatement _csStartTransaction;

   private OracleCallableStatement _csInsertError;

   private OracleCallableStatement _csGetErrorCount;

   private OracleCallableStatement _csUpdateAuditPending;

   private OracleCallableStatement _csEndTransaction;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public TransactionLogPkg(OracleConnection connection) throws SQLException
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
      this._csStartTransaction = (OracleCallableStatement) this._connection.prepareCall("{? = call transaction_log_pkg.start_transaction(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
      this._csStartTransaction.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csInsertError = (OracleCallableStatement) this._connection.prepareCall("{? = call transaction_log_pkg.insert_error(?, ?, ?)}");
      this._csInsertError.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetErrorCount = (OracleCallableStatement) this._connection.prepareCall("{? = call transaction_log_pkg.get_error_count()}");
      this._csGetErrorCount.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csUpdateAuditPending = (OracleCallableStatement) this._connection.prepareCall("{? = call transaction_log_pkg.update_audit_pending(?)}");
      this._csUpdateAuditPending.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csEndTransaction = (OracleCallableStatement) this._connection.prepareCall("{? = call transaction_log_pkg.end_transaction(?, ?)}");
      this._csEndTransaction.registerOutParameter(1, OracleTypes.NUMBER, 0);
   }

   /**
    * Creates the transaction log row and makes it the current transaction.
    * 
    * @return The uid of the transaction log
    */
   public String startTransaction(String context, String organizationId, int type, String userNaasId,
         String transactionId, String documentId, String comments, String headerAuthor, String headerComment,
         String headerContactInfo, Timestamp headerCreationTime, String headerId, String headerOperation,
         String headerOrganization, String headerSchemaRef, String headerTitle, Timestamp startTime)
         throws SQLException
   {
      this._csStartTransaction.setString(2, context);
      this._csStartTransaction.setString(3, organizationId);
      this._csStartTransaction.setInt(4, type);
      this._csStartTransaction.setString(5, userNaasId);
      this._csStartTransaction.setString(6, transactionId);
      this._csStartTransaction.setString(7, documentId);
      this._csStartTransaction.setString(8, comments);
      this._csStartTransaction.setString(9, headerAuthor);
      this._csStartTransaction.setString(10, headerComment);
      this._csStartTransaction.setString(11, headerContactInfo);
      this._csStartTransaction.setTimestamp(12, headerCreationTime);
      this._csStartTransaction.setString(13, headerId);
      this._csStartTransaction.setString(14, headerOperation);
      this._csStartTransaction.setString(15, headerOrganization);
      this._csStartTransaction.setString(16, headerSchemaRef);
      this._csStartTransaction.setString(17, headerTitle);
      this._csStartTransaction.setTimestamp(18, startTime);
      this._csStartTransaction.execute();
      return this._csStartTransaction.getString(1);
   }

   /**
    * Records an error of the current transaction.
    * 
    * @param message The error message
    * @param source Where in the code it happened
    * @param context Where in the document it happened
    */
   public String insertError(String message, String source, String context) throws SQLException
   {
      this._csInsertError.setString(2, message);
      this._csInsertError.setString(3, source);
      this._csInsertError.setString(4, context);
      this._csInsertError.execute();
      return this._csInsertError.getString(1);
   }

   /**
    * The number of errors recorded for the current transaction.
    */
   public int getErrorCount() throws SQLException
   {
      this._csGetErrorCount.execute();
      return Integer.parseInt(this._csGetErrorCount.getString(1));
   }

   /**
    * Sets the audit pending flag ("Y" or "N") of the current transaction.
    */
   public void updateAuditPending(String flag) throws SQLException
   {
      this._csUpdateAuditPending.setString(2, flag);
      this._csUpdateAuditPending.execute();
   }

   /**
    * Ends the current transaction.
    * 
    * @return The status of the transaction (Constant.TRSTA_*)
    */
   public int endTransaction(String message, Timestamp endTime) throws SQLException
   {
      this._csEndTransaction.setString(2, message);
      this._csEndTransaction.setTimestamp(3, endTime);
      this._csEndTransaction.execute();
      return Integer.parseInt(this._csEndTransaction.getString(1));
   }
}
