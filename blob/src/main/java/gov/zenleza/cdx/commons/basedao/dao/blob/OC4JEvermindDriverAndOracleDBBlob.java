package gov.zenleza.cdx.commons.basedao.dao.blob;

import com.evermind.sql.OrclCMTConnection;

import gov.zenleza.cdx.commons.basedao.dao.wrapper.BlobInterface;
import gov.zenleza.cdx.commons.exception.CDXDAOException;
import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;

import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.BLOB;

public class OC4JEvermindDriverAndOracleDBBlob implements BlobInterface {

    private static LogInterface log =
            LogFactory.getLog(OC4JEvermindDriverAndOracleDBBlob.class.getName());

    /**
     * Builds a Blob holding data. Non-empty data goes into a temporary LOB created on the physical
     * Oracle connection, not on the container wrapper.
     */
    public Blob createBlob(Connection conn, byte[] data) throws CDXException {
        BLOB blob = null;      
        // A conn that is not an OrclCMTConnection fails the cast and surfaces as a CDXDAOException
        // with RUNTIME_ERROR.
        try {
            // unwrap the physical Oracle connection from the container connection
            Connection oraCon = ((OrclCMTConnection) conn)._getPC();
            // Null and zero-length data both return an empty LOB, and no temporary LOB is created.
            if (data == null || data.length == 0) {
                blob = BLOB.empty_lob();
            } else {
                // create a temporary lob
                blob = BLOB.createTemporary(oraCon, false, 1);
                // get an output stream for binary data
                OutputStream out = blob.getBinaryOutputStream();
                // write data to the output stream
                out.write(data);
                // close the output stream to finish the process
                out.close();
            }
        } catch (SQLException ex) {
            log.error("", ex);
            throw new CDXDAOException(CDXErrorCode.RUNTIME_SQL_ERROR, ex);
        } catch (Exception ex) {
            log.error("", ex);
            throw new CDXDAOException(CDXErrorCode.RUNTIME_ERROR, ex);
        }
        return blob;
    }

}
