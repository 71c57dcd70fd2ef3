/*
 * Remote EJB view exposing StatusProvider's getStatus through EJBObject.
 */
package gov.zenleza.cdx.model.statusprovider;

import javax.ejb.EJBObject;

public interface StatusProviderRemote extends EJBObject, StatusProvider {

}
