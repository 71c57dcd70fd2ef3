package gov.zenleza.wqx.node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OracleConnection;

/**
 * The base of every part of a WQX document that is saved to the database: the
 * transaction log and the group objects (organization, project, monitoring
 * location, activity ...) with their children (addresses, attached objects).
 * A group object is filled by its setters, saved once, then cleared and reused
 * for the next group of the same kind.
 */
public abstract class SchemaComponent {
	/** The group this one belongs to; null for the transaction log */
	protected SchemaComponent _parent;

	/** Children saved after this object: addresses and attached objects */
	protected List _children = new ArrayList();

	/** Database connection shared by all objects of a document */
	protected OracleConnection _connection;

	/** The transaction log of the document, which records the errors */
	protected TransactionLog _transactionLog;

	/** In the transaction log: the group object being filled */
	protected SchemaComponent _currentObject;

	/** The place in the document, e.g. "Project (Line 12)", for error reports */
	protected String _context;

	/** The line of the document where this object starts */
	protected String _lineNo;

	/** The database uid, once saved */
	protected String _uid;

	/** True when a value was set since the last save or clear */
	protected boolean _dirty;

	/** How many times this object has been saved to the database */
	protected int _count;

	/** The lookup package of the document, shared through the transaction log */
	private LookupTblPkg _lookupTblPkg;

	/**
	 * Constructs the top object, which has no parent.
	 * 
	 * @param conn
	 *            Database connection to be use for saving data.
	 */
	protected SchemaComponent(OracleConnection conn) {
		_connection = conn;
	}

	/**
	 * Constructs an object belonging to the parent, sharing its connection and
	 * transaction log.
	 * 
	 * @param parent
	 *            The group this object belongs to
	 */
	protected SchemaComponent(SchemaComponent parent) {
		_parent = parent;
		_connection = parent._connection;
		_transactionLog = parent._transactionLog;
	}

	/**
	 * Marks the object changed and returns the value for the field.
	 * 
	 * @param value
	 *            The value of the field.
	 */
	protected String setValue(String value) throws WqxFatalException {
		_dirty = true;
		return value;
	}

	/**
	 * Saves the children once this object is saved, and counts the save.
	 */
	public void save() throws Exception {
		_dirty = false;
		if (_uid != null) {
			_count++;
			for (Iterator it = _children.iterator(); it.hasNext();) {
				((SchemaComponent) it.next()).save();
			}
		}
	}

	/**
	 * Clears the values from memory, so the object can take the next group.
	 */
	public void clear() throws WqxFatalException {
		_children.clear();
		_uid = null;
		_context = null;
		_lineNo = null;
		_dirty = false;
	}

	public SchemaComponent getParent() {
		return _parent;
	}

	/**
	 * The class name without its package, e.g. "Project".
	 */
	public String getSimpleClassName() {
		String name = getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public String getUid() {
		return _uid;
	}

	public String getContext() {
		return _context;
	}

	public int getCount() {
		return _count;
	}

	/**
	 * Sets the line where the object starts in the document, which makes its
	 * context.
	 */
	public void setLineNo(String lineNo) {
		_lineNo = lineNo;
		_context = getSimpleClassName() + " (Line " + lineNo + ")";
	}

	public SchemaComponent getCurrentObject() {
		return _currentObject;
	}

	public void setCurrentObject(SchemaComponent currentObject) {
		_currentObject = currentObject;
	}

	/**
	 * Attaches a file to this object; it is saved after this object.
	 */
	public void addAttachedObject(AttachedObject attachedObject) {
		_children.add(attachedObject);
	}

	/**
	 * Adds a child saved after this object.
	 */
	protected void addChild(SchemaComponent child) {
		_children.add(child);
	}

	/**
	 * The lookup package of the document, made on first use.
	 */
	protected LookupTblPkg getLookupTblPkg() throws java.sql.SQLException {
		SchemaComponent log = _transactionLog;
		if (log._lookupTblPkg == null) {
			log._lookupTblPkg = new LookupTblPkg(_connection);
		}
		return log._lookupTblPkg;
	}
}
