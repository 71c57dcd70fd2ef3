package gov.zenleza.wqx.node;

import java.sql.Clob;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;

/**
 * Wraps the functions of the database package xml_query_pkg, which answer
 * with XML documents.
 */
public class XmlQueryPkg
{
   private OracleConnection _connection = null;

   private OracleCallableStatement _csGetProcessingReport;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public XmlQueryPkg(OracleConnection connection) throws SQLException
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
      this._csGetProcessingReport = (OracleCallableStatement) this._connection.prepareCall("{? = call xml_query_pkg.get_processing_report(?, ?)}");
      this._csGetProcessingReport.registerOutParameter(1, OracleTypes.CLOB);
   }

   /**
    * The processing report of a transaction.
    * 
    * @param trlogUid The uid of the transaction log
    * @param version The version of the report
    * @return The report's XML
    */
   public String getProcessingReport(String trlogUid, String version) throws SQLException
   {
      this._csGetProcessingReport.setString(2, trlogUid);
      this._csGetProcessingReport.setString(3, version);
      this._csGetProcessingReport.execute();
      Clob report = this._csGetProcessingReport.getClob(1);
      return report == null ? null : report.getSubString(1, (int) report.length());
   }
}
