package gov.zenleza.wqx.node;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;

/**
 * Wraps the functions of the database package lookup_tbl_pkg, with one prepared callable statement
 * per function. All statements are prepared on the connection passed to the constructor, and every
 * later call reuses them. An instance therefore works only while that connection stays open. The
 * statements and their bound values are shared fields, so calls on one instance have to be made
 * one at a time. Two overlapping calls to the same getter would share one set of bindings.
 */
public class LookupTblPkg
{
   /**
    * Used only to prepare the statements during construction; the getters never touch it
    * afterwards.
    */
   private OracleConnection _connection = null;

   /**
    * Each of these fields holds one statement prepared in the constructor and is never reassigned.
    * Its getter rebinds the inputs and executes it again on each call.
    */
   private OracleCallableStatement _csGetAcmedUid;

   private OracleCallableStatement _csGetActypUid;

   private OracleCallableStatement _csGetAddtypUid;

   private OracleCallableStatement _csGetAmsubUid;

   private OracleCallableStatement _csGetAnlmthUid;

   private OracleCallableStatement _csGetChrUid;

   private OracleCallableStatement _csGetCntryUid;

   private OracleCallableStatement _csGetCntyUid;

   private OracleCallableStatement _csGetConcolUid;

   private OracleCallableStatement _csGetContypUid;

   private OracleCallableStatement _csGetCplvalUid;

   private OracleCallableStatement _csGetDqltypUid;

   private OracleCallableStatement _csGetEatypUid;

   private OracleCallableStatement _csGetHcmthUid;

   private OracleCallableStatement _csGetHrdatUid;

   private OracleCallableStatement _csGetMltypUid;

   private OracleCallableStatement _csGetMsuntUid;

   private OracleCallableStatement _csGetPhtypUid;

   private OracleCallableStatement _csGetRdcndUid;

   private OracleCallableStatement _csGetReldpthUid;

   private OracleCallableStatement _csGetResstaUid;

   private OracleCallableStatement _csGetRlcomUid;

   private OracleCallableStatement _csGetRmqlfUid;

   private OracleCallableStatement _csGetRsbasUid;

   private OracleCallableStatement _csGetRtimbUid;

   private OracleCallableStatement _csGetRtmpbUid;

   private OracleCallableStatement _csGetRvtypUid;

   private OracleCallableStatement _csGetRwbasUid;

   private OracleCallableStatement _csGetSceqpUid;

   private OracleCallableStatement _csGetSmfrcUid;

   private OracleCallableStatement _csGetStUid;

   private OracleCallableStatement _csGetStantUid;

   private OracleCallableStatement _csGetTaxUid;

   private OracleCallableStatement _csGetThprsvUid;

   private OracleCallableStatement _csGetTmzoneUid;

   private OracleCallableStatement _csGetTrbUid;

   private OracleCallableStatement _csGetUsrUid;

   private OracleCallableStatement _csGetVcmthUid;

   private OracleCallableStatement _csGetVrdatUid;

   /**
    * constructor
    * 
    * @param connection
    * @exception SQLException
    */
   public LookupTblPkg(OracleConnection connection) throws SQLException
   {
      // Checked up front so that a missing or closed connection fails with a plain message before
      // any statement is prepared.
      if (connection == null)
      {
         throw new SQLException("Connection is null");
      }
      if (connection.isClosed())
      {
         throw new SQLException("Connection is closed");
      }
      this._connection = connection;
      // Every call uses the JDBC escape form "{? = call ...}", so placeholder 1 is the function's
      // return value and the function's own arguments start at placeholder 2. For get_acmed_uid,
      // placeholder 2 is the context and 3 is the name. Every getter below binds by index and
      // depends on this shift.
      this._csGetAcmedUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_acmed_uid(?, ?)}");
      // The result is registered once, as a NUMBER with scale 0, and the registration carries over
      // to every later execute. As a result, the getters only bind inputs and never register
      // anything themselves.
      this._csGetAcmedUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      // defineParameterType is an Oracle driver extension that declares a bind's type and greatest
      // size in advance, so the driver can size its buffers once. The context gets up to 1000 and
      // the name or code up to 200. Every two-argument function below uses the same two sizes.
      this._csGetAcmedUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetAcmedUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetActypUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_actyp_uid(?, ?)}");
      this._csGetActypUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetActypUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetActypUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetAddtypUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_addtyp_uid(?, ?)}");
      this._csGetAddtypUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetAddtypUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetAddtypUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetAmsubUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_amsub_uid(?, ?)}");
      this._csGetAmsubUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetAmsubUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetAmsubUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      // Unlike the two-argument functions, get_anlmth_uid takes six arguments. Its placeholders
      // run from 2 to 7, each with its own greatest size: 1000, 30, 20, 120, 500 and 25.
      // getAnlmthUid must bind them in exactly this order.
      this._csGetAnlmthUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_anlmth_uid(?, ?, ?, ?, ?, ?)}");
      this._csGetAnlmthUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetAnlmthUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetAnlmthUid.defineParameterType(3, OracleTypes.VARCHAR, 30);
      this._csGetAnlmthUid.defineParameterType(4, OracleTypes.VARCHAR, 20);
      this._csGetAnlmthUid.defineParameterType(5, OracleTypes.VARCHAR, 120);
      this._csGetAnlmthUid.defineParameterType(6, OracleTypes.VARCHAR, 500);
      this._csGetAnlmthUid.defineParameterType(7, OracleTypes.VARCHAR, 25);
      this._csGetChrUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_chr_uid(?, ?)}");
      this._csGetChrUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetChrUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetChrUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetCntryUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_cntry_uid(?, ?)}");
      this._csGetCntryUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetCntryUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetCntryUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      // get_cnty_uid takes three arguments. Placeholder 4, the state uid, is declared as a NUMBER,
      // while 2 and 3 are declared as text, so a county code keeps its leading zeros.
      this._csGetCntyUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_cnty_uid(?, ?, ?)}");
      this._csGetCntyUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetCntyUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetCntyUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetCntyUid.defineParameterType(4, OracleTypes.NUMBER, 0);
      this._csGetConcolUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_concol_uid(?, ?)}");
      this._csGetConcolUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetConcolUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetConcolUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetContypUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_contyp_uid(?, ?)}");
      this._csGetContypUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetContypUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetContypUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetCplvalUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_cplval_uid(?, ?)}");
      this._csGetCplvalUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetCplvalUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetCplvalUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetDqltypUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_dqltyp_uid(?, ?)}");
      this._csGetDqltypUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetDqltypUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetDqltypUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetEatypUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_eatyp_uid(?, ?)}");
      this._csGetEatypUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetEatypUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetEatypUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetHcmthUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_hcmth_uid(?, ?)}");
      this._csGetHcmthUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetHcmthUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetHcmthUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetHrdatUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_hrdat_uid(?, ?)}");
      this._csGetHrdatUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetHrdatUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetHrdatUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetMltypUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_mltyp_uid(?, ?)}");
      this._csGetMltypUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetMltypUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetMltypUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetMsuntUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_msunt_uid(?, ?)}");
      this._csGetMsuntUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetMsuntUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetMsuntUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetPhtypUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_phtyp_uid(?, ?)}");
      this._csGetPhtypUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetPhtypUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetPhtypUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetRdcndUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_rdcnd_uid(?, ?)}");
      this._csGetRdcndUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetRdcndUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetRdcndUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetReldpthUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_reldpth_uid(?, ?)}");
      this._csGetReldpthUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetReldpthUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetReldpthUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetResstaUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_ressta_uid(?, ?)}");
      this._csGetResstaUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetResstaUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetResstaUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetRlcomUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_rlcom_uid(?, ?)}");
      this._csGetRlcomUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetRlcomUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetRlcomUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetRmqlfUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_rmqlf_uid(?, ?)}");
      this._csGetRmqlfUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetRmqlfUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetRmqlfUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetRsbasUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_rsbas_uid(?, ?)}");
      this._csGetRsbasUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetRsbasUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetRsbasUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetRtimbUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_rtimb_uid(?, ?)}");
      this._csGetRtimbUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetRtimbUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetRtimbUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetRtmpbUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_rtmpb_uid(?, ?)}");
      this._csGetRtmpbUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetRtmpbUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetRtmpbUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetRvtypUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_rvtyp_uid(?, ?)}");
      this._csGetRvtypUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetRvtypUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetRvtypUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetRwbasUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_rwbas_uid(?, ?)}");
      this._csGetRwbasUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetRwbasUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetRwbasUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetSceqpUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_sceqp_uid(?, ?)}");
      this._csGetSceqpUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetSceqpUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetSceqpUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetSmfrcUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_smfrc_uid(?, ?)}");
      this._csGetSmfrcUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetSmfrcUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetSmfrcUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetStUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_st_uid(?, ?)}");
      this._csGetStUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetStUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetStUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetStantUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_stant_uid(?, ?)}");
      this._csGetStantUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetStantUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetStantUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetTaxUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_tax_uid(?, ?)}");
      this._csGetTaxUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetTaxUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetTaxUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetThprsvUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_thprsv_uid(?, ?)}");
      this._csGetThprsvUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetThprsvUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetThprsvUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetTmzoneUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_tmzone_uid(?, ?)}");
      this._csGetTmzoneUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetTmzoneUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetTmzoneUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetTrbUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_trb_uid(?, ?)}");
      this._csGetTrbUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetTrbUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetTrbUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetUsrUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_usr_uid(?, ?)}");
      this._csGetUsrUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetUsrUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetUsrUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetVcmthUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_vcmth_uid(?, ?)}");
      this._csGetVcmthUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetVcmthUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetVcmthUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
      this._csGetVrdatUid = (OracleCallableStatement) this._connection.prepareCall("{? = call lookup_tbl_pkg.get_vrdat_uid(?, ?)}");
      this._csGetVrdatUid.registerOutParameter(1, OracleTypes.NUMBER, 0);
      this._csGetVrdatUid.defineParameterType(2, OracleTypes.VARCHAR, 1000);
      this._csGetVrdatUid.defineParameterType(3, OracleTypes.VARCHAR, 200);
   }

   /**
    * Get the acmed uid
    * 
    * @param acmedName The acmed name
    * @throws SQLException
    * @return The acmed uid
    */
   public String getAcmedUid(String context, String acmedName)
         throws SQLException
   {
      // The context goes to placeholder 2 and the name to 3. Each call overwrites whatever the
      // previous call left bound, so no value from an earlier lookup is ever reused.
      this._csGetAcmedUid.setString(2, context);
      this._csGetAcmedUid.setString(3, acmedName);
      // Runs the database function on every call. Nothing is cached in this class, so looking up
      // the same name twice costs two round trips.
      this._csGetAcmedUid.execute();
      // Index 1 is the registered function result, not an input. Because it is read as text, a uid
      // of 42 comes back as "42", and a NULL from the function comes back as null, which the
      // caller has to handle.
      return this._csGetAcmedUid.getString(1);
   }

   /**
    * Get the actyp uid
    * 
    * @param actypCd The actyp code
    * @throws SQLException
    * @return The actyp uid
    */
   public String getActypUid(String context, String actypCd)
         throws SQLException
   {
      // Same binding as getAcmedUid: context at 2, the code at 3, result read from 1.
      this._csGetActypUid.setString(2, context);
      this._csGetActypUid.setString(3, actypCd);
      this._csGetActypUid.execute();
      return this._csGetActypUid.getString(1);
   }

   /**
    * Get the addtyp uid
    * 
    * @param addtypName The addtyp name
    * @throws SQLException
    * @return The addtyp uid
    */
   public String getAddtypUid(String context, String addtypName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is text, or null when the function returns
      // NULL.
      this._csGetAddtypUid.setString(2, context);
      this._csGetAddtypUid.setString(3, addtypName);
      this._csGetAddtypUid.execute();
      return this._csGetAddtypUid.getString(1);
   }

   /**
    * Get the amsub uid
    * 
    * @param amsubName The amsub name
    * @throws SQLException
    * @return The amsub uid
    */
   public String getAmsubUid(String context, String amsubName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is read from placeholder 1 as text.
      this._csGetAmsubUid.setString(2, context);
      this._csGetAmsubUid.setString(3, amsubName);
      this._csGetAmsubUid.execute();
      return this._csGetAmsubUid.getString(1);
   }

   /**
    * Get the anlmth uid
    * 
    * @param amctxCd The amctx code
    * @param anlmthId The anlmth id
    * @param anlmthName The anlmth name
    * @param anlmthDesc The anlmth description
    * @param anlmthQualType The anlmth qualifier type
    * @throws SQLException
    * @return The anlmth uid
    */
   public String getAnlmthUid(String context, String amctxCd,
         String anlmthId, String anlmthName, String anlmthDesc,
         String anlmthQualType) throws SQLException
   {
      // Binding order must follow the placeholder order prepared in the constructor: context at 2,
      // then amctxCd, anlmthId, anlmthName, anlmthDesc and anlmthQualType at 3 to 7. All six are
      // strings, so two swapped arguments still compile and run, but the function receives them in
      // the wrong parameters.
      this._csGetAnlmthUid.setString(2, context);
      this._csGetAnlmthUid.setString(3, amctxCd);
      this._csGetAnlmthUid.setString(4, anlmthId);
      this._csGetAnlmthUid.setString(5, anlmthName);
      this._csGetAnlmthUid.setString(6, anlmthDesc);
      this._csGetAnlmthUid.setString(7, anlmthQualType);
      this._csGetAnlmthUid.execute();
      return this._csGetAnlmthUid.getString(1);
   }

   /**
    * Get the chr uid
    * 
    * @param chrName The chr name
    * @throws SQLException
    * @return The chr uid
    */
   public String getChrUid(String context, String chrName) throws SQLException
   {
      // Context at 2 and the name at 3, both limited to the sizes declared in the constructor.
      this._csGetChrUid.setString(2, context);
      this._csGetChrUid.setString(3, chrName);
      this._csGetChrUid.execute();
      return this._csGetChrUid.getString(1);
   }

   /**
    * Get the cntry uid
    * 
    * @param cntryCd The cntry code
    * @throws SQLException
    * @return The cntry uid
    */
   public String getCntryUid(String context, String cntryCd)
         throws SQLException
   {
      // Context at 2 and the code at 3. A uid of 7 comes back as "7".
      this._csGetCntryUid.setString(2, context);
      this._csGetCntryUid.setString(3, cntryCd);
      this._csGetCntryUid.execute();
      return this._csGetCntryUid.getString(1);
   }

   /**
    * Get the cnty uid
    * 
    * @param cntyFipsCd The cnty FIPS code
    * @param stUid The st uid
    * @throws SQLException
    * @return The cnty uid
    */
   public String getCntyUid(String context, String cntyFipsCd, String stUid)
         throws SQLException
   {
      // cntyFipsCd goes to placeholder 3 and stUid to 4, matching the prepared call. Both are
      // plain strings here, so a swapped pair compiles and runs with the wrong values. stUid can
      // be the string getStUid returns.
      this._csGetCntyUid.setString(2, context);
      this._csGetCntyUid.setString(3, cntyFipsCd);
      this._csGetCntyUid.setString(4, stUid);
      this._csGetCntyUid.execute();
      return this._csGetCntyUid.getString(1);
   }

   /**
    * Get the concol uid
    * 
    * @param concolName The concol name
    * @throws SQLException
    * @return The concol uid
    */
   public String getConcolUid(String context, String concolName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is text, or null for a NULL return.
      this._csGetConcolUid.setString(2, context);
      this._csGetConcolUid.setString(3, concolName);
      this._csGetConcolUid.execute();
      return this._csGetConcolUid.getString(1);
   }

   /**
    * Get the contyp uid
    * 
    * @param contypName The contyp name
    * @throws SQLException
    * @return The contyp uid
    */
   public String getContypUid(String context, String contypName)
         throws SQLException
   {
      // Context at 2 and the name at 3, overwriting the previous call's bindings.
      this._csGetContypUid.setString(2, context);
      this._csGetContypUid.setString(3, contypName);
      this._csGetContypUid.execute();
      return this._csGetContypUid.getString(1);
   }

   /**
    * Get the cplval uid
    * 
    * @param cplvalCd The cplval code
    * @throws SQLException
    * @return The cplval uid
    */
   public String getCplvalUid(String context, String cplvalCd)
         throws SQLException
   {
      // Context at 2 and the code at 3. The result is read from placeholder 1.
      this._csGetCplvalUid.setString(2, context);
      this._csGetCplvalUid.setString(3, cplvalCd);
      this._csGetCplvalUid.execute();
      return this._csGetCplvalUid.getString(1);
   }

   /**
    * Get the dqltyp uid
    * 
    * @param dqltypName The dqltyp name
    * @throws SQLException
    * @return The dqltyp uid
    */
   public String getDqltypUid(String context, String dqltypName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is the uid's decimal text.
      this._csGetDqltypUid.setString(2, context);
      this._csGetDqltypUid.setString(3, dqltypName);
      this._csGetDqltypUid.execute();
      return this._csGetDqltypUid.getString(1);
   }

   /**
    * Get the eatyp uid
    * 
    * @param eatypName The eatyp name
    * @throws SQLException
    * @return The eatyp uid
    */
   public String getEatypUid(String context, String eatypName)
         throws SQLException
   {
      // Context at 2 and the name at 3. Each call is one database round trip.
      this._csGetEatypUid.setString(2, context);
      this._csGetEatypUid.setString(3, eatypName);
      this._csGetEatypUid.execute();
      return this._csGetEatypUid.getString(1);
   }

   /**
    * Get the hcmth uid
    * 
    * @param hcmthName The hcmth name
    * @throws SQLException
    * @return The hcmth uid
    */
   public String getHcmthUid(String context, String hcmthName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is text, or null for a NULL return.
      this._csGetHcmthUid.setString(2, context);
      this._csGetHcmthUid.setString(3, hcmthName);
      this._csGetHcmthUid.execute();
      return this._csGetHcmthUid.getString(1);
   }

   /**
    * Get the hrdat uid
    * 
    * @param hrdatName The hrdat name
    * @throws SQLException
    * @return The hrdat uid
    */
   public String getHrdatUid(String context, String hrdatName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is read from placeholder 1 as text.
      this._csGetHrdatUid.setString(2, context);
      this._csGetHrdatUid.setString(3, hrdatName);
      this._csGetHrdatUid.execute();
      return this._csGetHrdatUid.getString(1);
   }

   /**
    * Get the mltyp uid
    * 
    * @param mltypName The mltyp name
    * @throws SQLException
    * @return The mltyp uid
    */
   public String getMltypUid(String context, String mltypName)
         throws SQLException
   {
      // Context at 2 and the name at 3, overwriting the previous call's bindings.
      this._csGetMltypUid.setString(2, context);
      this._csGetMltypUid.setString(3, mltypName);
      this._csGetMltypUid.execute();
      return this._csGetMltypUid.getString(1);
   }

   /**
    * Get the msunt uid
    * 
    * @param msuntCd The msunt code
    * @throws SQLException
    * @return The msunt uid
    */
   public String getMsuntUid(String context, String msuntCd)
         throws SQLException
   {
      // Context at 2 and the code at 3. The result is the uid's decimal text.
      this._csGetMsuntUid.setString(2, context);
      this._csGetMsuntUid.setString(3, msuntCd);
      this._csGetMsuntUid.execute();
      return this._csGetMsuntUid.getString(1);
   }

   /**
    * Get the phtyp uid
    * 
    * @param phtypName The phtyp name
    * @throws SQLException
    * @return The phtyp uid
    */
   public String getPhtypUid(String context, String phtypName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is text, or null for a NULL return.
      this._csGetPhtypUid.setString(2, context);
      this._csGetPhtypUid.setString(3, phtypName);
      this._csGetPhtypUid.execute();
      return this._csGetPhtypUid.getString(1);
   }

   /**
    * Get the rdcnd uid
    * 
    * @param rdcndName The rdcnd name
    * @throws SQLException
    * @return The rdcnd uid
    */
   public String getRdcndUid(String context, String rdcndName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is read from placeholder 1.
      this._csGetRdcndUid.setString(2, context);
      this._csGetRdcndUid.setString(3, rdcndName);
      this._csGetRdcndUid.execute();
      return this._csGetRdcndUid.getString(1);
   }

   /**
    * Get the reldpth uid
    * 
    * @param reldpthName The reldpth name
    * @throws SQLException
    * @return The reldpth uid
    */
   public String getReldpthUid(String context, String reldpthName)
         throws SQLException
   {
      // Context at 2 and the name at 3. Each call is one database round trip.
      this._csGetReldpthUid.setString(2, context);
      this._csGetReldpthUid.setString(3, reldpthName);
      this._csGetReldpthUid.execute();
      return this._csGetReldpthUid.getString(1);
   }

   /**
    * Get the ressta uid
    * 
    * @param resstaName The ressta name
    * @throws SQLException
    * @return The ressta uid
    */
   public String getResstaUid(String context, String resstaName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is the uid's decimal text.
      this._csGetResstaUid.setString(2, context);
      this._csGetResstaUid.setString(3, resstaName);
      this._csGetResstaUid.execute();
      return this._csGetResstaUid.getString(1);
   }

   /**
    * Get the rlcom uid
    * 
    * @param rlcomCd The rlcom code
    * @throws SQLException
    * @return The rlcom uid
    */
   public String getRlcomUid(String context, String rlcomCd)
         throws SQLException
   {
      // Context at 2 and the code at 3. The result is text, or null for a NULL return.
      this._csGetRlcomUid.setString(2, context);
      this._csGetRlcomUid.setString(3, rlcomCd);
      this._csGetRlcomUid.execute();
      return this._csGetRlcomUid.getString(1);
   }

   /**
    * Get the rmqlf uid
    * 
    * @param rmqlfCd The rmqlf code
    * @throws SQLException
    * @return The rmqlf uid
    */
   public String getRmqlfUid(String context, String rmqlfCd)
         throws SQLException
   {
      // Context at 2 and the code at 3, overwriting the previous call's bindings.
      this._csGetRmqlfUid.setString(2, context);
      this._csGetRmqlfUid.setString(3, rmqlfCd);
      this._csGetRmqlfUid.execute();
      return this._csGetRmqlfUid.getString(1);
   }

   /**
    * Get the rsbas uid
    * 
    * @param rsbasCd The rsbas code
    * @throws SQLException
    * @return The rsbas uid
    */
   public String getRsbasUid(String context, String rsbasCd)
         throws SQLException
   {
      // Context at 2 and the code at 3. The result is read from placeholder 1 as text.
      this._csGetRsbasUid.setString(2, context);
      this._csGetRsbasUid.setString(3, rsbasCd);
      this._csGetRsbasUid.execute();
      return this._csGetRsbasUid.getString(1);
   }

   /**
    * Get the rtimb uid
    * 
    * @param rtimbName The rtimb name
    * @throws SQLException
    * @return The rtimb uid
    */
   public String getRtimbUid(String context, String rtimbName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is text, or null for a NULL return.
      this._csGetRtimbUid.setString(2, context);
      this._csGetRtimbUid.setString(3, rtimbName);
      this._csGetRtimbUid.execute();
      return this._csGetRtimbUid.getString(1);
   }

   /**
    * Get the rtmpb uid
    * 
    * @param rtmpbName The rtmpb name
    * @throws SQLException
    * @return The rtmpb uid
    */
   public String getRtmpbUid(String context, String rtmpbName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is the uid's decimal text.
      this._csGetRtmpbUid.setString(2, context);
      this._csGetRtmpbUid.setString(3, rtmpbName);
      this._csGetRtmpbUid.execute();
      return this._csGetRtmpbUid.getString(1);
   }

   /**
    * Get the rvtyp uid
    * 
    * @param rvtypName The rvtyp name
    * @throws SQLException
    * @return The rvtyp uid
    */
   public String getRvtypUid(String context, String rvtypName)
         throws SQLException
   {
      // Context at 2 and the name at 3. Each call is one database round trip.
      this._csGetRvtypUid.setString(2, context);
      this._csGetRvtypUid.setString(3, rvtypName);
      this._csGetRvtypUid.execute();
      return this._csGetRvtypUid.getString(1);
   }

   /**
    * Get the rwbas uid
    * 
    * @param rwbasName The rwbas name
    * @throws SQLException
    * @return The rwbas uid
    */
   public String getRwbasUid(String context, String rwbasName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is read from placeholder 1.
      this._csGetRwbasUid.setString(2, context);
      this._csGetRwbasUid.setString(3, rwbasName);
      this._csGetRwbasUid.execute();
      return this._csGetRwbasUid.getString(1);
   }

   /**
    * Get the sceqp uid
    * 
    * @param sceqpName The sceqp name
    * @throws SQLException
    * @return The sceqp uid
    */
   public String getSceqpUid(String context, String sceqpName)
         throws SQLException
   {
      // Context at 2 and the name at 3, overwriting the previous call's bindings.
      this._csGetSceqpUid.setString(2, context);
      this._csGetSceqpUid.setString(3, sceqpName);
      this._csGetSceqpUid.execute();
      return this._csGetSceqpUid.getString(1);
   }

   /**
    * Get the smfrc uid
    * 
    * @param smfrcName The smfrc name
    * @throws SQLException
    * @return The smfrc uid
    */
   public String getSmfrcUid(String context, String smfrcName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is text, or null for a NULL return.
      this._csGetSmfrcUid.setString(2, context);
      this._csGetSmfrcUid.setString(3, smfrcName);
      this._csGetSmfrcUid.execute();
      return this._csGetSmfrcUid.getString(1);
   }

   /**
    * Get the st uid
    * 
    * @param stCd The st code
    * @throws SQLException
    * @return The st uid
    */
   public String getStUid(String context, String stCd) throws SQLException
   {
      // Context at 2 and the code at 3. The returned text can be passed as the stUid argument of
      // getCntyUid.
      this._csGetStUid.setString(2, context);
      this._csGetStUid.setString(3, stCd);
      this._csGetStUid.execute();
      return this._csGetStUid.getString(1);
   }

   /**
    * Get the stant uid
    * 
    * @param stantName The stant name
    * @throws SQLException
    * @return The stant uid
    */
   public String getStantUid(String context, String stantName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is the uid's decimal text.
      this._csGetStantUid.setString(2, context);
      this._csGetStantUid.setString(3, stantName);
      this._csGetStantUid.execute();
      return this._csGetStantUid.getString(1);
   }

   /**
    * Get the tax uid
    * 
    * @param taxName The tax name
    * @throws SQLException
    * @return The tax uid
    */
   public String getTaxUid(String context, String taxName) throws SQLException
   {
      // Context at 2 and the name at 3. The result is read from placeholder 1 as text.
      this._csGetTaxUid.setString(2, context);
      this._csGetTaxUid.setString(3, taxName);
      this._csGetTaxUid.execute();
      return this._csGetTaxUid.getString(1);
   }

   /**
    * Get the thprsv uid
    * 
    * @param thprsvName The thprsv name
    * @throws SQLException
    * @return The thprsv uid
    */
   public String getThprsvUid(String context, String thprsvName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is text, or null for a NULL return.
      this._csGetThprsvUid.setString(2, context);
      this._csGetThprsvUid.setString(3, thprsvName);
      this._csGetThprsvUid.execute();
      return this._csGetThprsvUid.getString(1);
   }

   /**
    * Get the tmzone uid
    * 
    * @param tmzoneCd The tmzone code
    * @throws SQLException
    * @return The tmzone uid
    */
   public String getTmzoneUid(String context, String tmzoneCd)
         throws SQLException
   {
      // Context at 2 and the code at 3. Each call is one database round trip.
      this._csGetTmzoneUid.setString(2, context);
      this._csGetTmzoneUid.setString(3, tmzoneCd);
      this._csGetTmzoneUid.execute();
      return this._csGetTmzoneUid.getString(1);
   }

   /**
    * Get the trb uid
    * 
    * @param trbCd The trb code
    * @throws SQLException
    * @return The trb uid
    */
   public String getTrbUid(String context, String trbCd) throws SQLException
   {
      // Context at 2 and the code at 3, overwriting the previous call's bindings.
      this._csGetTrbUid.setString(2, context);
      this._csGetTrbUid.setString(3, trbCd);
      this._csGetTrbUid.execute();
      return this._csGetTrbUid.getString(1);
   }

   /**
    * Get the usr uid
    * 
    * @param usrNaasId The usr NAAS id
    * @throws SQLException
    * @return The usr uid
    */
   public String getUsrUid(String context, String usrNaasId) throws SQLException
   {
      // Context at 2 and the NAAS id at 3. The result is the uid's decimal text.
      this._csGetUsrUid.setString(2, context);
      this._csGetUsrUid.setString(3, usrNaasId);
      this._csGetUsrUid.execute();
      return this._csGetUsrUid.getString(1);
   }

   /**
    * Get the vcmth uid
    * 
    * @param vcmthName The vcmth name
    * @throws SQLException
    * @return The vcmth uid
    */
   public String getVcmthUid(String context, String vcmthName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is read from placeholder 1.
      this._csGetVcmthUid.setString(2, context);
      this._csGetVcmthUid.setString(3, vcmthName);
      this._csGetVcmthUid.execute();
      return this._csGetVcmthUid.getString(1);
   }

   /**
    * Get the vrdat uid
    * 
    * @param vrdatName The vrdat name
    * @throws SQLException
    * @return The vrdat uid
    */
   public String getVrdatUid(String context, String vrdatName)
         throws SQLException
   {
      // Context at 2 and the name at 3. The result is text, or null for a NULL return.
      this._csGetVrdatUid.setString(2, context);
      this._csGetVrdatUid.setString(3, vrdatName);
      this._csGetVrdatUid.execute();
      return this._csGetVrdatUid.getString(1);
   }

}
