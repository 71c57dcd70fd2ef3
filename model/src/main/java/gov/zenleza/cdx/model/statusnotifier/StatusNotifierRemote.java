/*
 * Remote EJB view exposing StatusNotifier's setStatus through EJBObject.
 */
package gov.zenleza.cdx.model.statusnotifier;

import javax.ejb.EJBObject;

public interface StatusNotifierRemote extends EJBObject, StatusNotifier {

}
