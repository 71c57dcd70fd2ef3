package gov.zenleza.cdx.model.distributor;

import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.model.document.DocumentList;
import gov.zenleza.cdx.model.scheduler.TaskStatus;
import gov.zenleza.cdx.model.scheduler.TaskVO;
import gov.zenleza.cdx.model.security.AuthTokenVO;

import java.rmi.RemoteException;

/**
 * Business operations for distributing documents. The remote EJB view extends this, so every
 * method declares RemoteException alongside CDXException. The document list passed in carries the
 * documents and may carry the transaction or dataflow they belong to.
 */
public interface Distributor {
	
	/**
	 * Prepare the distribution
	 * 
	 * @param authToken authentication token within the DTO
	 * @param docList document list with the document
	 * @throws RemoteException
	 * @throws CDXException
	 */
	public void prepareDistribution(AuthTokenVO authToken, 
            DocumentList docList) throws RemoteException, CDXException;

	
	/**
	 * Start distribution.
	 * 
	 * @param taskVO task VO with input document list
	 * @return TaskStatus task status object with return document list
	 * @throws RemoteException
	 * @throws CDXException
	 */
	public TaskStatus distribute(TaskVO taskVO)throws RemoteException, CDXException ;

	
	/**
	 * End an asynchronous distribution.
	 * 
	 * @param docList document list
	 * @return resulting document list
	 * @throws RemoteException
	 * @throws CDXException
	 */
	public DocumentList endAsynchrounousDistribution(DocumentList docList)throws RemoteException, CDXException ;

	
	/**
	 * Process downloaded documents.
	 * 
	 * @param docList document list 
	 * @return document list processed
	 * @throws RemoteException
	 * @throws CDXException
	 */
	public DocumentList processDownloadedDocuments(DocumentList docList)throws RemoteException, CDXException ;

	
	/**
	 * Update distribution status of documents.
	 * 
	 * @param docList document list
	 * @throws RemoteException
	 * @throws CDXException
	 */
	public void updateDistributionStatus(DocumentList docList)throws RemoteException, CDXException ;

}
