package gov.zenleza.cdx.commons.basedao;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.util.GUID;
import gov.zenleza.cdx.model.auditor.AuditVO;

import java.sql.Connection;
import java.util.List;

import junit.framework.TestCase;
import net.sf.hibernate.Session;

/**
 * Runs in the model module, which depends on the commons library, so that the mapped class can
 * be one of the model's value objects (hibernate.cfg.xml and AuditVO.hbm.xml in its test
 * resources).
 */
public class BaseManagerTest extends TestCase {

	protected void setUp() throws Exception {
		Session s = BaseManager.getSession();
		try {
			Connection conn = s.connection();
			conn.createStatement().execute("create table if not exists base_manager_audit ("
					+ "audit_id varchar(64) primary key, dataflow_name varchar(64), "
					+ "description varchar(255), audit_date bigint)");
			conn.commit();
		} finally {
			BaseManager.closeSession(s);
		}
	}

	/**
	 * Save, load (initialized), update, a named query bound to a bean's properties, delete.
	 */
	public void testPersistence() throws Exception {
		String dataflow = GUID.getGUID();
		AuditVO audit = new AuditVO();
		audit.setDataflowName(dataflow);
		audit.setDescription("saved");
		audit.setAuditDate(1000L);
		BaseManager.save(audit);

		AuditVO loaded = (AuditVO) BaseManager.load(AuditVO.class, audit.getAuditID(), true);
		assertEquals("saved", loaded.getDescription());
		assertEquals(1000L, loaded.getAuditDate());

		loaded.setDescription("updated");
		BaseManager.update(loaded);

		AuditVO bean = new AuditVO();
		bean.setDataflowName(dataflow);
		List found = BaseManager.performNamedQuery("auditsByDataflow", bean);
		assertEquals(1, found.size());
		assertEquals("updated", ((AuditVO) found.get(0)).getDescription());

		BaseManager.delete(loaded);
		assertNull(BaseManager.load(AuditVO.class, audit.getAuditID(), false));
	}

	/**
	 * A failed save is DATA_FLOW_TYPE_MISSMATCH; a failed load is RUNTIME_ERROR.
	 */
	public void testErrorCodes() throws Exception {
		AuditVO audit = new AuditVO();
		BaseManager.save(audit);
		try {
			BaseManager.save(audit);
			fail("the same id was saved twice");
		} catch (CDXException e) {
			assertEquals(CDXErrorCode.DATA_FLOW_TYPE_MISSMATCH, e.getCDXErrorCode());
		} finally {
			BaseManager.delete(AuditVO.class, audit.getAuditID());
		}

		try {
			BaseManager.load(String.class, "unmapped", true);
			fail("an unmapped class was loaded");
		} catch (CDXException e) {
			assertEquals(CDXErrorCode.RUNTIME_ERROR, e.getCDXErrorCode());
		}
	}

	/**
	 * A transaction that cannot begin (the pooled connection it gets is closed) is the call's
	 * CDXException, not a NullPointerException from the rollback.
	 */
	public void testTransactionThatCannotBeginIsCDXException() throws Exception {
		Session s = BaseManager.getSession();
		s.connection().close();
		BaseManager.closeSession(s);
		try {
			BaseManager.save(new AuditVO());
			fail("saved without a transaction");
		} catch (CDXException e) {
			assertEquals(CDXErrorCode.DATA_FLOW_TYPE_MISSMATCH, e.getCDXErrorCode());
		}
	}
}
