-- WQX database: transaction_log_pkg (TransactionLogPkg) and lookup_tbl_pkg (LookupTblPkg), one
-- schema per package. Re-runnable on its own.
--
-- The transaction log, its errors and the session's current transaction are written through an
-- autonomous connection (dblink to this same database, committed at once), as Oracle's autonomous
-- transactions would, so that TransactionLog.performCommitRollback's rollback keeps them for the
-- processing report. dblink takes no bind parameters: each autonomous statement is prepared once
-- per connection with its parameters, and its EXECUTE passes the values as literals quoted by
-- format's %L (values only, never statement text).

SET client_min_messages = warning;

CREATE EXTENSION IF NOT EXISTS dblink;

DROP SCHEMA IF EXISTS transaction_log_pkg CASCADE;
DROP SCHEMA IF EXISTS lookup_tbl_pkg CASCADE;
CREATE SCHEMA transaction_log_pkg;
CREATE SCHEMA lookup_tbl_pkg;

-- Opens the session's autonomous connection once and prepares its statements.
CREATE FUNCTION transaction_log_pkg.connect() RETURNS text LANGUAGE plpgsql AS $$
DECLARE
	v_name CONSTANT text := 'wqx_autonomous';
BEGIN
	IF NOT coalesce(v_name = ANY (public.dblink_get_connections()), false) THEN
		PERFORM public.dblink_connect(v_name, 'dbname=' || current_database()
			|| ' host=127.0.0.1 port=' || current_setting('port') || ' user=postgres');
		PERFORM public.dblink_exec(v_name, 'PREPARE ins_trlog (numeric, varchar, varchar, integer, varchar, varchar, varchar, varchar,'
			|| ' varchar, varchar, varchar, timestamp, varchar, varchar, varchar, varchar, varchar, timestamp) AS'
			|| ' INSERT INTO public.transaction_log (trlog_uid, trlog_context, org_id, trtyp_uid, usr_naas_id, cdx_transaction_id,'
			|| ' cdx_document_id, trlog_comments, hdr_author, hdr_comment, hdr_contact_info, hdr_creation_time, hdr_id,'
			|| ' hdr_operation, hdr_organization, hdr_schema_ref, hdr_title, trlog_start_time)'
			|| ' VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18)');
		PERFORM public.dblink_exec(v_name, 'PREPARE set_session (integer, numeric) AS'
			|| ' INSERT INTO public.trlog_session (pid, trlog_uid) VALUES ($1, $2)'
			|| ' ON CONFLICT (pid) DO UPDATE SET trlog_uid = EXCLUDED.trlog_uid');
		PERFORM public.dblink_exec(v_name, 'PREPARE ins_error (numeric, numeric, varchar, varchar, varchar) AS'
			|| ' INSERT INTO public.trlog_error (trerr_uid, trlog_uid, trerr_message, trerr_source, trerr_context)'
			|| ' VALUES ($1, $2, left($3, 4000), left($4, 1000), left($5, 4000))');
		PERFORM public.dblink_exec(v_name, 'PREPARE upd_audit (numeric, varchar) AS'
			|| ' UPDATE public.transaction_log SET trlog_audit_pending = $2 WHERE trlog_uid = $1');
		PERFORM public.dblink_exec(v_name, 'PREPARE end_trlog (numeric, timestamp, varchar, numeric) AS'
			|| ' UPDATE public.transaction_log SET trlog_end_time = $2, trlog_end_message = $3, trsta_uid = $4 WHERE trlog_uid = $1');
	END IF;
	RETURN v_name;
END $$;

-- Runs a statement prepared by connect() on the autonomous connection; p_args are its values.
CREATE FUNCTION transaction_log_pkg.autonomous(p_statement text, VARIADIC p_args text[]) RETURNS void LANGUAGE plpgsql AS $$
DECLARE
	v_values text := '';
	i integer;
BEGIN
	FOR i IN 1 .. coalesce(array_length(p_args, 1), 0) LOOP
		v_values := v_values || CASE WHEN i > 1 THEN ', ' ELSE '' END || format('%L', p_args[i]);
	END LOOP;
	PERFORM public.dblink_exec(transaction_log_pkg.connect(), format('EXECUTE %I (%s)', p_statement, v_values));
END $$;

-- The transaction this session works on; a fatal error (ORA-20998) when none was started.
CREATE FUNCTION transaction_log_pkg.current_uid() RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	SELECT trlog_uid INTO v_uid FROM public.trlog_session WHERE pid = pg_backend_pid();
	IF v_uid IS NULL THEN
		RAISE EXCEPTION 'ORA-20998: No WQX transaction has been started in this session';
	END IF;
	RETURN v_uid;
END $$;

-- Creates the transaction log row and makes it the session's current transaction.
CREATE FUNCTION transaction_log_pkg.start_transaction(p_context varchar, p_org_id varchar, p_type integer,
	p_usr_naas_id varchar, p_transaction_id varchar, p_document_id varchar, p_comments varchar,
	p_author varchar, p_comment varchar, p_contact_info varchar, p_creation_time timestamp, p_header_id varchar,
	p_operation varchar, p_organization varchar, p_schema_ref varchar, p_title varchar, p_start_time timestamp)
	RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric := nextval('public.wqx_seq');
BEGIN
	PERFORM transaction_log_pkg.autonomous('ins_trlog', v_uid::text, p_context, p_org_id, p_type::text, p_usr_naas_id,
		p_transaction_id, p_document_id, p_comments, p_author, p_comment, p_contact_info, p_creation_time::text,
		p_header_id, p_operation, p_organization, p_schema_ref, p_title, p_start_time::text);
	PERFORM transaction_log_pkg.autonomous('set_session', pg_backend_pid()::text, v_uid::text);
	RETURN v_uid;
END $$;

-- Records an error of the current transaction.
CREATE FUNCTION transaction_log_pkg.insert_error(p_message varchar, p_source varchar, p_context varchar)
	RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric := nextval('public.wqx_seq');
BEGIN
	PERFORM transaction_log_pkg.autonomous('ins_error', v_uid::text, transaction_log_pkg.current_uid()::text,
		p_message, p_source, p_context);
	RETURN v_uid;
END $$;

-- Records an error found by the database code and raises it as ORA-20001, which tells
-- TransactionLog.logError that it is already recorded.
CREATE FUNCTION transaction_log_pkg.raise_error(p_context varchar, p_message varchar, p_source varchar)
	RETURNS void LANGUAGE plpgsql AS $$
BEGIN
	PERFORM transaction_log_pkg.insert_error(p_message, p_source, p_context);
	RAISE EXCEPTION 'ORA-20001: %', p_message;
END $$;

CREATE FUNCTION transaction_log_pkg.get_error_count() RETURNS numeric LANGUAGE sql AS $$
	SELECT count(*)::numeric FROM public.trlog_error WHERE trlog_uid = transaction_log_pkg.current_uid()
$$;

CREATE FUNCTION transaction_log_pkg.update_audit_pending(p_flag varchar) RETURNS numeric LANGUAGE plpgsql AS $$
BEGIN
	PERFORM transaction_log_pkg.autonomous('upd_audit', transaction_log_pkg.current_uid()::text, p_flag);
	RETURN 1;
END $$;

-- Ends the current transaction: completed (2) without errors, failed (3) with any.
CREATE FUNCTION transaction_log_pkg.end_transaction(p_message varchar, p_end_time timestamp) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_status numeric := CASE WHEN transaction_log_pkg.get_error_count() = 0 THEN 2 ELSE 3 END;
BEGIN
	PERFORM transaction_log_pkg.autonomous('end_trlog', transaction_log_pkg.current_uid()::text, p_end_time::text,
		p_message, v_status::text);
	RETURN v_status;
END $$;

-- lookup_tbl_pkg: each get_*_uid returns the uid of a domain value found by code or name (case
-- does not matter), null for no value, and records and raises an error for an unknown value.
CREATE FUNCTION lookup_tbl_pkg.find(p_context varchar, p_table text, p_column text, p_value varchar, p_element text)
	RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	IF p_value IS NULL OR p_value = '' THEN
		RETURN NULL;
	END IF;
	EXECUTE format('SELECT %I FROM public.%I WHERE upper(%I) = upper($1) ORDER BY 1 LIMIT 1', p_table || '_uid', p_table, p_column)
		INTO v_uid USING p_value;
	IF v_uid IS NULL THEN
		PERFORM transaction_log_pkg.raise_error(p_context, p_element || ' "' || p_value || '" is not a valid domain value',
			'lookup_tbl_pkg.get_' || p_table || '_uid');
	END IF;
	RETURN v_uid;
END $$;

CREATE FUNCTION lookup_tbl_pkg.get_acmed_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'acmed', 'acmed_name', p_name, 'ActivityMediaName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_actyp_uid(p_context varchar, p_cd varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'actyp', 'actyp_cd', p_cd, 'ActivityTypeCode') $$;
CREATE FUNCTION lookup_tbl_pkg.get_addtyp_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'addtyp', 'addtyp_name', p_name, 'AddressTypeName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_amsub_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'amsub', 'amsub_name', p_name, 'ActivityMediaSubdivisionName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_chr_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'chr', 'chr_name', p_name, 'CharacteristicName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_cntry_uid(p_context varchar, p_cd varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'cntry', 'cntry_cd', p_cd, 'CountryCode') $$;
CREATE FUNCTION lookup_tbl_pkg.get_concol_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'concol', 'concol_name', p_name, 'SampleContainerColorName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_contyp_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'contyp', 'contyp_name', p_name, 'SampleContainerTypeName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_cplval_uid(p_context varchar, p_cd varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'cplval', 'cplval_cd', p_cd, 'Code') $$;
CREATE FUNCTION lookup_tbl_pkg.get_dqltyp_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'dqltyp', 'dqltyp_name', p_name, 'DetectionQuantitationLimitTypeName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_eatyp_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'eatyp', 'eatyp_name', p_name, 'ElectronicAddressTypeName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_hcmth_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'hcmth', 'hcmth_name', p_name, 'HorizontalCollectionMethodName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_hrdat_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'hrdat', 'hrdat_name', p_name, 'HorizontalCoordinateReferenceSystemDatumName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_mltyp_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'mltyp', 'mltyp_name', p_name, 'MonitoringLocationTypeName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_msunt_uid(p_context varchar, p_cd varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'msunt', 'msunt_cd', p_cd, 'MeasureUnitCode') $$;
CREATE FUNCTION lookup_tbl_pkg.get_phtyp_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'phtyp', 'phtyp_name', p_name, 'TelephoneNumberTypeName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_rdcnd_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'rdcnd', 'rdcnd_name', p_name, 'ResultDetectionConditionText') $$;
CREATE FUNCTION lookup_tbl_pkg.get_reldpth_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'reldpth', 'reldpth_name', p_name, 'ActivityRelativeDepthName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_ressta_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'ressta', 'ressta_name', p_name, 'ResultStatusIdentifier') $$;
CREATE FUNCTION lookup_tbl_pkg.get_rlcom_uid(p_context varchar, p_cd varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'rlcom', 'rlcom_cd', p_cd, 'ResultLaboratoryCommentCode') $$;
CREATE FUNCTION lookup_tbl_pkg.get_rmqlf_uid(p_context varchar, p_cd varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'rmqlf', 'rmqlf_cd', p_cd, 'MeasureQualifierCode') $$;
CREATE FUNCTION lookup_tbl_pkg.get_rsbas_uid(p_context varchar, p_cd varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'rsbas', 'rsbas_cd', p_cd, 'StatisticalBaseCode') $$;
CREATE FUNCTION lookup_tbl_pkg.get_rtimb_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'rtimb', 'rtimb_name', p_name, 'ResultTimeBasisText') $$;
CREATE FUNCTION lookup_tbl_pkg.get_rtmpb_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'rtmpb', 'rtmpb_name', p_name, 'ResultTemperatureBasisText') $$;
CREATE FUNCTION lookup_tbl_pkg.get_rvtyp_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'rvtyp', 'rvtyp_name', p_name, 'ResultValueTypeName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_rwbas_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'rwbas', 'rwbas_name', p_name, 'ResultWeightBasisText') $$;
CREATE FUNCTION lookup_tbl_pkg.get_sceqp_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'sceqp', 'sceqp_name', p_name, 'SampleCollectionEquipmentName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_smfrc_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'smfrc', 'smfrc_name', p_name, 'ResultSampleFractionText') $$;
CREATE FUNCTION lookup_tbl_pkg.get_st_uid(p_context varchar, p_cd varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'st', 'st_cd', p_cd, 'StateCode') $$;
CREATE FUNCTION lookup_tbl_pkg.get_stant_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'stant', 'stant_name', p_name, 'SampleTissueAnatomyName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_tax_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'tax', 'tax_name', p_name, 'SampleTissueTaxonomicName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_thprsv_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'thprsv', 'thprsv_name', p_name, 'ThermalPreservativeUsedName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_tmzone_uid(p_context varchar, p_cd varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'tmzone', 'tmzone_cd', p_cd, 'TimeZoneCode') $$;
CREATE FUNCTION lookup_tbl_pkg.get_trb_uid(p_context varchar, p_cd varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'trb', 'trb_cd', p_cd, 'TribalCode') $$;
CREATE FUNCTION lookup_tbl_pkg.get_vcmth_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'vcmth', 'vcmth_name', p_name, 'VerticalCollectionMethodName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_vrdat_uid(p_context varchar, p_name varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'vrdat', 'vrdat_name', p_name, 'VerticalCoordinateReferenceSystemDatumName') $$;
CREATE FUNCTION lookup_tbl_pkg.get_usr_uid(p_context varchar, p_naas_id varchar) RETURNS numeric LANGUAGE sql AS $$ SELECT lookup_tbl_pkg.find(p_context, 'usr', 'usr_naas_id', p_naas_id, 'User') $$;

-- A county by its FIPS code within the state whose uid get_st_uid returned.
CREATE FUNCTION lookup_tbl_pkg.get_cnty_uid(p_context varchar, p_fips_cd varchar, p_st_uid varchar) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	IF p_fips_cd IS NULL OR p_fips_cd = '' THEN
		RETURN NULL;
	END IF;
	SELECT cnty_uid INTO v_uid FROM public.cnty WHERE cnty_fips_cd = p_fips_cd AND st_uid = p_st_uid::numeric;
	IF v_uid IS NULL THEN
		PERFORM transaction_log_pkg.raise_error(p_context, 'CountyCode "' || p_fips_cd || '" is not a valid domain value for the state',
			'lookup_tbl_pkg.get_cnty_uid');
	END IF;
	RETURN v_uid;
END $$;

-- An analytical method by its context and identifier.
CREATE FUNCTION lookup_tbl_pkg.get_anlmth_uid(p_context varchar, p_amctx_cd varchar, p_id varchar, p_name varchar,
	p_desc varchar, p_qual_type varchar) RETURNS numeric LANGUAGE plpgsql AS $$
DECLARE
	v_uid numeric;
BEGIN
	IF p_id IS NULL OR p_id = '' THEN
		RETURN NULL;
	END IF;
	SELECT anlmth_uid INTO v_uid FROM public.anlmth WHERE upper(amctx_cd) = upper(p_amctx_cd) AND upper(anlmth_id) = upper(p_id)
		ORDER BY 1 LIMIT 1;
	IF v_uid IS NULL THEN
		PERFORM transaction_log_pkg.raise_error(p_context, 'ResultAnalyticalMethod "' || p_id || '" (' || coalesce(p_amctx_cd, '') || ') is not a valid domain value',
			'lookup_tbl_pkg.get_anlmth_uid');
	END IF;
	RETURN v_uid;
END $$;
