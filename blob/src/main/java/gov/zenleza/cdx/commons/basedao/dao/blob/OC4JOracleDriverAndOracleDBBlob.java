/*
 * Turns a byte array into an Oracle BLOB, handing the given connection directly to the Oracle
 * driver's temporary LOB creation. Null or empty input gets an empty LOB instead of a temporary
 * one. Failures are logged and rethrown as CDXDAOException, with separate error codes for SQL and
 * other errors.
 */
package gov.zenleza.cdx.commons.basedao.dao.blob;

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

public class OC4JOracleDriverAndOracleDBBlob implements BlobInterface {

    private static LogInterface log =
            LogFactory.getLog(OC4JOracleDriverAndOracleDBBlob.class.getName());

    public Blob createBlob(Connection conn, byte[] data) throws CDXException {
        BLOB blob = null;      
        try {
            // Null and zero-length arrays take the same branch, so callers cannot tell them apart
            // from the result.
            if (data == null || data.length == 0) {
                blob = BLOB.empty_lob();
            } else {
                // create a temporary lob
                blob = BLOB.createTemporary(conn, false, 1);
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
            // Catches non-SQL failures such as an IOException from writing or closing the binary
            // stream.
            log.error("", ex);
            throw new CDXDAOException(CDXErrorCode.RUNTIME_ERROR, ex);
        }
        // Never null on success: either the empty LOB or the filled temporary LOB.
        return blob;
    }

}
