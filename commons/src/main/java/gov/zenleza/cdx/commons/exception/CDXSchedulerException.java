package gov.zenleza.cdx.commons.exception;

import java.util.Date;

/**
 * <pre>
 * CDX Scheduler Exception
 * </pre>
 */
public class CDXSchedulerException extends Exception
{
	private static final long serialVersionUID = 1L;

	private Date rerunDate;

	/**
	 * This class is not a CDXException itself; the wrapped one, if any, carries the error code. It
	 * is null when built with only a date.
	 */
	private CDXException ex;

	public CDXSchedulerException(Date rerunDate, CDXException ex)
	{
		this.rerunDate = rerunDate;
		this.ex = ex;
	}

	/**
	 * @param rerunDate date at which the task should be run again
	 */
	public CDXSchedulerException(Date rerunDate)
	{
		this.rerunDate = rerunDate;
	}

	public Date getRerunDate()
	{
		return this.rerunDate;
	}

	public CDXException getCDXException()
	{
		return this.ex;
	}
}
