/*
 * EJB home whose create() returns a StatusNotifierRemote for making setStatus calls.
 */
package gov.zenleza.cdx.model.statusnotifier;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface StatusNotifierHome extends EJBHome {
    StatusNotifierRemote create() throws CreateException, RemoteException;
}
