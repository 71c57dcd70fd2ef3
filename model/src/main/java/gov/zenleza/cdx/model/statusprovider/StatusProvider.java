/*
 * Declares one operation, getStatus, which maps a TaskVO to a TaskStatus and may throw
 * RemoteException or CDXException.
 */
package gov.zenleza.cdx.model.statusprovider;

import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.model.scheduler.TaskStatus;
import gov.zenleza.cdx.model.scheduler.TaskVO;

import java.rmi.RemoteException;

public interface StatusProvider {
    
    public TaskStatus getStatus(TaskVO task) 
            throws RemoteException, CDXException;
   
}
