package gov.zenleza.cdx.commons.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <pre>
 * This is the base class for all CDX Exceptions. Therefore, it also capable of
 * storing all other exceptions.
 * </pre>
 */
public class CDXException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Must stay non-null: getMessage and printThrowble dereference it, and setErrorCode replaces
	 * it.
	 */
	private CDXErrorCode cdxErrorCode = null;
    /**
     * Kept apart from Throwable's cause. The super constructor gets only a message, so the
     * standard trace never shows this exception; printThrowble appends it.
     */
    private Throwable nestedException = null;
    
    /**
     * Creates the exception with the given error code and no nested exception.
     */
    public CDXException(CDXErrorCode errorCode)
    {
        this(errorCode, null);
    }

    /**
     * Stores exception with decription of error code. As to the stack, it 
     * could be easily retrieved from super();
     */
    public CDXException(CDXErrorCode errorCode, Throwable nestedException)
    {
        // errorCode must be non-null. The message handed to Exception is fixed here, but
        // getMessage is overridden and follows later setErrorCode calls.
        super(errorCode.getErrorDescription());
        this.cdxErrorCode = errorCode;
        this.nestedException = nestedException;
    }

    /**
     * Returns the error code of this exception.
     *
     * @return CDXErrorCode     Error code of this exception
     * @see gov.zenleza.cdx.commons.exception.CDXErrorCode
     */
    public CDXErrorCode getCDXErrorCode()
    {
        return this.cdxErrorCode;
    }

    /**
     * Get the CDX Error Code Description
     */
    public String getErrorCodeDescription()
    {
        return this.cdxErrorCode.getErrorDescription();
    }

    /**
     * Set the error code of the exception.
     *
     * @param errorCode Error Code to set
     * @see gov.zenleza.cdx.commons.exception.CDXErrorCode
     */
    public void setErrorCode(CDXErrorCode errorCode)
    {
        this.cdxErrorCode = errorCode;
    }

    /**
     * Returns nested exception. Exception wrapped into the CDXException.
     */
    public Throwable getNestedException()
    {
        return nestedException;
    }
    
    /**
     * set nestedException
     */	
    public void setNestedException(Throwable e)
    {
          nestedException = e;
    }
    
    /**
     * @see java.lang.Throwable#printStackTrace()
     */
    public void printStackTrace()
    {
        // Prints to System.out, not to System.err as Throwable does.
        printStackTrace(System.out);
    }

    /**
     * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
     */
    public void printStackTrace(PrintWriter s)
    {
        StringBuffer outString = null;

        // Any failure while formatting is reported on System.out and not rethrown.
        try
        {
            outString = new StringBuffer();

            this.printThrowble(outString);

            //Output this Exception
            s.print(outString);
            s.flush();
        }
        catch (Exception ex)
        {
            System.out.println(
                "!!! Error happens when execute: CDXException.printStackTrace(). " +
                ex);
        }
    }

    /**
     * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
     */
    public void printStackTrace(PrintStream s)
    {
        StringBuffer outString = null;

        try
        {
            outString = new StringBuffer();

            this.printThrowble(outString);

            //Output this Exception
            s.print(outString);
            s.flush();
        }
        catch (Exception ex)
        {
            System.out.println(
                "!!! Error happens when execute: CDXException.printStackTrace(). " +
                ex);
        }
    }

    /**
     * @see java.lang.Throwable#getMessage()
     */
    public String getMessage()
    {
	    	// For example, VALIDATION_ERROR gives "Error Code: 3 Error Description: Validation
	    	// Error".
	    	String message = "Error Code: " + this.getCDXErrorCode().getErrrorCode() +
                " Error Description: " + this.getErrorCodeDescription();
	    return message;
    }

    /**
     * Appends the message, error code and stack trace of this exception,
     * followed by those of any nested exception, to the given buffer.
     */
    public void printThrowble(StringBuffer out)
    {
        StringWriter sw = new StringWriter();
        PrintWriter w = new PrintWriter(sw);

        out.append("    CDXException: " + this.getMessage() + "\n");
        out.append("    CDXException Error Code: " +
            this.getCDXErrorCode().getErrrorCode() + "\n");
        out.append("    StackTrace: ");

        // This calls Throwable's version, not the override in this class, so it does not loop back
        // into printThrowble. Its header line still uses the overridden getMessage.
        super.printStackTrace(w);
        w.flush();
        out.append(sw.toString());
        w.close();

        // if nested exception exists, print it so.
        Throwable nextExp = this.getNestedException();

        if (nextExp != null)
        {
            // print nested
            out.append("----- Nested Exception is: \n");

            // A nested CDXException is walked with its own printThrowble, so each level adds its
            // code, and CDXDBRestoredException adds its stored text.
            if (nextExp instanceof CDXException)
            {
                // nested is a CDXException, recursivley go one level
                CDXException ex = (CDXException) nextExp;
                ex.printThrowble(out);
            }
            else
            {
                // nested is a generic throwable, use this method to convert to
                // a string.
                sw = new StringWriter();
                w = new PrintWriter(sw);
                nextExp.printStackTrace(w);
                w.flush();
                out.append(sw.toString());
                w.close();
            }
        }
    }
}
