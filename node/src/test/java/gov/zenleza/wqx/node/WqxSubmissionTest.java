/*
 * Submits the WQXTEST samples and then checks the processing report and the rows left in the
 * PostgreSQL tables. Most tests call parse, which feeds a file to a WqxSaxHandler through a
 * namespace-aware SAX parser. zipSubmissionLandsInTables goes through SubmitThread with a zipped
 * DocumentList instead, and logErrorRules drives TransactionLog by hand. Table checks go through
 * query on a connection of their own, so they see only what the code under test committed. Each
 * parse gets a transaction id stamped with the current millisecond, and the delete tests rely on
 * rows from an earlier load of submission.xml.
 */
package gov.zenleza.wqx.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.cdx.model.document.DocumentList;
import gov.zenleza.cdx.model.transaction.TransactionVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.SAXParserFactory;

import oracle.jdbc.OracleConnection;

import org.junit.Test;

/**
 * WQX submissions against the loaded WQX database: the samples in src/test/resources/wqx use the
 * organization WQXTEST.
 */
public class WqxSubmissionTest {

	/**
	 * File(URI) accepts only file: URIs, so the samples must lie in a folder on the classpath, not
	 * inside a jar.
	 */
	static File sample(String name) throws Exception {
		return new File(WqxSubmissionTest.class.getResource("/wqx/" + name).toURI());
	}

	/**
	 * Opens and closes a connection for each statement and answers the first column of the first
	 * row as text, or null when there is no row; the pg.url property overrides the local default
	 * database.
	 */
	static String query(String sql) throws Exception {
		Connection c = DriverManager.getConnection(System.getProperty("pg.url", "jdbc:postgresql://127.0.0.1:5432/cdx"), "postgres", "");
		try {
			ResultSet rs = c.createStatement().executeQuery(sql);
			return rs.next() ? rs.getString(1) : null;
		} finally {
			c.close();
		}
	}

	/** Parses a document as SubmitThread does and returns its processing report. */
	static String parse(File xml, String transactionId) throws Exception {
		WqxSaxHandler handler = new WqxSaxHandler(xml.getParent(), xml.getName(), transactionId);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			try {
				factory.newSAXParser().parse(xml, handler);
			} catch (org.xml.sax.SAXException ex) {
				// a fatal error ends the parse; the report tells of it
			}
			// The report is read before done(), and the finally block runs done() even when
			// reading the report throws.
			return handler.getProcessingReport();
		} finally {
			handler.done();
		}
	}

	@Test
	public void zipSubmissionLandsInTables() throws Exception {
		// The zip is built in memory with both samples under a wqx/ folder, so the submission's
		// XML and its map.bin attachment arrive together.
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(zip);
		String[] names = {"submission.xml", "map.bin"};
		for (int i = 0; i < names.length; i++) {
			zos.putNextEntry(new ZipEntry("wqx/" + names[i]));
			zos.write(Files.readAllBytes(sample(names[i]).toPath()));
			zos.closeEntry();
		}
		zos.close();
		String transactionId = "WQXTEST-" + System.currentTimeMillis();
		DocumentList documents = new DocumentList(new TransactionVO(transactionId, null));
		documents.addDocument("submission.zip", "ZIP", "WQX", zip.toByteArray());

		// run() is called directly, so the whole submission finishes on the test's thread before
		// the checks below.
		new SubmitThread(documents).run();

		// A subquery text, not a value, that ties each check below to this transaction's log row.
		String trlog = "(SELECT trlog_uid FROM transaction_log WHERE cdx_transaction_id = '" + transactionId + "')";
		// Expects status uid 2, audit pending Y and no logged errors, joined with spaces into one
		// string.
		assertEquals("2 Y 0", query("SELECT trsta_uid || ' ' || trlog_audit_pending || ' ' || (SELECT count(*) FROM trlog_error e"
				+ " WHERE e.trlog_uid = t.trlog_uid) FROM transaction_log t WHERE trlog_uid = " + trlog));
		// Any missing organization detail row empties the inner joins, so query returns null and
		// the check fails.
		assertEquals("Test Organization|1 Main Street|Raleigh|27601|003|lab@localhost|555-0100|12", query("SELECT org_name"
				+ " || '|' || oadd_text || '|' || oadd_locality_name || '|' || oadd_postal_cd || '|' || cnty_fips_cd || '|' || oeadd_text"
				+ " || '|' || ophone_num || '|' || ophone_ext FROM organization o JOIN org_address a USING (org_uid)"
				+ " JOIN cnty USING (cnty_uid) JOIN org_electronic_address USING (org_uid) JOIN org_phone USING (org_uid)"
				+ " WHERE org_id = 'WQXTEST' AND o.trlog_uid = " + trlog));
		// The joins reach from the activity to its project, location, alternate id, result,
		// method, detection limit, preparation and group, so one row shows every link was stored;
		// only the first row is compared.
		assertEquals("PRJ1|ML1|ALT-9|State|ACT1|2009-05-04 10:15:00|pH|7.2|150.1|0.1|PREP-1|GRP1", query("SELECT proj_id"
				+ " || '|' || mloc_id || '|' || malt_id || '|' || malt_context || '|' || act_id || '|' || act_start_date || ' '"
				+ " || act_start_time || '|' || chr_name || '|' || res_measure || '|' || anlmth_id || '|' || rdqlmt_measure"
				+ " || '|' || rlsprp_method_id || '|' || actgrp_id FROM activity a JOIN activity_project USING (act_uid)"
				+ " JOIN project p USING (proj_uid) JOIN monitoring_location m USING (mloc_uid) JOIN mloc_alternate_id USING (mloc_uid)"
				+ " JOIN result r USING (act_uid) JOIN chr USING (chr_uid) JOIN anlmth USING (anlmth_uid)"
				+ " JOIN result_detect_quant_limit USING (res_uid) JOIN result_lab_sample_prep USING (res_uid)"
				+ " JOIN activity_group_activity USING (act_uid) JOIN activity_group USING (actgrp_uid) WHERE a.trlog_uid = " + trlog));
		// BigInteger's hex has no leading zeros, and ltrim strips them from the SQL hex, so both
		// sides agree: the bytes 00 0A give "a" on each. The join keeps attachments whose tbl_uid
		// is 1 and whose ref_uid is a project.
		assertEquals(new java.math.BigInteger(1, Files.readAllBytes(sample("map.bin").toPath())).toString(16), query("SELECT ltrim(encode("
				+ "lo_get(atobj_content), 'hex'), '0') FROM attached_object o JOIN project p ON tbl_uid = 1 AND ref_uid = proj_uid WHERE o.trlog_uid = " + trlog
				+ " AND atobj_file_name = 'map.bin'"));

		// no handle is left open on the unzipped archive
		File archive = new File(CDXPropertyManager.getProperty("global", "WorkingDirectory"), transactionId + "/submission.zip");
		// /proc/self/fd holds one link per open descriptor of this process; once resolved, none
		// may point at the unzipped archive. The check needs a system that has /proc, since
		// listFiles gives null elsewhere.
		File[] handles = new File("/proc/self/fd").listFiles();
		for (int i = 0; i < handles.length; i++) {
			assertTrue(!archive.getCanonicalPath().equals(handles[i].getCanonicalPath()));
		}
	}

	@Test
	public void unknownCodeIsReportedAndItsDataRolledBack() throws Exception {
		// Parsed directly, so only the handler's report and its database work are checked.
		String report = parse(sample("unknown-code.xml"), "WQXTEST-" + System.currentTimeMillis());

		assertTrue(report, report.indexOf("<Status>Failed</Status>") > 0);
		assertTrue(report, report.indexOf("<Error><Message>CharacteristicName \"Unobtainium\" is not a valid domain value</Message>"
				+ "<Context>Result (Line 28)</Context>") > 0);
		// PRJ2 comes from the same document, so its absence shows the error rolled back the whole
		// document, not just the bad result.
		assertEquals("0", query("SELECT count(*) FROM project WHERE proj_id = 'PRJ2'"));
		// The newest log row is taken as this parse's row, which holds only while no other
		// transaction is logged meanwhile.
		assertEquals("N", query("SELECT trlog_audit_pending FROM transaction_log ORDER BY trlog_uid DESC LIMIT 1"));
	}

	@Test
	public void organizationDeleteDeletesAndReportsWhatIsMissing() throws Exception {
		assertTrue(parse(sample("submission.xml"), "WQXTEST-" + System.currentTimeMillis()).indexOf("<Status>Completed</Status>") > 0);
		// The largest large-object id of a map.bin attachment is taken before the delete, so its
		// removal can be checked.
		String content = query("SELECT max(atobj_content) FROM attached_object WHERE atobj_file_name = 'map.bin'");

		String report = parse(sample("delete.xml"), "WQXTEST-" + System.currentTimeMillis());

		assertTrue(report, report.indexOf("<Status>Completed</Status>") > 0);
		// Six counts: the projects, locations, activities, groups and attachments of WQXTEST, then
		// the large object itself, which must be gone too.
		assertEquals("0 0 0 0 0 0", query("SELECT (SELECT count(*) FROM organization o JOIN project USING (org_uid) WHERE org_id"
				+ " = 'WQXTEST') || ' ' || (SELECT count(*) FROM organization o JOIN monitoring_location USING (org_uid) WHERE org_id"
				+ " = 'WQXTEST') || ' ' || (SELECT count(*) FROM organization o JOIN activity USING (org_uid) WHERE org_id = 'WQXTEST')"
				+ " || ' ' || (SELECT count(*) FROM organization o JOIN activity_group USING (org_uid) WHERE org_id = 'WQXTEST')"
				+ " || ' ' || (SELECT count(*) FROM organization o JOIN attached_object USING (org_uid) WHERE org_id = 'WQXTEST')"
				+ " || ' ' || (SELECT count(*) FROM pg_largeobject_metadata WHERE oid = " + content + ")"));

		// The same delete again finds nothing to delete, so it fails and names the missing
		// project.
		report = parse(sample("delete.xml"), "WQXTEST-" + System.currentTimeMillis());
		assertTrue(report, report.indexOf("<Status>Failed</Status>") > 0);
		assertTrue(report, report.indexOf("<Message>Project \"PRJ1\" does not exist and cannot be deleted</Message>") > 0);
	}

	@Test
	public void documentWithoutOperationIsCommittedAndEnded() throws Exception {
		// Loads the sample first so the WQXTEST rows exist; the document written below differs
		// from delete.xml only in lacking its Operation attribute.
		parse(sample("submission.xml"), "WQXTEST-" + System.currentTimeMillis());
		File xml = File.createTempFile("delete", ".xml");
		xml.deleteOnExit();
		Files.write(xml.toPath(), new String(Files.readAllBytes(sample("delete.xml").toPath()), "UTF-8")
				.replace(" Operation=\"Delete\"", "").getBytes("UTF-8"));

		String report = parse(xml, "WQXTEST-" + System.currentTimeMillis());

		assertTrue(report, report.indexOf("<Status>Completed</Status>") > 0 && report.indexOf("<ErrorCount>0</ErrorCount>") > 0);
		// Even without the Operation attribute, the WQXTEST projects end up deleted.
		assertEquals("0", query("SELECT count(*) FROM organization o JOIN project USING (org_uid) WHERE org_id = 'WQXTEST'"));
	}

	/** A fatal database error ends the document wherever its code stands; an error with no message is recorded. */
	@Test
	public void logErrorRules() throws Exception {
		OracleConnection connection = Lib.getWqxConnection();
		try {
			TransactionLog log = new TransactionLog(connection);
			log.setTransactionId("WQXTEST-" + System.currentTimeMillis());
			log.setType(Constant.TRTYP_SUBMIT);
			log.setStartTime(new Timestamp(System.currentTimeMillis()));
			// Saved first so the log has a uid for its error rows to point at.
			log.save();

			// An exception with no message still adds one trlog_error row.
			log.logError(new NullPointerException());
			assertEquals("1", query("SELECT count(*) FROM trlog_error WHERE trlog_uid = " + log.getUid()));
			try {
				// An ORA-20998 message is taken as fatal: logError throws WqxFatalException and,
				// as the count in the catch shows, writes no second row.
				log.logError(new SQLException("ORA-20998: No WQX transaction has been started in this session"));
				fail("a fatal error was taken as an ordinary one");
			} catch (WqxFatalException e) {
				assertEquals("1", query("SELECT count(*) FROM trlog_error WHERE trlog_uid = " + log.getUid()));
			}
		} finally {
			connection.close();
		}
	}

	@Test
	public void headerErrorBeforeTheOrganizationFailsTheWholeDocument() throws Exception {
		File xml = File.createTempFile("header", ".xml");
		xml.deleteOnExit();
		// Puts a CreationTime that is no date into the header, ahead of Author.
		Files.write(xml.toPath(), new String(Files.readAllBytes(sample("delete.xml").toPath()), "UTF-8")
				.replace("<Author>", "<CreationTime>yesterday</CreationTime><Author>").getBytes("UTF-8"));
		String transactionId = "WQXTEST-" + System.currentTimeMillis();

		String report = parse(xml, transactionId);

		assertTrue(report, report.indexOf("<Status>Failed</Status>") > 0 && report.indexOf("<Notify") > 0);
		assertTrue(report, report.indexOf("Error while trying to create a transaction or process the document header") > 0);
		// The failing header left no transaction_log row at all for this id.
		assertEquals("0", query("SELECT count(*) FROM transaction_log WHERE cdx_transaction_id = '" + transactionId + "'"));
	}
}
