package gov.zenleza.cdx.commons.basedao;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;

import java.io.Serializable;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;
import net.sf.hibernate.cfg.Configuration;

/**
 * Static helpers that give each Hibernate call its own session and, for writes and loads, its own
 * transaction. Every Hibernate failure is rethrown as a CDXException.
 */
public class BaseManager {

    /**
     * Stays null until the first successful build, so a failed configuration is retried on the
     * next call.
     */
    private static SessionFactory factory = null;

    protected static LogInterface log = LogFactory.getLog(BaseManager.class
            .getName());

    /**
     * This method return hibernate session factory object
     * 
     * @return
     * @throws CDXException
     */
    public static synchronized SessionFactory getFactory() throws CDXException {
        try {
            /* Lazily built on first use, by one thread at a time */
            if (factory == null) {
                // Reads the default Hibernate configuration resource; any mapping or setup error
                // surfaces here as RUNTIME_ERROR.
                factory = new Configuration().configure()
                        .buildSessionFactory();

            }
        } catch (HibernateException ex) {
            log.fatal("Error while configuring hibernate", ex);
            throw new CDXException(CDXErrorCode.RUNTIME_ERROR);
        }

        return factory;
    }

    /**
     * This method return hibernate session
     * 
     * @return
     * @throws CDXException
     */
    public static Session getSession() throws CDXException {
        try {
            // Each call opens a new session; the caller owns it and must pass it to closeSession.
            return getFactory().openSession();
        } catch (HibernateException ex) {
            log.error("Error while obtaining hibernate session", ex);
            throw new CDXException(CDXErrorCode.RUNTIME_ERROR);
        }
    }

    /**
     * This method closes hibernate session
     * 
     * @param session
     * @throws CDXException
     */
    public static void closeSession(Session session) throws CDXException {
        try {
            session.close();
        } catch (HibernateException ex) {
            log.error("Error while closing hibernate session", ex);
            throw new CDXException(CDXErrorCode.RUNTIME_ERROR);
        }
    }

    /**
     * This method rolls back a hibernate transaction
     * 
     * @param tx
     * @throws CDXException
     * 
     */
    public static void rollback(Transaction tx) throws CDXException {
        try {
            // tx is null when beginTransaction itself failed: there is nothing to roll back.
            if (tx != null) {
                tx.rollback();
            }
        } catch (HibernateException ex) {
            log.error("Error while rolling back the transaction", ex);
            throw new CDXException(CDXErrorCode.RUNTIME_ERROR);
        }
    }

    /**
     * This method saves object and commits a transaction
     * 
     * @param object
     * @throws CDXException
     */
    public static void save(Object object) throws CDXException {

        // The session is opened outside the try, so a failure to obtain it skips both rollback and
        // close.
        Session s = getSession();
        Transaction tx = null;
        try {
            tx = s.beginTransaction();
            s.save(object);
            tx.commit();
        } catch (HibernateException ex) {
            rollback(tx);
            log.error("Error while trying to save object " + object, ex);
            // Save and update failures are reported as DATA_FLOW_TYPE_MISSMATCH, while delete and
            // load failures use RUNTIME_ERROR.
            throw new CDXException(CDXErrorCode.DATA_FLOW_TYPE_MISSMATCH);
        } finally {
            // If closing fails, its CDXException replaces whatever the try block threw.
            closeSession(s);
        }

    }

    /**
     * This method updates object and commits a transaction
     * 
     * @param object
     * @throws CDXException
     */
    public static void update(Object object) throws CDXException {

        Session s = getSession();
        Transaction tx = null;

        try {
            tx = s.beginTransaction();
            s.update(object);
            tx.commit();
        } catch (HibernateException ex) {
            rollback(tx);
            log.error("Error while trying to update object " + object, ex);
            throw new CDXException(CDXErrorCode.DATA_FLOW_TYPE_MISSMATCH);
        } finally {
            closeSession(s);
        }

    }

    /**
     * This method deletes object and commits a transaction
     * 
     * @param object
     * @throws CDXException
     */
    public static void delete(Object object) throws CDXException {

        Session s = getSession();
        Transaction tx = null;

        try {
            tx = s.beginTransaction();
            s.delete(object);
            tx.commit();
        } catch (HibernateException ex) {
            rollback(tx);
            log.error("Error while trying to delete object " + object, ex);
            throw new CDXException(CDXErrorCode.RUNTIME_ERROR);
        } finally {
            closeSession(s);
        }

    }

    /**
     * This method retreives persistent object and initializes it if
     * initialize flag is on. It returns null if no object was found.
     * 
     * @param clazz
     * @param id
     * @param initialize
     * @return
     * @throws CDXException
     */
    public static Object load(Class clazz, Serializable id, boolean initialize)
            throws CDXException {

        Session s = getSession();
        Transaction tx = null;
        Object obj = null;
        try {

            tx = s.beginTransaction();
            // get returns null when no row has that id, and that null is returned to the caller.
            obj = s.get(clazz, id);
            // Initialization has to happen here, before the session closes, because lazy
            // associations of the returned object cannot be loaded afterwards.
            if (initialize) {
                Hibernate.initialize(obj);
            }

            tx.commit();

        } catch (HibernateException ex) {
            rollback(tx);
            log.error("Error while trying to load object for class " + clazz
                    + " with id " + id, ex);
            throw new CDXException(CDXErrorCode.RUNTIME_ERROR);
        } finally {
            closeSession(s);
        }

        return obj;

    }

    /**
     * This methods loads a persistent object and deletes it.
     * 
     * @param clazz
     * @param id
     * @throws CDXException
     */
    public static void delete(Class clazz, Serializable id) throws CDXException {

        Session s = getSession();
        Transaction tx = null;
        try {
            tx = s.beginTransaction();
            Object obj = s.get(clazz, id);
            // No row with that id leaves nothing to delete.
            if (obj != null) {
                s.delete(obj);
            }
            tx.commit();
        } catch (HibernateException ex) {
            rollback(tx);
            log.error("Error while trying to delete object for class " + clazz
                    + " with id " + id, ex);
            throw new CDXException(CDXErrorCode.RUNTIME_ERROR);
        } finally {
            closeSession(s);
        }
    }

    /**
     * Perform a given named query without parameters
     * 
     * @param queryName
     * @return
     * @throws CDXException
     */
    public static List performNamedQuery(final String queryName)
            throws CDXException {
        return performNamedQuery(queryName, null);
    }

    /**
     * Perform a given named query
     * 
     * @param queryName
     *            query name (as defined in an mapping xml)
     * @param bean
     *            bean object to which the parameters of the query should bind
     *            to. If there is no parameter in query, null can be passed.
     * @return
     * @throws CDXException
     */
    public static List performNamedQuery(final String queryName,
            final Object bean) throws CDXException {
        List result;
        Session session = BaseManager.getSession();
        try {
            // Runs without an explicit transaction, unlike the methods above. Failures are not
            // logged here but keep the Hibernate cause.
            Query query = session.getNamedQuery(queryName);
            if (bean != null) {
                // Named parameters of the query are bound from the bean's properties of the same
                // names.
                query.setProperties(bean);
            }

            result = query.list();
        } catch (HibernateException ex) {
            throw new CDXException(CDXErrorCode.RUNTIME_ERROR, ex);
        } finally {
            BaseManager.closeSession(session);
        }

        return result;
    }
}
