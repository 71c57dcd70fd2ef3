package gov.zenleza.cdx.model.serviceprovider;

import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.exception.CDXSchedulerException;
import gov.zenleza.cdx.model.document.DocumentList;
import gov.zenleza.cdx.model.security.AuthTokenVO;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Map;

/**
 * This interface defines generic CDX ServiceProvider methods that have to be implemented by all
 * ServiceProvider services.
 *
 */
public interface ServiceProvider {

    /**
     * Performs query operation. Response content gets communicated via byte-array.
     */
    byte[] query(AuthTokenVO authToken, Map content) throws RemoteException, CDXException;

    /**
     * Prepare serviceProvider to accept a solicitation with given parameters, and return the desired
     * completion date for the transaction.
     */
    Date prepareSolicit(AuthTokenVO authToken, String solicitationType, Map content)
            throws RemoteException, CDXException;

    /**
     * Perform solicitation operation. Response content gets communicated via {@link DocumentList}.
     */
    DocumentList solicit(String solicitationType, Map content) throws RemoteException,
            CDXSchedulerException, CDXException;

    /**
     * Notify serviceProvider of a scheduler running OK (to prevent timeout).
     */
    void notifySolicit(String solicitationType, Map content, DocumentList documentList)
            throws RemoteException, CDXException;

    /**
     * Finalize done for a solicitation operation. Response content gets communicated via
     * {@link DocumentList}.
     */
    DocumentList finalizeSolicit(String solicitationType, Map content, DocumentList documentList)
            throws RemoteException, CDXException;
}
