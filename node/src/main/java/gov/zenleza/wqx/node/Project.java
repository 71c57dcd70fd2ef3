/*
 * Holds a project's identifier, name and description, each passed through setValue, and writes
 * them with ProjectPkg.saveRow, keyed by the context and the parent organization's uid. save keeps
 * the returned uid, then deletes the attached objects held under the project, and the superclass
 * save runs last.
 */
package gov.zenleza.wqx.node;

/**
 * Represents a project of the organization (<code>project</code>), with its attached objects.
 */
public class Project extends SchemaComponent {
  private ProjectPkg _pkg;
  private String _projectIdentifier;
  private String _projectName;
  private String _projectDescriptionText;

  public Project(Organization parent) throws WqxFatalException {
    super(parent);
    try {
      clear();
      _pkg = new ProjectPkg(_connection);
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void setProjectIdentifier(String projectIdentifier) throws WqxFatalException {
    _projectIdentifier = setValue(projectIdentifier);
  }

  public void setProjectName(String projectName) throws WqxFatalException {
    _projectName = setValue(projectName);
  }

  public void setProjectDescriptionText(String projectDescriptionText) throws WqxFatalException {
    _projectDescriptionText = setValue(projectDescriptionText);
  }

  /**
   * Inserts or updates the project; the document's attached objects replace the earlier ones.
   */
  public void save() throws Exception {
    try {
      if (_dirty) {
        _uid = _pkg.saveRow(new Object[] {_context, getParent().getUid(), _projectIdentifier, _projectName, _projectDescriptionText});
        // Comes after saveRow, so _uid is already set when this project's attached objects are
        // deleted.
        new AttachedObject(this, null).deleteAllForParent();
      }
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    } finally {
      // Runs even after a logged failure, so the superclass save is never skipped.
      super.save();
    }
  }

  public void clear() throws WqxFatalException {
    _projectIdentifier = null;
    _projectName = null;
    _projectDescriptionText = null;
    super.clear();
  }
}
