/*
 * Declares one operation, setStatus, which maps a TaskVO to a TaskStatus and may throw
 * RemoteException or CDXException.
 */
package gov.zenleza.cdx.model.statusnotifier;

import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.model.scheduler.TaskStatus;
import gov.zenleza.cdx.model.scheduler.TaskVO;

import java.rmi.RemoteException;

public interface StatusNotifier {
    
    public TaskStatus setStatus(TaskVO task) 
            throws RemoteException, CDXException;

}
