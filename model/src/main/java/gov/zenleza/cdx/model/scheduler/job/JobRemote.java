/*
 * Remote job view that JobHome.create returns, so callers run execute(TaskVO) through the
 * container.
 */
package gov.zenleza.cdx.model.scheduler.job;

import javax.ejb.EJBObject;

public interface JobRemote extends EJBObject,Job{
}
