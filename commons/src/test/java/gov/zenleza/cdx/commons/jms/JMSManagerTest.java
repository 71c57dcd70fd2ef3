/*
 * Sends through JMSManager to an in-memory ActiveMQ broker and reads the messages back with its
 * own consumer. setUp rebinds the connection factory under the name JMS/DefaultConnectionFactory
 * gives and binds the test queue under QUEUE. It then opens and starts a connection with a
 * consumer on that queue, which tearDown closes. The broker is non-persistent, so the messages
 * exist only while this connection keeps it running.
 */
package gov.zenleza.cdx.commons.jms;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXServerException;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;

import java.io.Serializable;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import junit.framework.TestCase;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;

public class JMSManagerTest extends TestCase {

	private static final String QUEUE = "jms.CDXTestQueue";

	private QueueConnection connection;

	private MessageConsumer consumer;

	protected void setUp() throws Exception {
		Context ctx = new InitialContext();
		// An embedded broker, kept up by this test's connection while JMSManager sends.
		ctx.rebind(CDXPropertyManager.getProperty("JMS", "DefaultConnectionFactory"),
				new ActiveMQConnectionFactory("vm://cdx?broker.persistent=false&broker.useJmx=false"));
		// Bound under the JNDI name JMSManager is given; the broker's own queue name differs from
		// it.
		ctx.rebind(QUEUE, new ActiveMQQueue("CDXTestQueue"));

		QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup(CDXPropertyManager
				.getProperty("JMS", "DefaultConnectionFactory"));
		connection = factory.createQueueConnection();
		// The session is not transacted and auto-acknowledges, so each message is acknowledged as
		// soon as it is received.
		Session session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		consumer = session.createConsumer((Queue) ctx.lookup(QUEUE));
		// The consumer receives nothing until the connection is started.
		connection.start();
	}

	protected void tearDown() throws Exception {
		connection.close();
	}

	/**
	 * The empty, the text and the object message arrive in the queue; a String passed as
	 * Serializable goes as an object message.
	 */
	public void testSendMessage() throws Exception {
		JMSManager.sendMessage(QUEUE);
		JMSManager.sendMessage(QUEUE, "text body");
		// The cast selects the Serializable overload, so the string goes as an ObjectMessage and
		// not as text.
		JMSManager.sendMessage(QUEUE, (Serializable) "object body");

		// receive returns null after the 5000 ms timeout, hence the null check. The three messages
		// are read in the order they were sent.
		Message empty = consumer.receive(5000);
		assertNotNull(empty);
		assertFalse(empty instanceof TextMessage || empty instanceof ObjectMessage);
		assertEquals("text body", ((TextMessage) consumer.receive(5000)).getText());
		assertEquals("object body", ((ObjectMessage) consumer.receive(5000)).getObject());
	}

	public void testUnknownQueue() {
		try {
			// An unbound queue name must give RUNTIME_ERROR, and any other exception type fails
			// the test explicitly.
			JMSManager.sendMessage("jms.NoSuchQueue", "text body");
			fail("a message went to an unbound queue");
		} catch (CDXServerException e) {
			assertEquals(CDXErrorCode.RUNTIME_ERROR, e.getCDXErrorCode());
		} catch (Exception e) {
			fail("not a CDXServerException: " + e);
		}
	}
}
