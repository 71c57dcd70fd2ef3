package gov.zenleza.cdx.commons.jms;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.exception.CDXServerException;
import gov.zenleza.cdx.commons.jndi.JNDIManager;
import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;

import java.io.Serializable;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;

/**
 * <code>JMSManager</code> This is defined to send empty, Object and String
 * messages into a JMS message queue.
 */

public class JMSManager {

	/**
	 * Shared by every send; each failure is logged at fatal level before it is wrapped.
	 */
	private static LogInterface log = LogFactory.getLog(JMSManager.class.getName());

	/**
	 * JNDI name of the default connection factory. A non-null JMS/DefaultConnectionFactory
	 * property replaces it, and the replacement stays in this static field for all later sends.
	 */
	private static String JMS_FACTORY = "weblogic.jws.jms.QueueConnectionFactory";

	private static int MESSAGE_TYPE_EMPTY = 0;

	private static int MESSAGE_TYPE_STRING = 1;

	private static int MESSAGE_TYPE_OBJECT = 2;

	/**
	 * Sends a message into the JMS queue.
	 * 
	 * @param inJMSName -
	 *            This is the JMS Queue Name.
	 */
	public static void sendMessage(String inJMSName) throws CDXException {
		// The message carries no body, only headers and properties.
		sendMessage(inJMSName, null, MESSAGE_TYPE_EMPTY);
	}
    
    
	/**
	 * Sends a message into the JMS queue.
	 * 
	 * @param inJMSName -
	 *            This is the JMS Queue Name.
	 * @param inMessageObject -
	 *            message to send to the JMS queue
	 */
	public static void sendMessage(String inJMSName, String inMessageObject)
			throws CDXException {
		sendMessage(inJMSName, inMessageObject, MESSAGE_TYPE_STRING);
	}
    
	/**
	 * Sends a message into the JMS queue.
	 * 
	 * @param inJMSName -
	 *            This is the JMS Queue Name.
	 * @param inMessageObject -
	 *            Object message to send to the JMS queue
	 */
	public static void sendMessage(String inJMSName,
			Serializable inMessageObject) throws CDXException {
		// Overload choice is made at compile time: a String typed as Serializable comes here and
		// is sent as an ObjectMessage, not a TextMessage.
		sendMessage(inJMSName, inMessageObject, MESSAGE_TYPE_OBJECT);
	}

	/**
	 * Sends a message into the JMS queue.
	 * 
	 * @param inJMSName -
	 *            This is the JMS Queue Name.
	 * @param inMessageObject -
	 *            Object message to send to the JMS queue
	 * @param inMessageType -
	 *            kind of message to create (empty, text or object)
	 */
	private static void sendMessage(String inJMSName, Object inMessageObject,
			int inMessageType) throws CDXException {

		Context ctx = null;
		QueueConnectionFactory qconFactory = null;
		QueueConnection qcon = null;
		QueueSession qsession = null;
		QueueSender qsender = null;
		Queue queue = null;
		Message message = null;

		try {
			ctx = JNDIManager.getContext();

			String overrideFactory = CDXPropertyManager.getProperty("JMS",
					"DefaultConnectionFactory");

			if (overrideFactory != null) {
				JMS_FACTORY = overrideFactory;
			}

			qconFactory = (QueueConnectionFactory) ctx.lookup(JMS_FACTORY);

			qcon = qconFactory.createQueueConnection();
			// Non-transacted, so the send takes effect without a commit.
			qsession = qcon.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			queue = (Queue) ctx.lookup(inJMSName);

			qsender = qsession.createSender(queue);

			if (inMessageType == MESSAGE_TYPE_EMPTY) {
				message = qsession.createMessage();
			} else if (inMessageType == MESSAGE_TYPE_STRING) {
				message = qsession.createTextMessage((String) inMessageObject);
			}
			if (inMessageType == MESSAGE_TYPE_OBJECT) {
				message = qsession
						.createObjectMessage((Serializable) inMessageObject);
			}

			// Started just before sending, after every object has been created.
			qcon.start();

			qsender.send(message);

		} catch (CDXException cdxEx) {
			throw cdxEx;
		} catch (Exception ex) {
			log.fatal("Faild to send JMS message.", ex);
			throw new CDXServerException(CDXErrorCode.RUNTIME_ERROR, ex);
		} finally {
			// Closed in reverse order of creation. Close failures are only logged, so they never
			// replace the exception from the try block or undo a send that already happened.
			try {
				if (qsender != null) {
					qsender.close();
				}
				if (qsession != null) {
					qsession.close();
				}
				if (qcon != null) {
					qcon.close();
				}
			} catch (Exception ex) {
				log.error("JMS Exception form finally block.", ex);
			}
		}
	}

}
