/*
 * Builds an Oracle BLOB for a connection from a WebLogic pool. It unwraps the pooled connection to
 * reach the driver's own connection, then returns either an empty LOB for null or empty data, or a
 * temporary LOB filled with the bytes.
 */
package gov.zenleza.cdx.commons.basedao.dao.wrapper;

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

/**
 * This class implements WebLogic Oracle specific blob implementation.  
 * This implementation uses WebLogic native classes.
 */
class WebLogicOracleBlob implements BlobInterface {

    private static LogInterface log = LogFactory
            .getLog(WebLogicOracleBlob.class.getName());

    /**
     * BlobManager creates the configured class through newInstance, which needs this no-argument
     * constructor.
     */
    public WebLogicOracleBlob() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see gov.zenleza.cdx.commons.basedao.dao.wrapper.BlobInterface#createBlob(java.sql.Connection,
     *      byte[])
     */
    public Blob createBlob(Connection conn, byte[] data) throws CDXException {

        BLOB blob = null;
        try {
            // The cast fails for connections that are not WebLogic wrappers; the generic catch
            // below reports that as RUNTIME_ERROR.
            Object c = ((weblogic.jdbc.wrapper.Connection) conn).vendorObj;
            if (data == null || data.length == 0) {
                blob = BLOB.empty_lob();
            } else {
                // The temporary LOB is uncached and lasts for the database session.
                blob = BLOB.createTemporary((Connection) c, false, BLOB.DURATION_SESSION);
                OutputStream out = blob.getBinaryOutputStream();
                out.write(data);
                // Closing the stream flushes the written bytes into the LOB before it is returned.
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
