/*
 * Holds one telephone number of an organization and writes it in save with one
 * org_phone_pkg.insert_row call. The number type is passed as the uid the lookup returns for its
 * name, and clear() nulls all three fields.
 */
package gov.zenleza.wqx.node;

/**
 * Represents a telephone number of the organization (<code>org_phone</code>).
 */
public class OrgPhone extends SchemaComponent {
  private OrgPhonePkg _pkg;
  private String _telephoneNumberText;
  private String _telephoneNumberTypeName;
  private String _telephoneExtensionNumberText;

  public OrgPhone(Organization parent) throws WqxFatalException {
    super(parent);
    try {
      clear();
      // If preparing insert_row fails, the error is logged and _pkg stays null.
      _pkg = new OrgPhonePkg(_connection);
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void setTelephoneNumberText(String telephoneNumberText) throws WqxFatalException {
    _telephoneNumberText = setValue(telephoneNumberText);
  }

  public void setTelephoneNumberTypeName(String telephoneNumberTypeName) throws WqxFatalException {
    _telephoneNumberTypeName = setValue(telephoneNumberTypeName);
  }

  public void setTelephoneExtensionNumberText(String telephoneExtensionNumberText) throws WqxFatalException {
    _telephoneExtensionNumberText = setValue(telephoneExtensionNumberText);
  }

  public void save() throws Exception {
    try {
      if (_dirty) {
        // Five values for the five placeholders are passed: context, parent uid, type uid, number
        // and extension. A null extension is bound as null.
        _uid = _pkg.insertRow(new Object[] {_context, getParent().getUid(),
            getLookupTblPkg().getPhtypUid(_context, _telephoneNumberTypeName), _telephoneNumberText, _telephoneExtensionNumberText});
      }
    } catch (Exception ex) {
      // Any failure is logged, not thrown, and super.save() in finally still runs.
      _transactionLog.logError(ex);
    } finally {
      super.save();
    }
  }

  public void clear() throws WqxFatalException {
    _telephoneNumberText = null;
    _telephoneNumberTypeName = null;
    _telephoneExtensionNumberText = null;
    super.clear();
  }
}
