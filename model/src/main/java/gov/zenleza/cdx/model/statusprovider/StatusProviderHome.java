/*
 * EJB home whose create() returns a StatusProviderRemote for making getStatus calls.
 */
package gov.zenleza.cdx.model.statusprovider;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface StatusProviderHome extends EJBHome {
    StatusProviderRemote create() throws CreateException, RemoteException;
}
