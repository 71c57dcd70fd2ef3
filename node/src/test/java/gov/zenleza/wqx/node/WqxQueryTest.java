/*
 * Checks Query against data loaded fresh before every test. load parses the every-field.xml sample
 * under a new WQXQUERY transaction id and requires an error-free report. It then opens a WQX
 * connection and a Query of type TRTYP_QUERY on it, and close shuts that connection after the
 * test. One test turns each answer back into a submission and loads it again; the other checks
 * that filters and dates narrow the rows. Answers come as UTF-8 bytes that text decodes.
 */
package gov.zenleza.wqx.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import oracle.jdbc.OracleConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Query's answers from the WQX database, with the sample every-field.xml (organization WQXQUERY)
 * loaded as SubmitThread loads it.
 */
public class WqxQueryTest {

	private OracleConnection connection;

	private Query query;

	private String transactionId;

	@Before
	public void load() throws Exception {
		// The millisecond clock makes the id new on each run; the reloads below add -0 to -3 to
		// it, so none of them repeats it.
		transactionId = "WQXQUERY-" + System.currentTimeMillis();
		String report = WqxSubmissionTest.parse(WqxSubmissionTest.sample("every-field.xml"), transactionId);
		// The whole report is the assertion message, so a failed check prints it.
		assertTrue(report, report.indexOf("<ErrorCount>0</ErrorCount>") > 0);
		connection = Lib.getWqxConnection();
		query = new Query(connection, Constant.TRTYP_QUERY);
	}

	@After
	public void close() throws Exception {
		connection.close();
	}

	/**
	 * Each answer is in the elements that a submission uses: submitted back, it loads with no
	 * error and is answered the same again.
	 */
	@Test
	public void answersLoadBackAsTheSameSubmission() throws Exception {
		// Empty strings leave every filter but the organization open, so each answer holds all of
		// the sample's projects, monitoring locations, results or activity groups.
		String[] answers = {
				text(query.getProject("WQXQUERY", "", "node")),
				text(query.getMonitoringLocation("WQXQUERY", "", "node")),
				text(query.getResult("WQXQUERY", "", "", "", "", "", "node")),
				text(query.getActivityGroup("WQXQUERY", "", "", "node"))};
		assertTrue(answers[0], answers[0].indexOf("<Project><ProjectIdentifier>PRJ9</ProjectIdentifier><ProjectName>") > 0);
		// The answer must escape the ampersand in the location name as &amp;, as XML requires.
		assertTrue(answers[1], answers[1].indexOf("<MonitoringLocationName>Dock &amp; pier</MonitoringLocationName>") > 0
				&& answers[1].indexOf("<VerticalMeasure><MeasureValue>10.5</MeasureValue><MeasureUnitCode>ft</MeasureUnitCode>") > 0);
		assertTrue(answers[2], answers[2].indexOf("<ResultMeasureValue>0.05</ResultMeasureValue><MeasureUnitCode>mg/l</MeasureUnitCode>") > 0
				&& answers[2].indexOf("<MethodName>Phosphorus, colorimetric</MethodName>") > 0
				&& answers[2].indexOf("<PreparationEndTime><Time>10:00:00</Time><TimeZoneCode>EDT</TimeZoneCode>") > 0);
		assertTrue(answers[3], answers[3].indexOf("<ActivityGroupTypeCode>Subset</ActivityGroupTypeCode>"
				+ "<ActivityIdentifier>ACT9</ActivityIdentifier></ActivityGroup>") > 0);
		String document = new String(Files.readAllBytes(WqxSubmissionTest.sample("every-field.xml").toPath()), "UTF-8");
		File xml = File.createTempFile("answer", ".xml");
		xml.deleteOnExit();
		for (int i = 0; i < answers.length; i++) {
			// Builds a document from three parts: the sample's text before "<WQX ", the answer
			// from its own "<WQX " to its end, and the sample's text after "</WQX>", whose 6
			// characters the + 6 skips.
			Files.write(xml.toPath(), (document.substring(0, document.indexOf("<WQX ")) + answers[i].substring(answers[i].indexOf("<WQX "))
					+ document.substring(document.indexOf("</WQX>") + 6)).getBytes("UTF-8"));
			// Each rebuilt document is loaded under its own id, the load id plus -i, and must load
			// with no error.
			String report = WqxSubmissionTest.parse(xml, transactionId + "-" + i);
			assertTrue(report, report.indexOf("<ErrorCount>0</ErrorCount>") > 0);
		}
		// After all four reloads, the monitoring-location and result answers must match the first
		// ones exactly, so loading the same data again left them unchanged.
		assertEquals(answers[1], text(query.getMonitoringLocation("WQXQUERY", "", "node")));
		assertEquals(answers[2], text(query.getResult("WQXQUERY", "", "", "", "", "", "node")));
	}

	/** Empty parameters match everything; given ones choose the rows. */
	@Test
	public void parametersChooseTheRows() throws Exception {
		// java.sql.Date.toString gives yyyy-mm-dd in the JVM's time zone; used as both bounds, it
		// covers only today's transactions.
		String today = new java.sql.Date(System.currentTimeMillis()).toString();
		String history = text(query.getTransactionHistory("WQXQUERY", "node", transactionId, today, today, "node"));
		assertTrue(history, history.indexOf("<Transaction><TransactionIdentifier>" + transactionId + "</TransactionIdentifier>"
				+ "<OrganizationIdentifier>WQXQUERY</OrganizationIdentifier><UserIdentifier>node</UserIdentifier>"
				+ "<TransactionType>Submit</TransactionType><Status>Completed</Status>") > 0);
		// Equal first and last positions mean the tag occurs once, so only this test's load
		// matches the given id.
		assertEquals(history.indexOf("<Transaction>"), history.lastIndexOf("<Transaction>"));
		// An empty user and a 2009 date range leave out today's load, so no transaction is
		// answered.
		assertTrue(text(query.getTransactionHistory("WQXQUERY", "", transactionId, "2009-01-01", "2009-12-31", "node"))
				.indexOf("<Transaction>") < 0);

		// Every filter set to the sample's own values still finds ACT9.
		assertTrue(text(query.getActivity("WQXQUERY", "ML9", "PRJ9", "2009-06-01", "2009-06-01", "ACT9", "node"))
				.indexOf("<ActivityIdentifier>ACT9</ActivityIdentifier>") > 0);
		// A start date one day after the sample's activity finds no activity.
		assertTrue(text(query.getActivity("WQXQUERY", "", "", "2009-06-02", "", "", "node")).indexOf("<Activity>") < 0);
		// An unknown location id finds no monitoring location.
		assertTrue(text(query.getMonitoringLocation("WQXQUERY", "ML0", "node")).indexOf("<MonitoringLocation>") < 0);
		// A filter that does not parse as a date makes Query throw WqxException with the text
		// shown instead of answering.
		try {
			query.getActivity("WQXQUERY", "", "", "June", "", "", "node");
			fail("a date that is no date");
		} catch (WqxException ex) {
			assertEquals("Error parsing Date: June", ex.getMessage());
		}
	}

	private static String text(byte[] xml) throws Exception {
		return new String(xml, "UTF-8");
	}
}
