/*
 * Stores one attached file for a Project, MonitoringLocation, Activity or Result parent. The
 * constructor opens an AttachedObjectPkg on the inherited connection, and the setters fill in the
 * file name and type code. save() first inserts the row through that package to get a uid. It then
 * checks that the named file lies under the configured directory and exists, locks the row's BLOB
 * column and streams the file into it, and ends with the base class save. deleteAllForParent()
 * asks the package to remove the rows for the parent's uid and table reference.
 */
package gov.zenleza.wqx.node;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.sql.ResultSet;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;

/**
 * Represents attached_object information in the database
 */
public class AttachedObject extends SchemaComponent {
  /** Stores the plsql package for calling database functions for data persistence */
  private AttachedObjectPkg _pkg;
  /**
   * File name relative to _filePath; save() joins the two to find the file to upload, and stores
   * the name itself in the inserted row.
   */
  private String _binaryObjectFileName;
  private String _binaryObjectFileTypeCode;
  /** The directory relative to which the _binaryObjectFileName is stored */
  private String _filePath;

  /**
   * Constructs an AttachedObject object.
   * @param parent The Project, MonitoringLocation, Activity, or Result that this object is attached to.
   */
  public AttachedObject(SchemaComponent parent, String filePath) throws WqxFatalException {
    super(parent);
    try {
      // clear() runs first and resets only the file name, the type code and the base state, so
      // _filePath and _pkg, set afterwards, keep their values; failures are recorded through the
      // transaction log.
      clear();
      _filePath = filePath;
      _pkg = new AttachedObjectPkg(_connection);
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void setBinaryObjectFileName(String binaryObjectFileName) throws WqxFatalException {
    _binaryObjectFileName = setValue(binaryObjectFileName);
  }

  public String getBinaryObjectFileName() {
    return _binaryObjectFileName;
  }

  public void setBinaryObjectFileTypeCode(String binaryObjectFileTypeCode) throws WqxFatalException {
    _binaryObjectFileTypeCode = setValue(binaryObjectFileTypeCode);
  }

  public String getBinaryObjectFileTypeCode() {
    return _binaryObjectFileTypeCode;
  }

  /**
   * Maps the parent's simple class name to the table identifier the package expects as text; for
   * example, an Activity parent gives TBL_ACTIVITY, returned as "3", and any other parent type
   * throws.
   */
  private String getTableUidForParent() throws Exception {
    int tableUid;
    String parentType = getParent().getSimpleClassName();

    if (parentType.equals("Project")) {
      tableUid = Constant.TBL_PROJECT;
    } else if (parentType.equals("MonitoringLocation")) {
      tableUid = Constant.TBL_MONITORING_LOCATION;
    } else if (parentType.equals("Activity")) {
      tableUid = Constant.TBL_ACTIVITY;
    } else if (parentType.equals("Result")) {
      tableUid = Constant.TBL_RESULT;
    } else {
      throw new Exception("Invalid Parent Type for an Attached Object: " + parentType);
    }
    return String.valueOf(tableUid);
  }

  private boolean isInsideFilePath(File file) throws java.io.IOException {
    // Both paths are made canonical, which resolves ".." and links, before they are compared; with
    // _filePath "/data/in", a name of "../etc/x" becomes "/data/etc/x" and is rejected.
    String basePath = new File(_filePath + Lib.getFileSeparator()).getCanonicalPath();
    // The trailing separator keeps a sibling such as "/data/input/f" from passing as inside
    // "/data/in".
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return file.getCanonicalPath().startsWith(basePath);
  }

  /**
   * Persists AttachedObject data to the database in the <code>attached_object</code> table.
   */
  public void save() throws Exception {
    try {
      BLOB blob = null;
      // Nothing is inserted or uploaded unless _dirty is set; the base save still runs in the
      // finally block.
      if (_dirty) {
        try {
          // The returned uid identifies the new row and is the key the BLOB query below selects
          // on.
          _uid = _pkg.insertRow(_context, _binaryObjectFileName, _binaryObjectFileTypeCode, getParent().getUid(), getTableUidForParent());
        } catch (Exception ex) {
          _transactionLog.logError(ex);
        }

        File attachedFile = new File(_filePath + Lib.getFileSeparator() + _binaryObjectFileName);
        if (!isInsideFilePath(attachedFile)) {
          throw new WqxException("Invalid file referenced in BinaryObjectFileName: " + _binaryObjectFileName, _context);
        }
        if (!attachedFile.exists()) {
          _context += ", Looking for file at " + attachedFile.getAbsolutePath();
          throw new WqxException("Cannot find the file referenced in BinaryObjectFileName: " + _binaryObjectFileName, _context);
        }
        try {
          OraclePreparedStatement preparedStatement = null;
          ResultSet resultset = null;
          // FOR UPDATE locks the row so that its BLOB can be written through the locator this
          // query returns.
          preparedStatement = (OraclePreparedStatement)_connection.prepareStatement("SELECT atobj_content FROM attached_object WHERE atobj_uid = ? FOR UPDATE");
          preparedStatement.setString(1, _uid);
          resultset = preparedStatement.executeQuery();
          resultset.next();
          blob = ((OracleResultSet)resultset).getBLOB(1);

          // Writing starts at offset 1, the first byte of the BLOB, and the file is copied in
          // chunks of the BLOB's own buffer size.
          OutputStream outstr = blob.setBinaryStream(1L);
          FileInputStream instr = new FileInputStream(attachedFile);
          try {
            int size = blob.getBufferSize();
            byte[] buffer = new byte[size];
            int length = -1;
            while ((length = instr.read(buffer)) != -1) {
              outstr.write(buffer, 0, length);
            }
          } finally {
            instr.close();
            outstr.close();
            // Closing the statement closes its result set too.
            preparedStatement.close();
          }
        } catch (Exception ex) {
          _transactionLog.logError(ex);
        }
      }
    }
    catch (Exception ex) {
      _transactionLog.logError(ex);
    }
    finally {
      // Runs whether or not the insert or the upload succeeded.
      super.save();
    }
  }

  /**
   * Deletes the AttachedObject data of the parent in the database <code>attached_object</code> table.
   */
  public void deleteAllForParent() throws WqxFatalException {
    try {
      // Uses the same parent-to-table mapping as save(), so a parent of an unsupported type is
      // logged as an error here as well.
      _pkg.deleteRowsByTableRef(_context, _parent.getUid(), getTableUidForParent());
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void clear() throws WqxFatalException {
    _binaryObjectFileName = null;
    _binaryObjectFileTypeCode = null;
    super.clear();
  }
}
