package gov.zenleza.cdx.model.scheduler.job;

import gov.zenleza.cdx.commons.exception.CDXSchedulerException;
import gov.zenleza.cdx.model.scheduler.TaskVO;

import java.rmi.RemoteException;

/**
 *
 * Used to define a job to be executed by the scheduler. 
 */
public interface Job {

	/**
	 * Declared with RemoteException so one contract serves both local implementations and the
	 * remote EJB view in JobRemote.
	 */
	void execute(TaskVO taskVO) throws RemoteException,CDXSchedulerException;
}
