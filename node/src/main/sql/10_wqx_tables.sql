-- WQX database: the tables, in the public schema (AttachedObject selects attached_object by its
-- bare name), and a small set of domain values in the lookup tables. Re-runnable on its own: it
-- drops its tables first.

SET client_min_messages = warning;

DROP TABLE IF EXISTS trlog_session, trlog_error, attached_object, result_lab_sample_prep,
	result_detect_quant_limit, result, activity_group_activity, activity_group,
	activity_conducting_org, activity_project, activity, mloc_alternate_id, monitoring_location,
	project, org_phone, org_electronic_address, org_address, organization, transaction_log,
	acmed, actyp, addtyp, amsub, anlmth, chr, cntry, cnty, concol, contyp, cplval, dqltyp, eatyp,
	hcmth, hrdat, mltyp, msunt, phtyp, rdcnd, reldpth, ressta, rlcom, rmqlf, rsbas, rtimb, rtmpb,
	rvtyp, rwbas, sceqp, smfrc, st, stant, tax, thprsv, tmzone, trb, usr, vcmth, vrdat CASCADE;
DROP SEQUENCE IF EXISTS wqx_seq;
DROP FUNCTION IF EXISTS attached_object_unlink();

-- Every uid of the WQX tables comes from this sequence.
CREATE SEQUENCE wqx_seq;

-- Lookup tables: looked up by code (_cd) or by name (_name), as lookup_tbl_pkg's functions say.
CREATE TABLE acmed (acmed_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), acmed_cd varchar(60), acmed_name varchar(500), acmed_desc varchar(4000));
CREATE TABLE actyp (actyp_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), actyp_cd varchar(60), actyp_name varchar(500), actyp_desc varchar(4000));
CREATE TABLE addtyp (addtyp_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), addtyp_cd varchar(60), addtyp_name varchar(500), addtyp_desc varchar(4000));
CREATE TABLE amsub (amsub_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), amsub_cd varchar(60), amsub_name varchar(500), amsub_desc varchar(4000));
CREATE TABLE chr (chr_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), chr_cd varchar(60), chr_name varchar(500), chr_desc varchar(4000));
CREATE TABLE cntry (cntry_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), cntry_cd varchar(60), cntry_name varchar(500), cntry_desc varchar(4000));
CREATE TABLE concol (concol_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), concol_cd varchar(60), concol_name varchar(500), concol_desc varchar(4000));
CREATE TABLE contyp (contyp_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), contyp_cd varchar(60), contyp_name varchar(500), contyp_desc varchar(4000));
CREATE TABLE cplval (cplval_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), cplval_cd varchar(60), cplval_name varchar(500), cplval_desc varchar(4000));
CREATE TABLE dqltyp (dqltyp_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), dqltyp_cd varchar(60), dqltyp_name varchar(500), dqltyp_desc varchar(4000));
CREATE TABLE eatyp (eatyp_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), eatyp_cd varchar(60), eatyp_name varchar(500), eatyp_desc varchar(4000));
CREATE TABLE hcmth (hcmth_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), hcmth_cd varchar(60), hcmth_name varchar(500), hcmth_desc varchar(4000));
CREATE TABLE hrdat (hrdat_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), hrdat_cd varchar(60), hrdat_name varchar(500), hrdat_desc varchar(4000));
CREATE TABLE mltyp (mltyp_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), mltyp_cd varchar(60), mltyp_name varchar(500), mltyp_desc varchar(4000));
CREATE TABLE msunt (msunt_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), msunt_cd varchar(60), msunt_name varchar(500), msunt_desc varchar(4000));
CREATE TABLE phtyp (phtyp_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), phtyp_cd varchar(60), phtyp_name varchar(500), phtyp_desc varchar(4000));
CREATE TABLE rdcnd (rdcnd_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), rdcnd_cd varchar(60), rdcnd_name varchar(500), rdcnd_desc varchar(4000));
CREATE TABLE reldpth (reldpth_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), reldpth_cd varchar(60), reldpth_name varchar(500), reldpth_desc varchar(4000));
CREATE TABLE ressta (ressta_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), ressta_cd varchar(60), ressta_name varchar(500), ressta_desc varchar(4000));
CREATE TABLE rlcom (rlcom_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), rlcom_cd varchar(60), rlcom_name varchar(500), rlcom_desc varchar(4000));
CREATE TABLE rmqlf (rmqlf_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), rmqlf_cd varchar(60), rmqlf_name varchar(500), rmqlf_desc varchar(4000));
CREATE TABLE rsbas (rsbas_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), rsbas_cd varchar(60), rsbas_name varchar(500), rsbas_desc varchar(4000));
CREATE TABLE rtimb (rtimb_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), rtimb_cd varchar(60), rtimb_name varchar(500), rtimb_desc varchar(4000));
CREATE TABLE rtmpb (rtmpb_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), rtmpb_cd varchar(60), rtmpb_name varchar(500), rtmpb_desc varchar(4000));
CREATE TABLE rvtyp (rvtyp_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), rvtyp_cd varchar(60), rvtyp_name varchar(500), rvtyp_desc varchar(4000));
CREATE TABLE rwbas (rwbas_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), rwbas_cd varchar(60), rwbas_name varchar(500), rwbas_desc varchar(4000));
CREATE TABLE sceqp (sceqp_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), sceqp_cd varchar(60), sceqp_name varchar(500), sceqp_desc varchar(4000));
CREATE TABLE smfrc (smfrc_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), smfrc_cd varchar(60), smfrc_name varchar(500), smfrc_desc varchar(4000));
CREATE TABLE st (st_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), st_cd varchar(60), st_name varchar(500), st_desc varchar(4000));
CREATE TABLE stant (stant_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), stant_cd varchar(60), stant_name varchar(500), stant_desc varchar(4000));
CREATE TABLE tax (tax_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), tax_cd varchar(60), tax_name varchar(500), tax_desc varchar(4000));
CREATE TABLE thprsv (thprsv_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), thprsv_cd varchar(60), thprsv_name varchar(500), thprsv_desc varchar(4000));
CREATE TABLE tmzone (tmzone_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), tmzone_cd varchar(60), tmzone_name varchar(500), tmzone_desc varchar(4000));
CREATE TABLE trb (trb_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), trb_cd varchar(60), trb_name varchar(500), trb_desc varchar(4000));
CREATE TABLE vcmth (vcmth_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), vcmth_cd varchar(60), vcmth_name varchar(500), vcmth_desc varchar(4000));
CREATE TABLE vrdat (vrdat_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), vrdat_cd varchar(60), vrdat_name varchar(500), vrdat_desc varchar(4000));
-- A county is found by its FIPS code within a state.
CREATE TABLE cnty (cnty_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), st_uid numeric(12) NOT NULL REFERENCES st, cnty_fips_cd varchar(3) NOT NULL, cnty_name varchar(500));
-- An analytical method is found by its context (e.g. USEPA) and identifier.
CREATE TABLE anlmth (anlmth_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), amctx_cd varchar(30) NOT NULL, anlmth_id varchar(20) NOT NULL, anlmth_name varchar(120), anlmth_desc varchar(500), anlmth_qual_type varchar(25));
-- Users, by their NAAS identifier.
CREATE TABLE usr (usr_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'), usr_naas_id varchar(200) NOT NULL, usr_name varchar(500));

-- Transaction log (one row per submit, solicit or query) and its errors. Both are written by
-- transaction_log_pkg through an autonomous connection, so they outlive a rollback.
CREATE TABLE transaction_log (
	trlog_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	trlog_context varchar(1000),
	org_id varchar(35),
	trtyp_uid numeric(1),          -- Constant.TRTYP_*: 1 submit, 2 solicit, 3 query
	usr_naas_id varchar(200),
	cdx_transaction_id varchar(200),
	cdx_document_id varchar(200),
	trlog_comments varchar(4000),
	hdr_author varchar(500),
	hdr_comment varchar(4000),
	hdr_contact_info varchar(4000),
	hdr_creation_time timestamp,
	hdr_id varchar(200),
	hdr_operation varchar(30),
	hdr_organization varchar(500),
	hdr_schema_ref varchar(500),
	hdr_title varchar(500),
	trlog_start_time timestamp,
	trlog_end_time timestamp,
	trsta_uid numeric(1) NOT NULL DEFAULT 1, -- Constant.TRSTA_*: 1 pending, 2 completed, 3 failed
	trlog_audit_pending char(1),
	trlog_end_message varchar(4000)
);
CREATE TABLE trlog_error (
	trerr_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	trlog_uid numeric(12) NOT NULL REFERENCES transaction_log ON DELETE CASCADE,
	trerr_message varchar(4000),
	trerr_source varchar(1000),
	trerr_context varchar(4000),
	trerr_time timestamp NOT NULL DEFAULT localtimestamp
);
-- The transaction that each database session is working on (what an Oracle package variable
-- would hold); written autonomously, so a rollback keeps it.
CREATE TABLE trlog_session (
	pid integer PRIMARY KEY,
	trlog_uid numeric(12) NOT NULL
);

-- Organization and its addresses.
CREATE TABLE organization (
	org_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	org_id varchar(35) NOT NULL UNIQUE,
	org_name varchar(120),
	org_desc varchar(500),
	trb_uid numeric(12) REFERENCES trb,
	trlog_uid numeric(12),
	org_last_change timestamp
);
CREATE TABLE org_address (
	oadd_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	org_uid numeric(12) NOT NULL REFERENCES organization ON DELETE CASCADE,
	addtyp_uid numeric(12) REFERENCES addtyp,
	oadd_text varchar(50),
	oadd_supplemental_text varchar(50),
	oadd_locality_name varchar(30),
	st_uid numeric(12) REFERENCES st,
	oadd_postal_cd varchar(10),
	cntry_uid numeric(12) REFERENCES cntry,
	cnty_uid numeric(12) REFERENCES cnty
);
CREATE TABLE org_electronic_address (
	oeadd_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	org_uid numeric(12) NOT NULL REFERENCES organization ON DELETE CASCADE,
	eatyp_uid numeric(12) REFERENCES eatyp,
	oeadd_text varchar(120)
);
CREATE TABLE org_phone (
	ophone_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	org_uid numeric(12) NOT NULL REFERENCES organization ON DELETE CASCADE,
	phtyp_uid numeric(12) REFERENCES phtyp,
	ophone_num varchar(15),
	ophone_ext varchar(6)
);

CREATE TABLE project (
	proj_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	org_uid numeric(12) NOT NULL REFERENCES organization ON DELETE CASCADE,
	proj_id varchar(35) NOT NULL,
	proj_name varchar(120),
	proj_desc varchar(4000),
	trlog_uid numeric(12),
	proj_last_change timestamp,
	UNIQUE (org_uid, proj_id)
);

CREATE TABLE monitoring_location (
	mloc_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	org_uid numeric(12) NOT NULL REFERENCES organization ON DELETE CASCADE,
	mloc_id varchar(35) NOT NULL,
	mloc_name varchar(255),
	mltyp_uid numeric(12) REFERENCES mltyp,
	mloc_desc varchar(4000),
	mloc_huc_eight varchar(8),
	mloc_huc_twelve varchar(12),
	mloc_tribal_land_ind varchar(5),
	mloc_tribal_land_name varchar(200),
	mloc_latitude numeric(12,9),
	mloc_longitude numeric(12,9),
	mloc_source_map_scale numeric(12),
	hcmth_uid numeric(12) REFERENCES hcmth,
	hrdat_uid numeric(12) REFERENCES hrdat,
	mloc_vertical_measure varchar(12),
	msunt_uid_vertical numeric(12) REFERENCES msunt,
	vcmth_uid numeric(12) REFERENCES vcmth,
	vrdat_uid numeric(12) REFERENCES vrdat,
	cntry_uid numeric(12) REFERENCES cntry,
	st_uid numeric(12) REFERENCES st,
	cnty_uid numeric(12) REFERENCES cnty,
	trlog_uid numeric(12),
	mloc_last_change timestamp,
	UNIQUE (org_uid, mloc_id)
);
CREATE TABLE mloc_alternate_id (
	malt_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	mloc_uid numeric(12) NOT NULL REFERENCES monitoring_location ON DELETE CASCADE,
	malt_id varchar(35),
	malt_context varchar(120)
);

CREATE TABLE activity (
	act_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	org_uid numeric(12) NOT NULL REFERENCES organization ON DELETE CASCADE,
	mloc_uid numeric(12) REFERENCES monitoring_location,
	act_id varchar(35) NOT NULL,
	actyp_uid numeric(12) REFERENCES actyp,
	acmed_uid numeric(12) REFERENCES acmed,
	amsub_uid numeric(12) REFERENCES amsub,
	act_start_date date,
	act_start_time time,
	tmzone_uid_start numeric(12) REFERENCES tmzone,
	act_end_date date,
	act_end_time time,
	tmzone_uid_end numeric(12) REFERENCES tmzone,
	act_depth_height varchar(12),
	msunt_uid_depth_height numeric(12) REFERENCES msunt,
	act_depth_ref_point varchar(125),
	act_top_depth_height varchar(12),
	msunt_uid_top_depth_height numeric(12) REFERENCES msunt,
	act_bottom_depth_height varchar(12),
	msunt_uid_bottom_depth_height numeric(12) REFERENCES msunt,
	reldpth_uid numeric(12) REFERENCES reldpth,
	act_comment varchar(4000),
	act_latitude numeric(12,9),
	act_longitude numeric(12,9),
	act_source_map_scale numeric(12),
	hcmth_uid numeric(12) REFERENCES hcmth,
	hrdat_uid numeric(12) REFERENCES hrdat,
	act_sam_coll_meth_id varchar(20),
	act_sam_coll_meth_context varchar(120),
	act_sam_coll_meth_name varchar(120),
	act_sam_coll_meth_qual_type varchar(25),
	act_sam_coll_meth_desc varchar(4000),
	sceqp_uid numeric(12) REFERENCES sceqp,
	act_sam_coll_equip_comment varchar(4000),
	act_sam_prep_meth_id varchar(20),
	act_sam_prep_meth_context varchar(120),
	act_sam_prep_meth_name varchar(120),
	act_sam_prep_meth_qual_type varchar(25),
	act_sam_prep_meth_desc varchar(4000),
	contyp_uid numeric(12) REFERENCES contyp,
	concol_uid numeric(12) REFERENCES concol,
	act_sam_chemical_preservative varchar(250),
	thprsv_uid numeric(12) REFERENCES thprsv,
	act_sam_transport_storage_desc varchar(4000),
	tax_uid numeric(12) REFERENCES tax,
	stant_uid numeric(12) REFERENCES stant,
	trlog_uid numeric(12),
	act_last_change timestamp,
	UNIQUE (org_uid, act_id)
);
CREATE TABLE activity_project (
	act_uid numeric(12) NOT NULL REFERENCES activity ON DELETE CASCADE,
	proj_uid numeric(12) NOT NULL REFERENCES project ON DELETE CASCADE,
	PRIMARY KEY (act_uid, proj_uid)
);
CREATE TABLE activity_conducting_org (
	acorg_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	act_uid numeric(12) NOT NULL REFERENCES activity ON DELETE CASCADE,
	acorg_name varchar(120)
);

CREATE TABLE activity_group (
	actgrp_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	org_uid numeric(12) NOT NULL REFERENCES organization ON DELETE CASCADE,
	actgrp_id varchar(50) NOT NULL,
	actgrp_name varchar(120),
	actgrp_type_cd varchar(50),
	trlog_uid numeric(12),
	actgrp_last_change timestamp,
	UNIQUE (org_uid, actgrp_id)
);
CREATE TABLE activity_group_activity (
	actgrp_uid numeric(12) NOT NULL REFERENCES activity_group ON DELETE CASCADE,
	act_uid numeric(12) NOT NULL REFERENCES activity ON DELETE CASCADE,
	PRIMARY KEY (actgrp_uid, act_uid)
);

CREATE TABLE result (
	res_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	act_uid numeric(12) NOT NULL REFERENCES activity ON DELETE CASCADE,
	res_data_logger_line varchar(15),
	rdcnd_uid numeric(12) REFERENCES rdcnd,
	chr_uid numeric(12) REFERENCES chr,
	smfrc_uid numeric(12) REFERENCES smfrc,
	res_measure varchar(60),
	msunt_uid_measure numeric(12) REFERENCES msunt,
	rmqlf_uid numeric(12) REFERENCES rmqlf,
	ressta_uid numeric(12) REFERENCES ressta,
	rsbas_uid numeric(12) REFERENCES rsbas,
	rvtyp_uid numeric(12) REFERENCES rvtyp,
	rwbas_uid numeric(12) REFERENCES rwbas,
	rtimb_uid numeric(12) REFERENCES rtimb,
	rtmpb_uid numeric(12) REFERENCES rtmpb,
	res_particle_size_basis varchar(40),
	res_precision varchar(60),
	res_bias varchar(60),
	res_confidence_interval varchar(15),
	res_upper_confidence_limit varchar(60),
	res_lower_confidence_limit varchar(60),
	res_comment varchar(4000),
	res_depth_height varchar(12),
	msunt_uid_depth_height numeric(12) REFERENCES msunt,
	res_depth_altitude_ref_point varchar(125),
	anlmth_uid numeric(12) REFERENCES anlmth,
	res_lab_name varchar(60),
	res_analysis_start_date date,
	res_analysis_start_time time,
	tmzone_uid_analysis_start numeric(12) REFERENCES tmzone,
	res_analysis_end_date date,
	res_analysis_end_time time,
	tmzone_uid_analysis_end numeric(12) REFERENCES tmzone,
	rlcom_uid numeric(12) REFERENCES rlcom,
	trlog_uid numeric(12)
);
CREATE TABLE result_detect_quant_limit (
	rdqlmt_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	res_uid numeric(12) NOT NULL REFERENCES result ON DELETE CASCADE,
	dqltyp_uid numeric(12) REFERENCES dqltyp,
	rdqlmt_measure varchar(12),
	msunt_uid numeric(12) REFERENCES msunt
);
CREATE TABLE result_lab_sample_prep (
	rlsprp_uid numeric(12) PRIMARY KEY DEFAULT nextval('wqx_seq'),
	res_uid numeric(12) NOT NULL REFERENCES result ON DELETE CASCADE,
	rlsprp_method_id varchar(20),
	rlsprp_method_context varchar(120),
	rlsprp_method_name varchar(120),
	rlsprp_method_qual_type varchar(25),
	rlsprp_method_desc varchar(4000),
	rlsprp_start_date date,
	rlsprp_start_time time,
	tmzone_uid_start numeric(12) REFERENCES tmzone,
	rlsprp_end_date date,
	rlsprp_end_time time,
	tmzone_uid_end numeric(12) REFERENCES tmzone
);

-- A file attached to a project, monitoring location, activity or result: ref_uid is the uid of
-- that row and tbl_uid says which table holds it (Constant.TBL_*). The content is a large object,
-- created empty with the row and unlinked with it. The uid is text because AttachedObject binds it
-- as a string when it selects the content (Oracle would convert; PostgreSQL compares no numeric
-- with text).
CREATE TABLE attached_object (
	atobj_uid varchar(12) PRIMARY KEY DEFAULT nextval('wqx_seq')::text,
	org_uid numeric(12) REFERENCES organization ON DELETE CASCADE,
	tbl_uid numeric(2) NOT NULL,
	ref_uid numeric(12) NOT NULL,
	atobj_file_name varchar(255),
	atobj_type varchar(6),
	atobj_content oid,
	trlog_uid numeric(12)
);
CREATE INDEX attached_object_ref ON attached_object (tbl_uid, ref_uid);

CREATE FUNCTION attached_object_unlink() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
	IF OLD.atobj_content IS NOT NULL THEN
		PERFORM lo_unlink(OLD.atobj_content);
	END IF;
	RETURN OLD;
END $$;
CREATE TRIGGER attached_object_unlink AFTER DELETE ON attached_object
	FOR EACH ROW EXECUTE FUNCTION attached_object_unlink();

-- Domain values.
INSERT INTO actyp (actyp_cd, actyp_name) VALUES ('Sample-Routine', 'Sample-Routine'), ('Field Msr/Obs', 'Field Msr/Obs'), ('Quality Control Sample-Field Blank', 'Quality Control Sample-Field Blank');
INSERT INTO acmed (acmed_name) VALUES ('Water'), ('Sediment'), ('Biological'), ('Air');
INSERT INTO amsub (amsub_name) VALUES ('Surface Water'), ('Groundwater'), ('Bulk deposition');
INSERT INTO addtyp (addtyp_name) VALUES ('Mailing'), ('Location'), ('Shipping');
INSERT INTO eatyp (eatyp_name) VALUES ('Email'), ('Internet'), ('FTP');
INSERT INTO phtyp (phtyp_name) VALUES ('Office'), ('Cell'), ('Fax');
INSERT INTO cntry (cntry_cd, cntry_name) VALUES ('US', 'United States'), ('CA', 'Canada'), ('MX', 'Mexico');
INSERT INTO st (st_cd, st_name) VALUES ('NY', 'New York'), ('NC', 'North Carolina'), ('VA', 'Virginia');
INSERT INTO cnty (st_uid, cnty_fips_cd, cnty_name) SELECT st_uid, '001', 'County 001 of ' || st_name FROM st;
INSERT INTO cnty (st_uid, cnty_fips_cd, cnty_name) SELECT st_uid, '003', 'County 003 of ' || st_name FROM st;
INSERT INTO mltyp (mltyp_name) VALUES ('River/Stream'), ('Lake'), ('Well'), ('Estuary');
INSERT INTO hcmth (hcmth_name) VALUES ('GPS-Unspecified'), ('Interpolation-Map'), ('Unknown');
INSERT INTO hrdat (hrdat_name) VALUES ('NAD83'), ('NAD27'), ('WGS84');
INSERT INTO vcmth (vcmth_name) VALUES ('GPS-Unspecified'), ('Interpolation-Map'), ('Unknown');
INSERT INTO vrdat (vrdat_name) VALUES ('NAVD88'), ('NGVD29'), ('MSL');
INSERT INTO msunt (msunt_cd, msunt_name) VALUES ('m', 'meters'), ('ft', 'feet'), ('mg/l', 'milligrams per liter'), ('ug/l', 'micrograms per liter'), ('deg C', 'degrees Celsius'), ('None', 'no unit');
INSERT INTO reldpth (reldpth_name) VALUES ('Surface'), ('Midwater'), ('Bottom');
INSERT INTO sceqp (sceqp_name) VALUES ('Water Bottle'), ('Bucket'), ('Kemmerer Bottle');
INSERT INTO contyp (contyp_name) VALUES ('Plastic Bottle'), ('Glass Bottle');
INSERT INTO concol (concol_name) VALUES ('Clear'), ('Amber');
INSERT INTO thprsv (thprsv_name) VALUES ('Wet Ice'), ('Dry Ice'), ('None');
INSERT INTO tmzone (tmzone_cd, tmzone_name) VALUES ('EST', 'Eastern Standard Time'), ('EDT', 'Eastern Daylight Time'), ('CST', 'Central Standard Time'), ('UTC', 'Coordinated Universal Time');
INSERT INTO chr (chr_name) VALUES ('Temperature, water'), ('pH'), ('Phosphorus'), ('Dissolved oxygen (DO)');
INSERT INTO smfrc (smfrc_name) VALUES ('Total'), ('Dissolved'), ('Suspended');
INSERT INTO rdcnd (rdcnd_name) VALUES ('Not Detected'), ('Present Below Quantification Limit'), ('Detected Not Quantified');
INSERT INTO ressta (ressta_name) VALUES ('Final'), ('Preliminary'), ('Accepted'), ('Rejected');
INSERT INTO rsbas (rsbas_cd, rsbas_name) VALUES ('Mean', 'Mean'), ('Maximum', 'Maximum'), ('Minimum', 'Minimum');
INSERT INTO rvtyp (rvtyp_name) VALUES ('Actual'), ('Estimated'), ('Calculated');
INSERT INTO rwbas (rwbas_name) VALUES ('Wet'), ('Dry');
INSERT INTO rtimb (rtimb_name) VALUES ('1 Day'), ('24 Hour'), ('7 Day');
INSERT INTO rtmpb (rtmpb_name) VALUES ('20 deg C'), ('25 deg C');
INSERT INTO rmqlf (rmqlf_cd, rmqlf_name) VALUES ('J', 'Estimated value'), ('U', 'Not detected');
INSERT INTO rlcom (rlcom_cd, rlcom_name) VALUES ('HLD', 'Holding time exceeded'), ('SUS', 'Suspect value');
INSERT INTO dqltyp (dqltyp_name) VALUES ('Method Detection Level'), ('Practical Quantitation Limit'), ('Lower Reporting Limit');
INSERT INTO stant (stant_name) VALUES ('Liver'), ('Muscle'), ('Whole Body');
INSERT INTO tax (tax_name) VALUES ('Micropterus salmoides'), ('Salmo trutta');
INSERT INTO trb (trb_cd, trb_name) VALUES ('100', 'Tribal land 100'), ('200', 'Tribal land 200');
INSERT INTO anlmth (amctx_cd, anlmth_id, anlmth_name, anlmth_qual_type) VALUES
	('USEPA', '150.1', 'pH, electrometric', 'Accepted'),
	('USEPA', '365.1', 'Phosphorus, colorimetric', 'Accepted'),
	('APHA', '2550', 'Temperature, laboratory and field', 'Accepted');
