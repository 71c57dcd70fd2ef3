package gov.zenleza.cdx.ws.infrastructure.dao;

import gov.zenleza.cdx.commons.basedao.dao.BaseDAO;
import gov.zenleza.cdx.commons.exception.CDXDAOException;
import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sql.CLOB;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends a document to the ws_prv.p_ap_cdx_node_passthrough procedure under the utility name "WS"
 * and returns the procedure's message only when it reports a nonzero status.
 */
public class WSDAO {
	
	/**
     * Logger
     */
    protected static Log log = LogFactory.getLog(WSDAO.class.getName());
    
    /**
     * loadMonitorData Stored Procedure call
     */
    private static final String PASS_THROUGH =
    	"{ call ws_prv.p_ap_cdx_node_passthrough(?,?,?,?)}";
    
    /**
     * utility name for stored procedure
     */
    private static final String UTILITY = "WS";
    
    /**
     * load monitor data via ws_prv.p_ap_cdx_node_passthrough
     * @param data input document data
     * @return String output message, or null when there was no error
     * @throws CDXException failed
     * @throws IOException failed
     */
    public static String loadMonitorData(byte[] data)
            throws CDXException, IOException {
        log.debug("Starting Monitor Data load.");
        Connection conn = null;
        CallableStatement callStatement = null;
        Blob requestBlob = null;
        String outMsg = null;
        // Stays 0 until read from out parameter 4; 0 is the only value treated as success.
        int err = 0;
        
        try {        
            /**
             *  Get a connection for the CallableStatement.
             */
            conn = BaseDAO.getConnection();
            
            /**
             *  Prepare the Callable Statement.
             */
            callStatement = conn.prepareCall(PASS_THROUGH);
            
            // create a request message CLOB to send to the database.
            CLOB metadataClob = CLOB.createTemporary(conn, false, CLOB.DURATION_SESSION);
            //Get Writer object
            BufferedWriter metadataWriter =
                new BufferedWriter(metadataClob.getCharacterOutputStream());
            // The bytes are decoded with the platform default charset before they go into the
            // CLOB.
            metadataWriter.write(new String(data));
            // Closing the writer flushes its buffer into the CLOB, so this must happen before the
            // CLOB is bound as parameter 2.
            metadataWriter.close();
            
            // Populate the input parameters
            callStatement.setString(1, UTILITY);
            callStatement.setClob(2, metadataClob);
            
            /**
             * Register the Output types
             */
            callStatement.registerOutParameter(3,Types.CLOB);
            callStatement.registerOutParameter(4, Types.INTEGER);
            
            /**
             * Execute the stored procedure then get the outMsg and status.
             */
            callStatement.execute();
            
            log.debug("Monitor Data load stored procedure completed.");
             
            // The status is read before the message so that the message can be dropped below when
            // the status is 0.
            err = callStatement.getInt(4);
            log.debug("From stored procedure, status int is: " + err);
            Clob dataOut = callStatement.getClob(3);
            BufferedReader dataOutReader =
                new BufferedReader(dataOut.getCharacterStream());

            // Lines are joined with their terminators removed, so a multi-line message comes back
            // as one line.
            StringBuffer dataBuffer = new StringBuffer();
            String line = null;
            while((line = dataOutReader.readLine()) != null) {
                dataBuffer.append(line);
            }
            // close dataOutReader
            dataOutReader.close();
            outMsg = dataBuffer.toString();

            
            log.debug("From stored procedure, outMsg is: " + outMsg);
             
            callStatement.close();
            // error == 0 means NO error
            if(err == 0) {
                log.debug("No outMsg, means no errors.");
                // On success the caller gets null, not the message; any nonzero status returns the
                // text, which may be empty.
                outMsg = null;
            }
        } catch (CDXException ce) {
            // Errors from getting the connection are passed on unchanged rather than wrapped as
            // database failures.
            throw ce;
        } catch (SQLException e) {
        	log.error("Database Failure.  Couldn't execute loadMonitorData.", e);
            // Every SQL error, including one raised by execute, is reported as DATABASE_FAILURE
            // with the cause attached.
            throw new CDXDAOException(CDXErrorCode.DATABASE_FAILURE, e);
        } catch (IOException e) {
             log.error("Error creating CLOB.  Stored Procedure loadMonitorData not executed.", e);
             throw e;
        } finally {
            //Close the connection and statement.
            BaseDAO.closeConnection(conn);
        }
        return outMsg;
    }

}
