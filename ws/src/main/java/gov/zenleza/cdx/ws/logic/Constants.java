/*
 * String constants: the data flow name sent with Node notifications, and the XML tag fragments
 * joined into each notification's body.
 */
package gov.zenleza.cdx.ws.logic;

public class Constants {
  
  public final static String DATAFLOW = "WS";
  
  public final static String RETURNFILE_START = "<WS_Notify>";
  public final static String RETURNFILE_END = "</WS_Notify>";
  public final static String RETURNFILE_NOTIFICATION = "<NotificationType>WS</NotificationType>";
  /**
   * The status element holds the configured success value when there is no error message, and the
   * failure value otherwise.
   */
  public final static String RETURNFILE_STATUS_START = "<Status>";
  public final static String RETURNFILE_STATUS_END = "</Status>";
  public final static String RETURNFILE_MESSAGE_START = "<Message>";
  public final static String RETURNFILE_MESSAGE_END = "</Message>";
}
