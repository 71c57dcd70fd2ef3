/*
 * Turns each request into SQL over the WQX tables and builds the matching rows into a StringBuffer
 * as XML, which end encodes as UTF-8 bytes. Every document begins with start, which writes the
 * declaration and a root element in the WQX namespace. Organization-scoped answers add an
 * Organization element, built by startOrganization and closed by endOrganization. Each column
 * becomes an element named by its SQL column label and is skipped when null, and open and close
 * take back wrapper elements that end up empty. Child records, such as alternate identifiers,
 * projects, results and limits, come from extra prepared statements that are rebound to each
 * parent row's uid and re-executed inside the outer loop.
 */
package gov.zenleza.wqx.node;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;

/**
 * Answers the WQX solicit and query requests from the WQX database: each request returns the
 * matching rows as a UTF-8 XML document whose element names are those of the submission schema.
 * An empty or null parameter matches everything.
 */
public class Query {
  /**
   * Declared by start as the default namespace on every root element, so every unprefixed element
   * name written here falls in it.
   */
  private static final String WQX_NS = "http://www.exchangenetwork.net/schema/wqx/2";

  /** Element names whose domain values GetDomainValueByElementName lists, with their lookup table */
  private static final String[][] DOMAIN_TABLES = {
      {"ActivityMediaName", "acmed"}, {"ActivityTypeCode", "actyp"}, {"AddressTypeName", "addtyp"},
      {"ActivityMediaSubdivisionName", "amsub"}, {"CharacteristicName", "chr"}, {"CountryCode", "cntry"},
      {"SampleContainerColorName", "concol"}, {"SampleContainerTypeName", "contyp"},
      {"DetectionQuantitationLimitTypeName", "dqltyp"}, {"ElectronicAddressTypeName", "eatyp"},
      {"HorizontalCollectionMethodName", "hcmth"}, {"HorizontalCoordinateReferenceSystemDatumName", "hrdat"},
      {"MonitoringLocationTypeName", "mltyp"}, {"MeasureUnitCode", "msunt"}, {"TelephoneNumberTypeName", "phtyp"},
      {"ResultDetectionConditionText", "rdcnd"}, {"ActivityRelativeDepthName", "reldpth"},
      {"ResultStatusIdentifier", "ressta"}, {"ResultLaboratoryCommentCode", "rlcom"}, {"MeasureQualifierCode", "rmqlf"},
      {"StatisticalBaseCode", "rsbas"}, {"ResultTimeBasisText", "rtimb"}, {"ResultTemperatureBasisText", "rtmpb"},
      {"ResultValueTypeName", "rvtyp"}, {"ResultWeightBasisText", "rwbas"}, {"SampleCollectionEquipmentName", "sceqp"},
      {"ResultSampleFractionText", "smfrc"}, {"StateCode", "st"}, {"SampleTissueAnatomyName", "stant"},
      {"SampleTissueTaxonomicName", "tax"}, {"ThermalPreservativeUsedName", "thprsv"}, {"TimeZoneCode", "tmzone"},
      {"TribalCode", "trb"}, {"VerticalCollectionMethodName", "vcmth"},
      {"VerticalCoordinateReferenceSystemDatumName", "vrdat"}};

  /**
   * Every statement is prepared on this connection, and the nested child queries run on it while
   * the parent's result set is still being read.
   */
  private OracleConnection _connection;
  private int _type;

  public Query(OracleConnection connection, int type) {
    _connection = connection;
    _type = type;
  }

  /**
   * The domain values of an element: code, name and description of each.
   */
  public byte[] getDomainValues(String elementName, String userId) throws WqxException, SQLException {
    String table = null;
    // Matches the requested name without regard to case and takes the table's own spelling for the
    // output, so "characteristicname" selects table chr and is written back as CharacteristicName.
    for (int i = 0; i < DOMAIN_TABLES.length; i++) {
      if (DOMAIN_TABLES[i][0].equalsIgnoreCase(elementName)) {
        table = DOMAIN_TABLES[i][1];
        elementName = DOMAIN_TABLES[i][0];
      }
    }
    // An unknown name fails before any SQL is built, and the message keeps the name as it was
    // requested.
    if (table == null) {
      throw new WqxException("The element " + elementName + " has no domain values.", null);
    }
    // The table name comes from DOMAIN_TABLES above, never from the request.
    PreparedStatement ps = _connection.prepareStatement("SELECT " + table + "_cd AS \"Code\", " + table + "_name AS \"Name\", "
        + table + "_desc AS \"Description\" FROM " + table + " ORDER BY 2, 1");
    StringBuffer xml = start("WQXDomainValueList");
    xml.append("<WQXElement>");
    element(xml, "WQXElementName", elementName);
    // The table entry is also the column prefix: for chr the query reads chr_cd, chr_name and
    // chr_desc, labelled Code, Name and Description and sorted by name, then code.
    ResultSet rs = ps.executeQuery();
    while (rs.next()) {
      xml.append("<WQXElementRow>");
      // Each non-null column becomes a WQXElementRowColumn whose colname is its label and whose
      // value attribute is escaped; escape replaces double quotes because the value sits in a
      // double-quoted attribute. A row whose three columns are all null still yields an empty
      // WQXElementRow.
      for (int i = 1; i <= 3; i++) {
        if (rs.getString(i) != null) {
          xml.append("<WQXElementRowColumn colname=\"").append(rs.getMetaData().getColumnLabel(i)).append("\" value=\"")
              .append(escape(rs.getString(i))).append("\"/>");
        }
      }
      xml.append("</WQXElementRow>");
    }
    ps.close();
    xml.append("</WQXElement>");
    return end(xml, "WQXDomainValueList");
  }

  /**
   * The transactions logged for an organization, user, transaction id and start date range.
   */
  public byte[] getTransactionHistory(String organizationId, String userId, String transactionId, String dateBegin, String dateEnd,
      String naasUserId) throws WqxException, SQLException {
    // The CASE expressions turn stored uids into words: type 1 is Submit, 2 is Solicit and any
    // other value is Query; status 2 is Completed, 3 is Failed and any other value is Pending.
    // ErrorCount counts each entry's trlog_error rows. The end bound has one day added, so start
    // times during the end day itself still fall before it.
    PreparedStatement ps = _connection.prepareStatement("SELECT cdx_transaction_id AS \"TransactionIdentifier\","
        + " org_id AS \"OrganizationIdentifier\", usr_naas_id AS \"UserIdentifier\","
        + " CASE trtyp_uid WHEN 1 THEN 'Submit' WHEN 2 THEN 'Solicit' ELSE 'Query' END AS \"TransactionType\","
        + " CASE trsta_uid WHEN 2 THEN 'Completed' WHEN 3 THEN 'Failed' ELSE 'Pending' END AS \"Status\","
        + " to_char(trlog_start_time, 'YYYY-MM-DD\"T\"HH24:MI:SS') AS \"StartTime\","
        + " to_char(trlog_end_time, 'YYYY-MM-DD\"T\"HH24:MI:SS') AS \"EndTime\", trlog_comments AS \"Comments\","
        + " (SELECT count(*) FROM trlog_error e WHERE e.trlog_uid = t.trlog_uid) AS \"ErrorCount\""
        + " FROM transaction_log t WHERE (? = '' OR org_id = ?) AND (? = '' OR usr_naas_id = ?) AND (? = '' OR cdx_transaction_id = ?)"
        + " AND (? = '' OR trlog_start_time >= CAST(? AS date)) AND (? = '' OR trlog_start_time < CAST(? AS date) + 1)"
        + " ORDER BY trlog_uid");
    // Five filters bind ten placeholders from index 1, in the order the WHERE clause uses them.
    // Both dates first go through Lib.xmlToDate and are then bound as their toString text.
    bindFilters(ps, new Object[] {organizationId, userId, transactionId, Lib.xmlToDate(dateBegin), Lib.xmlToDate(dateEnd)});
    StringBuffer xml = start("TransactionHistory");
    // rows writes one Transaction per log row with all nine columns, in SELECT order.
    rows(xml, ps, "Transaction");
    return end(xml, "TransactionHistory");
  }

  /**
   * The projects of an organization.
   */
  public byte[] getProject(String organizationId, String projectId, String naasUserId) throws WqxException, SQLException {
    PreparedStatement ps = _connection.prepareStatement("SELECT proj_id AS \"ProjectIdentifier\", proj_name AS \"ProjectName\","
        + " proj_desc AS \"ProjectDescriptionText\" FROM project JOIN organization USING (org_uid)"
        + " WHERE org_id = ? AND (? = '' OR proj_id = ?) ORDER BY proj_id");
    // The organization id fills index 1 directly, and the optional project id then takes indexes 2
    // and 3 through bindFilters.
    ps.setString(1, organizationId);
    bindFilters(ps, 2, new Object[] {projectId});
    return organization(organizationId, ps, "Project");
  }

  /**
   * The monitoring locations of an organization, each with its alternate identifiers.
   */
  public byte[] getMonitoringLocation(String organizationId, String monitoringLocationId, String naasUserId)
      throws WqxException, SQLException {
    PreparedStatement ps = _connection.prepareStatement("SELECT mloc_uid, mloc_id AS \"MonitoringLocationIdentifier\","
        + " mloc_name AS \"MonitoringLocationName\", mltyp_name AS \"MonitoringLocationTypeName\","
        + " mloc_desc AS \"MonitoringLocationDescriptionText\", mloc_huc_eight AS \"HUCEightDigitCode\","
        + " mloc_huc_twelve AS \"HUCTwelveDigitCode\", mloc_tribal_land_ind AS \"TribalLandIndicator\","
        + " mloc_tribal_land_name AS \"TribalLandName\", trim_scale(mloc_latitude) AS \"LatitudeMeasure\","
        + " trim_scale(mloc_longitude) AS \"LongitudeMeasure\", mloc_source_map_scale AS \"SourceMapScaleNumeric\","
        + " hcmth_name AS \"HorizontalCollectionMethodName\", hrdat_name AS \"HorizontalCoordinateReferenceSystemDatumName\","
        + " mloc_vertical_measure AS \"MeasureValue\", msunt_cd AS \"MeasureUnitCode\","
        + " vcmth_name AS \"VerticalCollectionMethodName\", vrdat_name AS \"VerticalCoordinateReferenceSystemDatumName\","
        + " cntry_cd AS \"CountryCode\", st_cd AS \"StateCode\", cnty_fips_cd AS \"CountyCode\""
        + " FROM monitoring_location m JOIN organization o USING (org_uid) LEFT JOIN mltyp USING (mltyp_uid)"
        + " LEFT JOIN hcmth USING (hcmth_uid) LEFT JOIN hrdat USING (hrdat_uid) LEFT JOIN vcmth USING (vcmth_uid)"
        + " LEFT JOIN vrdat USING (vrdat_uid) LEFT JOIN msunt ON msunt.msunt_uid = m.msunt_uid_vertical"
        + " LEFT JOIN cntry ON cntry.cntry_uid = m.cntry_uid LEFT JOIN st ON st.st_uid = m.st_uid"
        + " LEFT JOIN cnty ON cnty.cnty_uid = m.cnty_uid WHERE org_id = ? AND (? = '' OR mloc_id = ?) ORDER BY mloc_id");
    ps.setString(1, organizationId);
    bindFilters(ps, 2, new Object[] {monitoringLocationId});
    StringBuffer xml = startOrganization(organizationId);
    // Prepared once for the whole call and rebound to each location's uid, rather than prepared
    // again per row.
    PreparedStatement alternates = _connection.prepareStatement("SELECT malt_id AS \"MonitoringLocationIdentifier\","
        + " malt_context AS \"MonitoringLocationIdentifierContext\" FROM mloc_alternate_id WHERE mloc_uid = ? ORDER BY malt_uid");
    ResultSet rs = ps.executeQuery();
    while (rs.next()) {
      xml.append("<MonitoringLocation><MonitoringLocationIdentity>");
      // Column 1, mloc_uid, is never written; it only keys the alternate-identifier query. Columns
      // 2 to 9 run from the identifier to the tribal land name, and the alternates follow them
      // inside MonitoringLocationIdentity.
      columns(xml, rs, 2, 9);
      alternates.setBigDecimal(1, rs.getBigDecimal(1));
      rows(xml, alternates, "AlternateMonitoringLocationIdentity");
      xml.append("</MonitoringLocationIdentity><MonitoringLocationGeospatial>");
      // Columns 10 to 14 are latitude, longitude, map scale and the horizontal method and datum.
      // Columns 15 and 16, the vertical measure and its unit, form a VerticalMeasure element that
      // is dropped when both are null. Columns 17 to 21 run from the vertical method to the county
      // code.
      columns(xml, rs, 10, 14);
      group(xml, "VerticalMeasure", rs, 15, 16);
      columns(xml, rs, 17, 21);
      xml.append("</MonitoringLocationGeospatial></MonitoringLocation>");
    }
    ps.close();
    alternates.close();
    return endOrganization(xml);
  }

  /**
   * The activities of an organization, by monitoring location, project, start date range and
   * identifier.
   */
  public byte[] getActivity(String organizationId, String monitoringLocationId, String projectId, String startDateBegin,
      String startDateEnd, String activityId, String naasUserId) throws WqxException, SQLException {
    return activities(organizationId, monitoringLocationId, projectId, startDateBegin, startDateEnd, activityId, false);
  }

  /**
   * The activities chosen as by getActivity, each with its results.
   */
  public byte[] getResult(String organizationId, String monitoringLocationId, String projectId, String startDateBegin,
      String startDateEnd, String activityId, String naasUserId) throws WqxException, SQLException {
    return activities(organizationId, monitoringLocationId, projectId, startDateBegin, startDateEnd, activityId, true);
  }

  /**
   * The activity groups of an organization, each with the identifiers of its activities.
   */
  public byte[] getActivityGroup(String organizationId, String activityGroupTypeCode, String activityGroupId, String naasUserId)
      throws WqxException, SQLException {
    PreparedStatement ps = _connection.prepareStatement("SELECT actgrp_uid, actgrp_id AS \"ActivityGroupIdentifier\","
        + " actgrp_name AS \"ActivityGroupName\", actgrp_type_cd AS \"ActivityGroupTypeCode\""
        + " FROM activity_group JOIN organization USING (org_uid) WHERE org_id = ? AND (? = '' OR actgrp_type_cd = ?)"
        + " AND (? = '' OR actgrp_id = ?) ORDER BY actgrp_id");
    ps.setString(1, organizationId);
    bindFilters(ps, 2, new Object[] {activityGroupTypeCode, activityGroupId});
    PreparedStatement members = _connection.prepareStatement("SELECT act_id AS \"ActivityIdentifier\" FROM activity_group_activity"
        + " JOIN activity USING (act_uid) WHERE actgrp_uid = ? ORDER BY act_id");
    StringBuffer xml = startOrganization(organizationId);
    ResultSet rs = ps.executeQuery();
    while (rs.next()) {
      xml.append("<ActivityGroup>");
      // Columns 2 to 4 are the identifier, name and type code; actgrp_uid in column 1 only keys
      // the member query, whose activity identifiers follow in act_id order.
      columns(xml, rs, 2, 4);
      members.setBigDecimal(1, rs.getBigDecimal(1));
      ResultSet ids = members.executeQuery();
      while (ids.next()) {
        element(xml, "ActivityIdentifier", ids.getString(1));
      }
      xml.append("</ActivityGroup>");
    }
    ps.close();
    members.close();
    return endOrganization(xml);
  }

  /**
   * Backs both getActivity and getResult; withResults alone decides whether the result, limit and
   * preparation statements are executed and Result elements written.
   */
  private byte[] activities(String organizationId, String monitoringLocationId, String projectId, String startDateBegin,
      String startDateEnd, String activityId, boolean withResults) throws WqxException, SQLException {
    PreparedStatement ps = _connection.prepareStatement("SELECT act_uid, act_id AS \"ActivityIdentifier\","
        + " actyp_cd AS \"ActivityTypeCode\", acmed_name AS \"ActivityMediaName\", amsub_name AS \"ActivityMediaSubdivisionName\","
        + " act_start_date AS \"ActivityStartDate\", act_start_time AS \"Time\", tz1.tmzone_cd AS \"TimeZoneCode\","
        + " act_end_date AS \"ActivityEndDate\", act_end_time AS \"Time\", tz2.tmzone_cd AS \"TimeZoneCode\","
        + " reldpth_name AS \"ActivityRelativeDepthName\", act_depth_height AS \"MeasureValue\", mu1.msunt_cd AS \"MeasureUnitCode\","
        + " act_top_depth_height AS \"MeasureValue\", mu2.msunt_cd AS \"MeasureUnitCode\","
        + " act_bottom_depth_height AS \"MeasureValue\", mu3.msunt_cd AS \"MeasureUnitCode\","
        + " act_depth_ref_point AS \"ActivityDepthAltitudeReferencePointText\", mloc_id AS \"MonitoringLocationIdentifier\","
        + " act_comment AS \"ActivityCommentText\", trim_scale(act_latitude) AS \"LatitudeMeasure\","
        + " trim_scale(act_longitude) AS \"LongitudeMeasure\", act_source_map_scale AS \"SourceMapScaleNumeric\","
        + " hcmth_name AS \"HorizontalCollectionMethodName\", hrdat_name AS \"HorizontalCoordinateReferenceSystemDatumName\","
        + " act_sam_coll_meth_id AS \"MethodIdentifier\", act_sam_coll_meth_context AS \"MethodIdentifierContext\","
        + " act_sam_coll_meth_name AS \"MethodName\", act_sam_coll_meth_qual_type AS \"MethodQualifierTypeName\","
        + " act_sam_coll_meth_desc AS \"MethodDescriptionText\", sceqp_name AS \"SampleCollectionEquipmentName\","
        + " act_sam_coll_equip_comment AS \"SampleCollectionEquipmentCommentText\", act_sam_prep_meth_id AS \"MethodIdentifier\","
        + " act_sam_prep_meth_context AS \"MethodIdentifierContext\", act_sam_prep_meth_name AS \"MethodName\","
        + " act_sam_prep_meth_qual_type AS \"MethodQualifierTypeName\", act_sam_prep_meth_desc AS \"MethodDescriptionText\","
        + " contyp_name AS \"SampleContainerTypeName\", concol_name AS \"SampleContainerColorName\","
        + " act_sam_chemical_preservative AS \"ChemicalPreservativeUsedName\", thprsv_name AS \"ThermalPreservativeUsedName\","
        + " act_sam_transport_storage_desc AS \"SampleTransportStorageDescription\", tax_name AS \"SampleTissueTaxonomicName\","
        + " stant_name AS \"SampleTissueAnatomyName\""
        + " FROM activity a JOIN organization o ON o.org_uid = a.org_uid LEFT JOIN monitoring_location m ON m.mloc_uid = a.mloc_uid"
        + " LEFT JOIN actyp USING (actyp_uid) LEFT JOIN acmed USING (acmed_uid) LEFT JOIN amsub USING (amsub_uid)"
        + " LEFT JOIN tmzone tz1 ON tz1.tmzone_uid = a.tmzone_uid_start LEFT JOIN tmzone tz2 ON tz2.tmzone_uid = a.tmzone_uid_end"
        + " LEFT JOIN reldpth ON reldpth.reldpth_uid = a.reldpth_uid LEFT JOIN msunt mu1 ON mu1.msunt_uid = a.msunt_uid_depth_height"
        + " LEFT JOIN msunt mu2 ON mu2.msunt_uid = a.msunt_uid_top_depth_height"
        + " LEFT JOIN msunt mu3 ON mu3.msunt_uid = a.msunt_uid_bottom_depth_height LEFT JOIN hcmth ON hcmth.hcmth_uid = a.hcmth_uid"
        + " LEFT JOIN hrdat ON hrdat.hrdat_uid = a.hrdat_uid LEFT JOIN sceqp ON sceqp.sceqp_uid = a.sceqp_uid"
        + " LEFT JOIN contyp ON contyp.contyp_uid = a.contyp_uid LEFT JOIN concol ON concol.concol_uid = a.concol_uid"
        + " LEFT JOIN thprsv ON thprsv.thprsv_uid = a.thprsv_uid LEFT JOIN tax ON tax.tax_uid = a.tax_uid"
        + " LEFT JOIN stant ON stant.stant_uid = a.stant_uid"
        + " WHERE org_id = ? AND (? = '' OR mloc_id = ?)"
        + " AND (? = '' OR EXISTS (SELECT 1 FROM activity_project ap JOIN project p USING (proj_uid)"
        + " WHERE ap.act_uid = a.act_uid AND p.proj_id = ?))"
        + " AND (? = '' OR act_start_date >= CAST(? AS date)) AND (? = '' OR act_start_date <= CAST(? AS date))"
        + " AND (? = '' OR act_id = ?) ORDER BY act_id");
    // The organization id takes index 1, and the five optional filters take indexes 2 to 11 in
    // WHERE-clause order. The project filter tests membership through EXISTS rather than a join,
    // so an activity in several projects is still returned once.
    ps.setString(1, organizationId);
    bindFilters(ps, 2, new Object[] {monitoringLocationId, projectId, Lib.xmlToDate(startDateBegin), Lib.xmlToDate(startDateEnd),
        activityId});
    PreparedStatement projects = _connection.prepareStatement("SELECT proj_id FROM activity_project JOIN project USING (proj_uid)"
        + " WHERE act_uid = ? ORDER BY proj_id");
    PreparedStatement conductingOrgs = _connection.prepareStatement("SELECT acorg_name FROM activity_conducting_org"
        + " WHERE act_uid = ? ORDER BY acorg_uid");
    PreparedStatement results = _connection.prepareStatement("SELECT res_uid, res_data_logger_line AS \"DataLoggerLineName\","
        + " rdcnd_name AS \"ResultDetectionConditionText\", chr_name AS \"CharacteristicName\","
        + " smfrc_name AS \"ResultSampleFractionText\", res_measure AS \"ResultMeasureValue\", mu.msunt_cd AS \"MeasureUnitCode\","
        + " rmqlf_cd AS \"MeasureQualifierCode\", ressta_name AS \"ResultStatusIdentifier\", rsbas_cd AS \"StatisticalBaseCode\","
        + " rvtyp_name AS \"ResultValueTypeName\", rwbas_name AS \"ResultWeightBasisText\", rtimb_name AS \"ResultTimeBasisText\","
        + " rtmpb_name AS \"ResultTemperatureBasisText\", res_particle_size_basis AS \"ResultParticleSizeBasisText\","
        + " res_precision AS \"PrecisionValue\", res_bias AS \"BiasValue\", res_confidence_interval AS \"ConfidenceIntervalValue\","
        + " res_upper_confidence_limit AS \"UpperConfidenceLimitValue\", res_lower_confidence_limit AS \"LowerConfidenceLimitValue\","
        + " res_comment AS \"ResultCommentText\", res_depth_height AS \"MeasureValue\", md.msunt_cd AS \"MeasureUnitCode\","
        + " res_depth_altitude_ref_point AS \"ResultDepthAltitudeReferencePointText\", anlmth_id AS \"MethodIdentifier\","
        + " amctx_cd AS \"MethodIdentifierContext\", anlmth_name AS \"MethodName\", anlmth_qual_type AS \"MethodQualifierTypeName\","
        + " anlmth_desc AS \"MethodDescriptionText\", res_lab_name AS \"LaboratoryName\","
        + " res_analysis_start_date AS \"AnalysisStartDate\", res_analysis_start_time AS \"Time\", tz1.tmzone_cd AS \"TimeZoneCode\","
        + " res_analysis_end_date AS \"AnalysisEndDate\", res_analysis_end_time AS \"Time\", tz2.tmzone_cd AS \"TimeZoneCode\","
        + " rlcom_cd AS \"ResultLaboratoryCommentCode\""
        + " FROM result r LEFT JOIN rdcnd USING (rdcnd_uid) LEFT JOIN chr USING (chr_uid) LEFT JOIN smfrc USING (smfrc_uid)"
        + " LEFT JOIN msunt mu ON mu.msunt_uid = r.msunt_uid_measure LEFT JOIN rmqlf USING (rmqlf_uid) LEFT JOIN ressta USING (ressta_uid)"
        + " LEFT JOIN rsbas USING (rsbas_uid) LEFT JOIN rvtyp USING (rvtyp_uid) LEFT JOIN rwbas USING (rwbas_uid)"
        + " LEFT JOIN rtimb USING (rtimb_uid) LEFT JOIN rtmpb USING (rtmpb_uid) LEFT JOIN msunt md ON md.msunt_uid = r.msunt_uid_depth_height"
        + " LEFT JOIN anlmth USING (anlmth_uid) LEFT JOIN tmzone tz1 ON tz1.tmzone_uid = r.tmzone_uid_analysis_start"
        + " LEFT JOIN tmzone tz2 ON tz2.tmzone_uid = r.tmzone_uid_analysis_end LEFT JOIN rlcom USING (rlcom_uid)"
        + " WHERE act_uid = ? ORDER BY res_uid");
    PreparedStatement limits = _connection.prepareStatement("SELECT dqltyp_name AS \"DetectionQuantitationLimitTypeName\","
        + " rdqlmt_measure AS \"MeasureValue\", msunt_cd AS \"MeasureUnitCode\" FROM result_detect_quant_limit"
        + " LEFT JOIN dqltyp USING (dqltyp_uid) LEFT JOIN msunt USING (msunt_uid) WHERE res_uid = ? ORDER BY rdqlmt_uid");
    PreparedStatement preps = _connection.prepareStatement("SELECT rlsprp_method_id AS \"MethodIdentifier\","
        + " rlsprp_method_context AS \"MethodIdentifierContext\", rlsprp_method_name AS \"MethodName\","
        + " rlsprp_method_qual_type AS \"MethodQualifierTypeName\", rlsprp_method_desc AS \"MethodDescriptionText\","
        + " rlsprp_start_date AS \"PreparationStartDate\", rlsprp_start_time AS \"Time\", tz1.tmzone_cd AS \"TimeZoneCode\","
        + " rlsprp_end_date AS \"PreparationEndDate\", rlsprp_end_time AS \"Time\", tz2.tmzone_cd AS \"TimeZoneCode\""
        + " FROM result_lab_sample_prep p LEFT JOIN tmzone tz1 ON tz1.tmzone_uid = p.tmzone_uid_start"
        + " LEFT JOIN tmzone tz2 ON tz2.tmzone_uid = p.tmzone_uid_end WHERE res_uid = ? ORDER BY rlsprp_uid");
    StringBuffer xml = startOrganization(organizationId);
    ResultSet rs = ps.executeQuery();
    while (rs.next()) {
      xml.append("<Activity><ActivityDescription>");
      // The SELECT list positions drive the output. Columns 2 to 6 are identifier, type, media,
      // media subdivision and start date; 7 and 8 are the start time and zone; 9 is the end date;
      // 10 and 11 are the end time and zone; 12 is the relative depth; 13 to 18 are three depth
      // measure pairs. Adding or moving a selected column shifts every later index here.
      columns(xml, rs, 2, 6);
      group(xml, "ActivityStartTime", rs, 7, 8);
      columns(xml, rs, 9, 9);
      group(xml, "ActivityEndTime", rs, 10, 11);
      columns(xml, rs, 12, 12);
      group(xml, "ActivityDepthHeightMeasure", rs, 13, 14);
      group(xml, "ActivityTopDepthHeightMeasure", rs, 15, 16);
      group(xml, "ActivityBottomDepthHeightMeasure", rs, 17, 18);
      // Column 19, the depth reference point, comes before the project identifiers and conducting
      // organizations; columns 20 and 21, the monitoring location identifier and the comment, come
      // after them.
      columns(xml, rs, 19, 19);
      projects.setBigDecimal(1, rs.getBigDecimal(1));
      ResultSet ids = projects.executeQuery();
      while (ids.next()) {
        element(xml, "ProjectIdentifier", ids.getString(1));
      }
      conductingOrgs.setBigDecimal(1, rs.getBigDecimal(1));
      ResultSet names = conductingOrgs.executeQuery();
      while (names.next()) {
        element(xml, "ActivityConductingOrganizationText", names.getString(1));
      }
      columns(xml, rs, 20, 21);
      xml.append("</ActivityDescription>");
      // Columns 22 to 26 are latitude, longitude, map scale and the horizontal method and datum.
      group(xml, "ActivityLocation", rs, 22, 26);
      // Opened with open so that the whole SampleDescription is taken back when nothing inside it
      // was written. Nesting works because SamplePreparation's close first restores the length to
      // its own start, so this outer check still sees an unchanged buffer.
      int sample = open(xml, "SampleDescription");
      group(xml, "SampleCollectionMethod", rs, 27, 31);
      columns(xml, rs, 32, 33);
      int preparation = open(xml, "SamplePreparation");
      // Columns 34 to 38 form the preparation method. Columns 39 to 43 are container type and
      // colour, chemical and thermal preservative, and transport description. Columns 44 and 45
      // are the tissue taxon and anatomy.
      group(xml, "SamplePreparationMethod", rs, 34, 38);
      columns(xml, rs, 39, 43);
      close(xml, preparation, "SamplePreparation");
      columns(xml, rs, 44, 45);
      close(xml, sample, "SampleDescription");
      if (withResults) {
        results.setBigDecimal(1, rs.getBigDecimal(1));
        ResultSet res = results.executeQuery();
        while (res.next()) {
          xml.append("<Result><ResultDescription>");
          // Result column 1, res_uid, keys the limit and preparation queries. Columns 2 to 5 run
          // up to the sample fraction; 6 to 8 are measure value, unit and qualifier; 9 to 15 run
          // from status to particle size basis; 16 to 20 are the precision, bias and confidence
          // values; 21 is the comment; 22 and 23 are the depth measure; 24 is its reference point.
          columns(xml, res, 2, 5);
          group(xml, "ResultMeasure", res, 6, 8);
          columns(xml, res, 9, 15);
          group(xml, "DataQuality", res, 16, 20);
          columns(xml, res, 21, 21);
          group(xml, "ResultDepthHeightMeasure", res, 22, 23);
          columns(xml, res, 24, 24);
          xml.append("</ResultDescription>");
          group(xml, "ResultAnalyticalMethod", res, 25, 29);
          // Appended directly rather than through open, so it is written for every result even
          // when empty. Column 30 is the laboratory name; 31 to 33 are the analysis start date,
          // time and zone; 34 to 36 are the same for the end; 37 is the lab comment code.
          xml.append("<ResultLabInformation>");
          columns(xml, res, 30, 31);
          group(xml, "AnalysisStartTime", res, 32, 33);
          columns(xml, res, 34, 34);
          group(xml, "AnalysisEndTime", res, 35, 36);
          columns(xml, res, 37, 37);
          limits.setBigDecimal(1, res.getBigDecimal(1));
          ResultSet lim = limits.executeQuery();
          // Each limit row writes its type name, then the measure value and unit as one group.
          while (lim.next()) {
            xml.append("<ResultDetectionQuantitationLimit>");
            columns(xml, lim, 1, 1);
            group(xml, "DetectionQuantitationLimitMeasure", lim, 2, 3);
            xml.append("</ResultDetectionQuantitationLimit>");
          }
          xml.append("</ResultLabInformation>");
          preps.setBigDecimal(1, res.getBigDecimal(1));
          ResultSet prep = preps.executeQuery();
          while (prep.next()) {
            xml.append("<ResultLabSamplePrep>");
            // Preparation columns 1 to 5 form the method; 6 to 8 are the start date, time and
            // zone; 9 to 11 are the end ones.
            group(xml, "LabSamplePreparationMethod", prep, 1, 5);
            columns(xml, prep, 6, 6);
            group(xml, "PreparationStartTime", prep, 7, 8);
            columns(xml, prep, 9, 9);
            group(xml, "PreparationEndTime", prep, 10, 11);
            xml.append("</ResultLabSamplePrep>");
          }
          xml.append("</Result>");
        }
      }
      xml.append("</Activity>");
    }
    // The child statements are closed only after the outer loop, because each one is reused for
    // every row.
    ps.close();
    projects.close();
    conductingOrgs.close();
    results.close();
    limits.close();
    preps.close();
    return endOrganization(xml);
  }

  /**
   * Binds each filter value twice from index 1: "? = ''" tells whether it is given, the second
   * compares it.
   */
  private static void bindFilters(PreparedStatement ps, Object[] values) throws SQLException {
    bindFilters(ps, 1, values);
  }

  private static void bindFilters(PreparedStatement ps, int index, Object[] values) throws SQLException {
    for (int i = 0; i < values.length; i++) {
      Object value = values[i];
      // Each value uses two consecutive indexes. The first gets "" for null and the text
      // otherwise; the second gets SQL null for null and the text otherwise. With index 2 and
      // values {a, null}, indexes 2 and 3 receive a, 4 gets "" and 5 gets null, which leaves 6 as
      // the next free index.
      ps.setString(index++, value == null ? "" : value.toString());
      ps.setString(index++, value == null ? null : value.toString());
    }
  }

  private byte[] organization(String organizationId, PreparedStatement ps, String rowElement) throws SQLException {
    StringBuffer xml = startOrganization(organizationId);
    rows(xml, ps, rowElement);
    return endOrganization(xml);
  }

  private StringBuffer startOrganization(String organizationId) throws SQLException {
    StringBuffer xml = start("WQX");
    xml.append("<Organization><OrganizationDescription>");
    // The identifier comes from the request, so it is written even when no organization row
    // matches and the description then holds nothing else.
    element(xml, "OrganizationIdentifier", organizationId);
    PreparedStatement ps = _connection.prepareStatement("SELECT org_name AS \"OrganizationFormalName\","
        + " org_desc AS \"OrganizationDescriptionText\", trb_cd AS \"TribalCode\" FROM organization LEFT JOIN trb USING (trb_uid)"
        + " WHERE org_id = ?");
    ps.setString(1, organizationId);
    ResultSet rs = ps.executeQuery();
    if (rs.next()) {
      // Only the first row is read; columns 1 to 3 are the formal name, description and tribal
      // code.
      columns(xml, rs, 1, 3);
    }
    ps.close();
    xml.append("</OrganizationDescription>");
    return xml;
  }

  private static byte[] endOrganization(StringBuffer xml) {
    xml.append("</Organization>");
    return end(xml, "WQX");
  }

  /** One rowElement per row, holding an element per column named by the column's label. */
  private static void rows(StringBuffer xml, PreparedStatement ps, String rowElement) throws SQLException {
    // Writes every column from 1 to the column count. Queries that select a hidden uid therefore
    // call columns on chosen ranges instead.
    ResultSet rs = ps.executeQuery();
    int count = rs.getMetaData().getColumnCount();
    while (rs.next()) {
      xml.append("<").append(rowElement).append(">");
      columns(xml, rs, 1, count);
      xml.append("</").append(rowElement).append(">");
    }
  }

  /**
   * Element names come from column labels, which lets several columns share a label such as Time
   * or MeasureValue. element skips null values.
   */
  private static void columns(StringBuffer xml, ResultSet rs, int first, int last) throws SQLException {
    ResultSetMetaData md = rs.getMetaData();
    for (int i = first; i <= last; i++) {
      element(xml, md.getColumnLabel(i), rs.getString(i));
    }
  }

  /** Appends name's element around the columns first to last, or nothing when all are null. */
  private static void group(StringBuffer xml, String name, ResultSet rs, int first, int last) throws SQLException {
    int start = open(xml, name);
    columns(xml, rs, first, last);
    close(xml, start, name);
  }

  /** Opens name's element; returns where it starts, for close. */
  private static int open(StringBuffer xml, String name) {
    int start = xml.length();
    xml.append("<").append(name).append(">");
    return start;
  }

  /** Closes the element opened at start, or takes it back when nothing was added inside it. */
  private static void close(StringBuffer xml, int start, String name) {
    // open added exactly name.length() + 2 characters, the name and its angle brackets, so an
    // unchanged length means nothing followed. For VerticalMeasure opened at 100, an empty group
    // leaves the length at 117 and is cut back to 100.
    if (xml.length() == start + name.length() + 2) {
      xml.setLength(start);
    } else {
      xml.append("</").append(name).append(">");
    }
  }

  private static StringBuffer start(String root) {
    // The declaration names UTF-8 to match the encoding end uses, and the root carries WQX_NS as
    // its default namespace.
    return new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<").append(root).append(" xmlns=\"").append(WQX_NS)
        .append("\">");
  }

  private static byte[] end(StringBuffer xml, String root) {
    xml.append("</").append(root).append(">");
    try {
      // UTF-8 is a charset every Java platform must support, so the catch is not expected to run.
      return xml.toString().getBytes("UTF-8");
    } catch (java.io.UnsupportedEncodingException ex) {
      throw new IllegalStateException(ex.getMessage());
    }
  }

  /** Appends name's element with the value, or nothing when the value is null. */
  private static void element(StringBuffer xml, String name, String value) {
    if (value != null) {
      xml.append("<").append(name).append(">").append(escape(value)).append("</").append(name).append(">");
    }
  }

  /** The value as XML text; Lib's notifications use it too. */
  static String escape(String value) {
    StringBuffer s = new StringBuffer();
    // Replaces only <, >, & and the double quote; every other character, the apostrophe included,
    // is copied unchanged.
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '<') {
        s.append("&lt;");
      } else if (c == '>') {
        s.append("&gt;");
      } else if (c == '&') {
        s.append("&amp;");
      } else if (c == '"') {
        s.append("&quot;");
      } else {
        s.append(c);
      }
    }
    return s.toString();
  }
}
