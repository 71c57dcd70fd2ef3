-- WQX database: the packages that save the groups of a submission, one schema per package, each
-- called by the Java class of the same name (OrganizationPkg, ProjectPkg ...). Uids come in as
-- text and go out as numbers; a record that a name points at but that cannot be found is recorded
-- as an error of the transaction and raised as ORA-20001 (transaction_log_pkg.raise_error).
-- Re-runnable on its own.

SET client_min_messages = warning;

DROP SCHEMA IF EXISTS organization_pkg CASCADE;
DROP SCHEMA IF EXISTS org_address_pkg CASCADE;
DROP SCHEMA IF EXISTS org_electronic_address_pkg CASCADE;
DROP SCHEMA IF EXISTS org_phone_pkg CASCADE;
DROP SCHEMA IF EXISTS project_pkg CASCADE;
DROP SCHEMA IF EXISTS monitoring_location_pkg CASCADE;
DROP SCHEMA IF EXISTS activity_pkg CASCADE;
DROP SCHEMA IF EXISTS activity_group_pkg CASCADE;
DROP SCHEMA IF EXISTS result_pkg CASCADE;
DROP SCHEMA IF EXISTS result_detect_quant_limit_pkg CASCADE;
DROP SCHEMA IF EXISTS result_lab_sample_prep_pkg CASCADE;
DROP SCHEMA IF EXISTS attached_object_pkg CASCADE;
CREATE SCHEMA organization_pkg;
CREATE SCHEMA org_address_pkg;
CREATE SCHEMA org_electronic_address_pkg;
CREATE SCHEMA org_phone_pkg;
CREATE SCHEMA project_pkg;
CREATE SCHEMA monitoring_location_pkg;
CREATE SCHEMA activity_pkg;
CREATE SCHEMA activity_group_pkg;
CREATE SCHEMA result_pkg;
CREATE SCHEMA result_detect_quant_limit_pkg;
CREATE SCHEMA result_lab_sample_prep_pkg;
CREATE SCHEMA attached_object_pkg;

-- organization_pkg

-- Inserts or updates the organization; its addresses and phones are replaced by the document's.
CREATE FUNCTION organization_pkg.save_row(p_context varchar, p_org_id varchar, p_name varchar, p_desc varchar,
	p_trb_uid varchar) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	INSERT INTO public.organization (org_id, org_name, org_desc, trb_uid, trlog_uid, org_last_change)
	VALUES (p_org_id, p_name, p_desc, p_trb_uid::numeric, transaction_log_pkg.current_uid(), localtimestamp)
	ON CONFLICT (org_id) DO UPDATE SET org_name = EXCLUDED.org_name, org_desc = EXCLUDED.org_desc,
		trb_uid = EXCLUDED.trb_uid, trlog_uid = EXCLUDED.trlog_uid, org_last_change = EXCLUDED.org_last_change
	RETURNING org_uid INTO v_uid;
	DELETE FROM public.org_address WHERE org_uid = v_uid;
	DELETE FROM public.org_electronic_address WHERE org_uid = v_uid;
	DELETE FROM public.org_phone WHERE org_uid = v_uid;
	RETURN v_uid;
END $$;

CREATE FUNCTION organization_pkg.get_org_uid(p_context varchar, p_org_id varchar) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	SELECT org_uid INTO v_uid FROM public.organization WHERE org_id = p_org_id;
	IF v_uid IS NULL THEN
		PERFORM transaction_log_pkg.raise_error(p_context, 'Organization "' || coalesce(p_org_id, '') || '" does not exist',
			'organization_pkg.get_org_uid');
	END IF;
	RETURN v_uid;
END $$;

-- Deletes the attached objects of the rows whose uids are given, of one table (Constant.TBL_*).
CREATE FUNCTION organization_pkg.delete_attached(p_tbl_uid integer, p_ref_uids numeric[]) RETURNS void LANGUAGE sql AS $$
	DELETE FROM public.attached_object WHERE tbl_uid = p_tbl_uid AND ref_uid = ANY (p_ref_uids)
$$;

-- Deletes an activity with its results and their attached objects.
CREATE FUNCTION organization_pkg.delete_activity(p_context varchar, p_org_uid varchar, p_act_id varchar) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	SELECT act_uid INTO v_uid FROM public.activity WHERE org_uid = p_org_uid::numeric AND act_id = p_act_id;
	IF v_uid IS NULL THEN
		PERFORM transaction_log_pkg.raise_error(p_context, 'Activity "' || coalesce(p_act_id, '') || '" does not exist and cannot be deleted',
			'organization_pkg.delete_activity');
	END IF;
	PERFORM organization_pkg.delete_attached(5, ARRAY(SELECT res_uid FROM public.result WHERE act_uid = v_uid));
	PERFORM organization_pkg.delete_attached(3, ARRAY[v_uid]);
	DELETE FROM public.activity WHERE act_uid = v_uid;
	RETURN v_uid;
END $$;

CREATE FUNCTION organization_pkg.delete_activity_group(p_context varchar, p_org_uid varchar, p_actgrp_id varchar) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	DELETE FROM public.activity_group WHERE org_uid = p_org_uid::numeric AND actgrp_id = p_actgrp_id RETURNING actgrp_uid INTO v_uid;
	IF v_uid IS NULL THEN
		PERFORM transaction_log_pkg.raise_error(p_context, 'Activity Group "' || coalesce(p_actgrp_id, '') || '" does not exist and cannot be deleted',
			'organization_pkg.delete_activity_group');
	END IF;
	RETURN v_uid;
END $$;

-- A monitoring location that activities still name cannot be deleted (its foreign key says so).
CREATE FUNCTION organization_pkg.delete_monitoring_location(p_context varchar, p_org_uid varchar, p_mloc_id varchar) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	SELECT mloc_uid INTO v_uid FROM public.monitoring_location WHERE org_uid = p_org_uid::numeric AND mloc_id = p_mloc_id;
	IF v_uid IS NULL THEN
		PERFORM transaction_log_pkg.raise_error(p_context, 'Monitoring Location "' || coalesce(p_mloc_id, '') || '" does not exist and cannot be deleted',
			'organization_pkg.delete_monitoring_location');
	END IF;
	DELETE FROM public.monitoring_location WHERE mloc_uid = v_uid;
	PERFORM organization_pkg.delete_attached(2, ARRAY[v_uid]);
	RETURN v_uid;
END $$;

CREATE FUNCTION organization_pkg.delete_project(p_context varchar, p_org_uid varchar, p_proj_id varchar) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	DELETE FROM public.project WHERE org_uid = p_org_uid::numeric AND proj_id = p_proj_id RETURNING proj_uid INTO v_uid;
	IF v_uid IS NULL THEN
		PERFORM transaction_log_pkg.raise_error(p_context, 'Project "' || coalesce(p_proj_id, '') || '" does not exist and cannot be deleted',
			'organization_pkg.delete_project');
	END IF;
	PERFORM organization_pkg.delete_attached(1, ARRAY[v_uid]);
	RETURN v_uid;
END $$;

-- The organization's addresses and phones.
CREATE FUNCTION org_address_pkg.insert_row(p_context varchar, p_org_uid varchar, p_addtyp_uid varchar, p_text varchar,
	p_supplemental_text varchar, p_locality_name varchar, p_st_uid varchar, p_postal_cd varchar, p_cntry_uid varchar,
	p_cnty_uid varchar) RETURNS numeric LANGUAGE sql AS $$
	INSERT INTO public.org_address (org_uid, addtyp_uid, oadd_text, oadd_supplemental_text, oadd_locality_name, st_uid,
		oadd_postal_cd, cntry_uid, cnty_uid)
	VALUES (p_org_uid::numeric, p_addtyp_uid::numeric, p_text, p_supplemental_text, p_locality_name, p_st_uid::numeric,
		p_postal_cd, p_cntry_uid::numeric, p_cnty_uid::numeric)
	RETURNING oadd_uid
$$;

CREATE FUNCTION org_electronic_address_pkg.insert_row(p_context varchar, p_org_uid varchar, p_eatyp_uid varchar, p_text varchar)
	RETURNS numeric LANGUAGE sql AS $$
	INSERT INTO public.org_electronic_address (org_uid, eatyp_uid, oeadd_text)
	VALUES (p_org_uid::numeric, p_eatyp_uid::numeric, p_text)
	RETURNING oeadd_uid
$$;

CREATE FUNCTION org_phone_pkg.insert_row(p_context varchar, p_org_uid varchar, p_phtyp_uid varchar, p_number varchar,
	p_extension varchar) RETURNS numeric LANGUAGE sql AS $$
	INSERT INTO public.org_phone (org_uid, phtyp_uid, ophone_num, ophone_ext)
	VALUES (p_org_uid::numeric, p_phtyp_uid::numeric, p_number, p_extension)
	RETURNING ophone_uid
$$;

-- project_pkg: inserts or updates a project of the organization.
CREATE FUNCTION project_pkg.save_row(p_context varchar, p_org_uid varchar, p_proj_id varchar, p_name varchar, p_desc varchar)
	RETURNS numeric LANGUAGE sql AS $$
	INSERT INTO public.project (org_uid, proj_id, proj_name, proj_desc, trlog_uid, proj_last_change)
	VALUES (p_org_uid::numeric, p_proj_id, p_name, p_desc, transaction_log_pkg.current_uid(), localtimestamp)
	ON CONFLICT (org_uid, proj_id) DO UPDATE SET proj_name = EXCLUDED.proj_name, proj_desc = EXCLUDED.proj_desc,
		trlog_uid = EXCLUDED.trlog_uid, proj_last_change = EXCLUDED.proj_last_change
	RETURNING proj_uid
$$;

-- monitoring_location_pkg: inserts or updates a monitoring location; its alternate identifiers are
-- replaced by the document's (add_alternate_id).
CREATE FUNCTION monitoring_location_pkg.save_row(p_context varchar, p_org_uid varchar, p_mloc_id varchar, p_name varchar,
	p_mltyp_uid varchar, p_desc varchar, p_huc_eight varchar, p_huc_twelve varchar, p_tribal_land_ind varchar,
	p_tribal_land_name varchar, p_latitude varchar, p_longitude varchar, p_source_map_scale varchar, p_hcmth_uid varchar,
	p_hrdat_uid varchar, p_vertical_measure varchar, p_vertical_msunt_uid varchar, p_vcmth_uid varchar, p_vrdat_uid varchar,
	p_cntry_uid varchar, p_st_uid varchar, p_cnty_uid varchar) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	INSERT INTO public.monitoring_location (org_uid, mloc_id, mloc_name, mltyp_uid, mloc_desc, mloc_huc_eight, mloc_huc_twelve,
		mloc_tribal_land_ind, mloc_tribal_land_name, mloc_latitude, mloc_longitude, mloc_source_map_scale, hcmth_uid, hrdat_uid,
		mloc_vertical_measure, msunt_uid_vertical, vcmth_uid, vrdat_uid, cntry_uid, st_uid, cnty_uid, trlog_uid, mloc_last_change)
	VALUES (p_org_uid::numeric, p_mloc_id, p_name, p_mltyp_uid::numeric, p_desc, p_huc_eight, p_huc_twelve, p_tribal_land_ind,
		p_tribal_land_name, p_latitude::numeric, p_longitude::numeric, p_source_map_scale::numeric, p_hcmth_uid::numeric,
		p_hrdat_uid::numeric, p_vertical_measure, p_vertical_msunt_uid::numeric, p_vcmth_uid::numeric, p_vrdat_uid::numeric,
		p_cntry_uid::numeric, p_st_uid::numeric, p_cnty_uid::numeric, transaction_log_pkg.current_uid(), localtimestamp)
	ON CONFLICT (org_uid, mloc_id) DO UPDATE SET mloc_name = EXCLUDED.mloc_name, mltyp_uid = EXCLUDED.mltyp_uid,
		mloc_desc = EXCLUDED.mloc_desc, mloc_huc_eight = EXCLUDED.mloc_huc_eight, mloc_huc_twelve = EXCLUDED.mloc_huc_twelve,
		mloc_tribal_land_ind = EXCLUDED.mloc_tribal_land_ind, mloc_tribal_land_name = EXCLUDED.mloc_tribal_land_name,
		mloc_latitude = EXCLUDED.mloc_latitude, mloc_longitude = EXCLUDED.mloc_longitude,
		mloc_source_map_scale = EXCLUDED.mloc_source_map_scale, hcmth_uid = EXCLUDED.hcmth_uid, hrdat_uid = EXCLUDED.hrdat_uid,
		mloc_vertical_measure = EXCLUDED.mloc_vertical_measure, msunt_uid_vertical = EXCLUDED.msunt_uid_vertical,
		vcmth_uid = EXCLUDED.vcmth_uid, vrdat_uid = EXCLUDED.vrdat_uid, cntry_uid = EXCLUDED.cntry_uid,
		st_uid = EXCLUDED.st_uid, cnty_uid = EXCLUDED.cnty_uid, trlog_uid = EXCLUDED.trlog_uid,
		mloc_last_change = EXCLUDED.mloc_last_change
	RETURNING mloc_uid INTO v_uid;
	DELETE FROM public.mloc_alternate_id WHERE mloc_uid = v_uid;
	RETURN v_uid;
END $$;

CREATE FUNCTION monitoring_location_pkg.add_alternate_id(p_context varchar, p_mloc_uid varchar, p_id varchar, p_id_context varchar)
	RETURNS numeric LANGUAGE sql AS $$
	INSERT INTO public.mloc_alternate_id (mloc_uid, malt_id, malt_context) VALUES (p_mloc_uid::numeric, p_id, p_id_context)
	RETURNING malt_uid
$$;

-- activity_pkg: inserts or updates an activity of a monitoring location of the organization. Its
-- results (with their attached objects), projects and conducting organizations are replaced by
-- the document's.
CREATE FUNCTION activity_pkg.save_row(p_context varchar, p_org_uid varchar, p_mloc_id varchar, p_act_id varchar,
	p_actyp_uid varchar, p_acmed_uid varchar, p_amsub_uid varchar, p_start_date date, p_start_time time,
	p_start_tmzone_uid varchar, p_end_date date, p_end_time time, p_end_tmzone_uid varchar, p_depth_height varchar,
	p_depth_height_msunt_uid varchar, p_depth_ref_point varchar, p_top_depth_height varchar, p_top_depth_height_msunt_uid varchar,
	p_bottom_depth_height varchar, p_bottom_depth_height_msunt_uid varchar, p_reldpth_uid varchar, p_comment varchar,
	p_latitude varchar, p_longitude varchar, p_source_map_scale varchar, p_hcmth_uid varchar, p_hrdat_uid varchar,
	p_coll_meth_id varchar, p_coll_meth_context varchar, p_coll_meth_name varchar, p_coll_meth_qual_type varchar,
	p_coll_meth_desc varchar, p_sceqp_uid varchar, p_coll_equip_comment varchar, p_prep_meth_id varchar,
	p_prep_meth_context varchar, p_prep_meth_name varchar, p_prep_meth_qual_type varchar, p_prep_meth_desc varchar,
	p_contyp_uid varchar, p_concol_uid varchar, p_chemical_preservative varchar, p_thprsv_uid varchar,
	p_transport_storage_desc varchar, p_tax_uid varchar, p_stant_uid varchar) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_mloc_uid numeric;
	v_uid numeric;
BEGIN
	IF p_mloc_id IS NOT NULL THEN
		SELECT mloc_uid INTO v_mloc_uid FROM public.monitoring_location WHERE org_uid = p_org_uid::numeric AND mloc_id = p_mloc_id;
		IF v_mloc_uid IS NULL THEN
			PERFORM transaction_log_pkg.raise_error(p_context, 'Monitoring Location "' || p_mloc_id || '" does not exist',
				'activity_pkg.save_row');
		END IF;
	END IF;
	INSERT INTO public.activity AS a (org_uid, mloc_uid, act_id, actyp_uid, acmed_uid, amsub_uid, act_start_date, act_start_time,
		tmzone_uid_start, act_end_date, act_end_time, tmzone_uid_end, act_depth_height, msunt_uid_depth_height,
		act_depth_ref_point, act_top_depth_height, msunt_uid_top_depth_height, act_bottom_depth_height,
		msunt_uid_bottom_depth_height, reldpth_uid, act_comment, act_latitude, act_longitude, act_source_map_scale, hcmth_uid,
		hrdat_uid, act_sam_coll_meth_id, act_sam_coll_meth_context, act_sam_coll_meth_name, act_sam_coll_meth_qual_type,
		act_sam_coll_meth_desc, sceqp_uid, act_sam_coll_equip_comment, act_sam_prep_meth_id, act_sam_prep_meth_context,
		act_sam_prep_meth_name, act_sam_prep_meth_qual_type, act_sam_prep_meth_desc, contyp_uid, concol_uid,
		act_sam_chemical_preservative, thprsv_uid, act_sam_transport_storage_desc, tax_uid, stant_uid, trlog_uid, act_last_change)
	VALUES (p_org_uid::numeric, v_mloc_uid, p_act_id, p_actyp_uid::numeric, p_acmed_uid::numeric, p_amsub_uid::numeric,
		p_start_date, p_start_time, p_start_tmzone_uid::numeric, p_end_date, p_end_time, p_end_tmzone_uid::numeric,
		p_depth_height, p_depth_height_msunt_uid::numeric, p_depth_ref_point, p_top_depth_height,
		p_top_depth_height_msunt_uid::numeric, p_bottom_depth_height, p_bottom_depth_height_msunt_uid::numeric,
		p_reldpth_uid::numeric, p_comment, p_latitude::numeric, p_longitude::numeric, p_source_map_scale::numeric,
		p_hcmth_uid::numeric, p_hrdat_uid::numeric, p_coll_meth_id, p_coll_meth_context, p_coll_meth_name,
		p_coll_meth_qual_type, p_coll_meth_desc, p_sceqp_uid::numeric, p_coll_equip_comment, p_prep_meth_id,
		p_prep_meth_context, p_prep_meth_name, p_prep_meth_qual_type, p_prep_meth_desc, p_contyp_uid::numeric,
		p_concol_uid::numeric, p_chemical_preservative, p_thprsv_uid::numeric, p_transport_storage_desc, p_tax_uid::numeric,
		p_stant_uid::numeric, transaction_log_pkg.current_uid(), localtimestamp)
	ON CONFLICT (org_uid, act_id) DO UPDATE SET (mloc_uid, actyp_uid, acmed_uid, amsub_uid, act_start_date, act_start_time,
		tmzone_uid_start, act_end_date, act_end_time, tmzone_uid_end, act_depth_height, msunt_uid_depth_height,
		act_depth_ref_point, act_top_depth_height, msunt_uid_top_depth_height, act_bottom_depth_height,
		msunt_uid_bottom_depth_height, reldpth_uid, act_comment, act_latitude, act_longitude, act_source_map_scale, hcmth_uid,
		hrdat_uid, act_sam_coll_meth_id, act_sam_coll_meth_context, act_sam_coll_meth_name, act_sam_coll_meth_qual_type,
		act_sam_coll_meth_desc, sceqp_uid, act_sam_coll_equip_comment, act_sam_prep_meth_id, act_sam_prep_meth_context,
		act_sam_prep_meth_name, act_sam_prep_meth_qual_type, act_sam_prep_meth_desc, contyp_uid, concol_uid,
		act_sam_chemical_preservative, thprsv_uid, act_sam_transport_storage_desc, tax_uid, stant_uid, trlog_uid,
		act_last_change) = (EXCLUDED.mloc_uid, EXCLUDED.actyp_uid, EXCLUDED.acmed_uid, EXCLUDED.amsub_uid,
		EXCLUDED.act_start_date, EXCLUDED.act_start_time, EXCLUDED.tmzone_uid_start, EXCLUDED.act_end_date,
		EXCLUDED.act_end_time, EXCLUDED.tmzone_uid_end, EXCLUDED.act_depth_height, EXCLUDED.msunt_uid_depth_height,
		EXCLUDED.act_depth_ref_point, EXCLUDED.act_top_depth_height, EXCLUDED.msunt_uid_top_depth_height,
		EXCLUDED.act_bottom_depth_height, EXCLUDED.msunt_uid_bottom_depth_height, EXCLUDED.reldpth_uid, EXCLUDED.act_comment,
		EXCLUDED.act_latitude, EXCLUDED.act_longitude, EXCLUDED.act_source_map_scale, EXCLUDED.hcmth_uid, EXCLUDED.hrdat_uid,
		EXCLUDED.act_sam_coll_meth_id, EXCLUDED.act_sam_coll_meth_context, EXCLUDED.act_sam_coll_meth_name,
		EXCLUDED.act_sam_coll_meth_qual_type, EXCLUDED.act_sam_coll_meth_desc, EXCLUDED.sceqp_uid,
		EXCLUDED.act_sam_coll_equip_comment, EXCLUDED.act_sam_prep_meth_id, EXCLUDED.act_sam_prep_meth_context,
		EXCLUDED.act_sam_prep_meth_name, EXCLUDED.act_sam_prep_meth_qual_type, EXCLUDED.act_sam_prep_meth_desc,
		EXCLUDED.contyp_uid, EXCLUDED.concol_uid, EXCLUDED.act_sam_chemical_preservative, EXCLUDED.thprsv_uid,
		EXCLUDED.act_sam_transport_storage_desc, EXCLUDED.tax_uid, EXCLUDED.stant_uid, EXCLUDED.trlog_uid,
		EXCLUDED.act_last_change)
	RETURNING act_uid INTO v_uid;
	PERFORM organization_pkg.delete_attached(5, ARRAY(SELECT res_uid FROM public.result WHERE act_uid = v_uid));
	DELETE FROM public.result WHERE act_uid = v_uid;
	DELETE FROM public.activity_project WHERE act_uid = v_uid;
	DELETE FROM public.activity_conducting_org WHERE act_uid = v_uid;
	RETURN v_uid;
END $$;

CREATE FUNCTION activity_pkg.add_project(p_context varchar, p_act_uid varchar, p_org_uid varchar, p_proj_id varchar)
	RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	SELECT proj_uid INTO v_uid FROM public.project WHERE org_uid = p_org_uid::numeric AND proj_id = p_proj_id;
	IF v_uid IS NULL THEN
		PERFORM transaction_log_pkg.raise_error(p_context, 'Project "' || coalesce(p_proj_id, '') || '" does not exist',
			'activity_pkg.add_project');
	END IF;
	INSERT INTO public.activity_project (act_uid, proj_uid) VALUES (p_act_uid::numeric, v_uid) ON CONFLICT DO NOTHING;
	RETURN v_uid;
END $$;

CREATE FUNCTION activity_pkg.add_conducting_org(p_context varchar, p_act_uid varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$
	INSERT INTO public.activity_conducting_org (act_uid, acorg_name) VALUES (p_act_uid::numeric, p_name) RETURNING acorg_uid
$$;

-- activity_group_pkg: inserts or updates an activity group; its activities are replaced by the
-- document's (add_activity).
CREATE FUNCTION activity_group_pkg.save_row(p_context varchar, p_org_uid varchar, p_actgrp_id varchar, p_name varchar,
	p_type_cd varchar) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	INSERT INTO public.activity_group (org_uid, actgrp_id, actgrp_name, actgrp_type_cd, trlog_uid, actgrp_last_change)
	VALUES (p_org_uid::numeric, p_actgrp_id, p_name, p_type_cd, transaction_log_pkg.current_uid(), localtimestamp)
	ON CONFLICT (org_uid, actgrp_id) DO UPDATE SET actgrp_name = EXCLUDED.actgrp_name, actgrp_type_cd = EXCLUDED.actgrp_type_cd,
		trlog_uid = EXCLUDED.trlog_uid, actgrp_last_change = EXCLUDED.actgrp_last_change
	RETURNING actgrp_uid INTO v_uid;
	DELETE FROM public.activity_group_activity WHERE actgrp_uid = v_uid;
	RETURN v_uid;
END $$;

CREATE FUNCTION activity_group_pkg.add_activity(p_context varchar, p_actgrp_uid varchar, p_org_uid varchar, p_act_id varchar)
	RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	SELECT act_uid INTO v_uid FROM public.activity WHERE org_uid = p_org_uid::numeric AND act_id = p_act_id;
	IF v_uid IS NULL THEN
		PERFORM transaction_log_pkg.raise_error(p_context, 'Activity "' || coalesce(p_act_id, '') || '" does not exist',
			'activity_group_pkg.add_activity');
	END IF;
	INSERT INTO public.activity_group_activity (actgrp_uid, act_uid) VALUES (p_actgrp_uid::numeric, v_uid) ON CONFLICT DO NOTHING;
	RETURN v_uid;
END $$;

-- result_pkg: a result of an activity (the activity's save removed the earlier ones).
CREATE FUNCTION result_pkg.insert_row(p_context varchar, p_act_uid varchar, p_data_logger_line varchar, p_rdcnd_uid varchar,
	p_chr_uid varchar, p_smfrc_uid varchar, p_measure varchar, p_measure_msunt_uid varchar, p_rmqlf_uid varchar,
	p_ressta_uid varchar, p_rsbas_uid varchar, p_rvtyp_uid varchar, p_rwbas_uid varchar, p_rtimb_uid varchar,
	p_rtmpb_uid varchar, p_particle_size_basis varchar, p_precision varchar, p_bias varchar, p_confidence_interval varchar,
	p_upper_confidence_limit varchar, p_lower_confidence_limit varchar, p_comment varchar, p_depth_height varchar,
	p_depth_height_msunt_uid varchar, p_depth_altitude_ref_point varchar, p_anlmth_uid varchar, p_lab_name varchar,
	p_analysis_start_date date, p_analysis_start_time time, p_analysis_start_tmzone_uid varchar, p_analysis_end_date date,
	p_analysis_end_time time, p_analysis_end_tmzone_uid varchar, p_rlcom_uid varchar) RETURNS numeric LANGUAGE sql AS $$
	INSERT INTO public.result (act_uid, res_data_logger_line, rdcnd_uid, chr_uid, smfrc_uid, res_measure, msunt_uid_measure,
		rmqlf_uid, ressta_uid, rsbas_uid, rvtyp_uid, rwbas_uid, rtimb_uid, rtmpb_uid, res_particle_size_basis, res_precision,
		res_bias, res_confidence_interval, res_upper_confidence_limit, res_lower_confidence_limit, res_comment,
		res_depth_height, msunt_uid_depth_height, res_depth_altitude_ref_point, anlmth_uid, res_lab_name,
		res_analysis_start_date, res_analysis_start_time, tmzone_uid_analysis_start, res_analysis_end_date,
		res_analysis_end_time, tmzone_uid_analysis_end, rlcom_uid, trlog_uid)
	VALUES (p_act_uid::numeric, p_data_logger_line, p_rdcnd_uid::numeric, p_chr_uid::numeric, p_smfrc_uid::numeric, p_measure,
		p_measure_msunt_uid::numeric, p_rmqlf_uid::numeric, p_ressta_uid::numeric, p_rsbas_uid::numeric, p_rvtyp_uid::numeric,
		p_rwbas_uid::numeric, p_rtimb_uid::numeric, p_rtmpb_uid::numeric, p_particle_size_basis, p_precision, p_bias,
		p_confidence_interval, p_upper_confidence_limit, p_lower_confidence_limit, p_comment, p_depth_height,
		p_depth_height_msunt_uid::numeric, p_depth_altitude_ref_point, p_anlmth_uid::numeric, p_lab_name,
		p_analysis_start_date, p_analysis_start_time, p_analysis_start_tmzone_uid::numeric, p_analysis_end_date,
		p_analysis_end_time, p_analysis_end_tmzone_uid::numeric, p_rlcom_uid::numeric, transaction_log_pkg.current_uid())
	RETURNING res_uid
$$;

CREATE FUNCTION result_detect_quant_limit_pkg.insert_row(p_context varchar, p_res_uid varchar, p_dqltyp_uid varchar,
	p_measure varchar, p_msunt_uid varchar) RETURNS numeric LANGUAGE sql AS $$
	INSERT INTO public.result_detect_quant_limit (res_uid, dqltyp_uid, rdqlmt_measure, msunt_uid)
	VALUES (p_res_uid::numeric, p_dqltyp_uid::numeric, p_measure, p_msunt_uid::numeric)
	RETURNING rdqlmt_uid
$$;

CREATE FUNCTION result_lab_sample_prep_pkg.insert_row(p_context varchar, p_res_uid varchar, p_method_id varchar,
	p_method_context varchar, p_method_name varchar, p_method_qual_type varchar, p_method_desc varchar, p_start_date date,
	p_start_time time, p_start_tmzone_uid varchar, p_end_date date, p_end_time time, p_end_tmzone_uid varchar)
	RETURNS numeric LANGUAGE sql AS $$
	INSERT INTO public.result_lab_sample_prep (res_uid, rlsprp_method_id, rlsprp_method_context, rlsprp_method_name,
		rlsprp_method_qual_type, rlsprp_method_desc, rlsprp_start_date, rlsprp_start_time, tmzone_uid_start, rlsprp_end_date,
		rlsprp_end_time, tmzone_uid_end)
	VALUES (p_res_uid::numeric, p_method_id, p_method_context, p_method_name, p_method_qual_type, p_method_desc, p_start_date,
		p_start_time, p_start_tmzone_uid::numeric, p_end_date, p_end_time, p_end_tmzone_uid::numeric)
	RETURNING rlsprp_uid
$$;

-- attached_object_pkg: the row of a file attached to a row of a table (Constant.TBL_*), with an
-- empty large object for its content, as Oracle's EMPTY_BLOB() would give; AttachedObject then
-- writes the file into it.
CREATE FUNCTION attached_object_pkg.insert_row(p_context varchar, p_file_name varchar, p_type_cd varchar, p_ref_uid varchar,
	p_tbl_uid varchar) RETURNS numeric LANGUAGE sql AS $$
	INSERT INTO public.attached_object (org_uid, tbl_uid, ref_uid, atobj_file_name, atobj_type, atobj_content, trlog_uid)
	VALUES ((SELECT org_uid FROM public.organization WHERE org_id =
			(SELECT org_id FROM public.transaction_log WHERE trlog_uid = transaction_log_pkg.current_uid())),
		p_tbl_uid::numeric, p_ref_uid::numeric, p_file_name, p_type_cd, lo_create(0), transaction_log_pkg.current_uid())
	RETURNING atobj_uid::numeric
$$;

CREATE FUNCTION attached_object_pkg.delete_rows_by_table_ref(p_context varchar, p_ref_uid varchar, p_tbl_uid varchar)
	RETURNS numeric LANGUAGE sql AS $$
	WITH d AS (DELETE FROM public.attached_object WHERE ref_uid = p_ref_uid::numeric AND tbl_uid = p_tbl_uid::numeric RETURNING 1)
	SELECT count(*)::numeric FROM d
$$;
