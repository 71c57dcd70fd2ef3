package gov.zenleza.cdx.commons.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/** 
 * <pre>
 * This class is designed for restored Exception from Database. Primarily used
 * for logging. It stores all exception information in one String with tab 
 * stamp to re-telling the story of nesting.
 * </pre>
 */
public class CDXDBRestoredException extends CDXException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Kept only until the constructor runs, which always overwrites it, even with null.
	 */
	private String storedPrintStack = "Stored Print Stack is empty.";

    /**
     * Creates the exception from a previously stored stack trace text.
     */
	public CDXDBRestoredException(String storeString)
    {
        super(CDXErrorCode.RESTORED_EXCEPTION);
        storedPrintStack = storeString;
    }

    public String getStoredPrintStack()
    {
        return storedPrintStack;
    }

    /**
     * @see java.lang.Throwable#printStackTrace()
     */
    public void printStackTrace()
    {
        // Goes to System.out, not to System.err as Throwable does by default.
        printStackTrace(System.out);
    }

    /**
     * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
     */
    public void printStackTrace(PrintWriter s)
    {
        // Prints only the stored text; no live stack trace is written.
        s.print(this.storedPrintStack);
    }

    /**
     * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
     */
    public void printStackTrace(PrintStream s)
    {
        s.print(this.storedPrintStack);
    }

    /**
     * @see gov.zenleza.cdx.commons.exception.CDXException#printThrowble(java.lang.StringBuffer)
     */
    public void printThrowble(StringBuffer out)
    {
        // Overridden so that a parent CDXException nesting this one appends the stored text
        // instead of a trace.
        out.append(this.storedPrintStack);
    }

}
