-- WQX database: xml_query_pkg (XmlQueryPkg), the XML that the node sends back. Re-runnable on its
-- own.

SET client_min_messages = warning;

DROP SCHEMA IF EXISTS xml_query_pkg CASCADE;
CREATE SCHEMA xml_query_pkg;

-- The processing report of a transaction: its status, what it saved, and every error logged for
-- it with the place in the document where it happened.
CREATE FUNCTION xml_query_pkg.get_processing_report(p_trlog_uid varchar, p_version varchar) RETURNS text LANGUAGE sql AS $$
	SELECT '<?xml version="1.0" encoding="UTF-8"?>' || chr(10) || xmlelement(name "ProcessingReport",
		xmlattributes(p_version AS "version"),
		xmlelement(name "TransactionIdentifier", t.cdx_transaction_id),
		xmlelement(name "OrganizationIdentifier", t.org_id),
		xmlelement(name "Operation", t.hdr_operation),
		xmlelement(name "Comments", t.trlog_comments),
		xmlelement(name "Status", CASE t.trsta_uid WHEN 2 THEN 'Completed' WHEN 3 THEN 'Failed' ELSE 'Pending' END),
		xmlelement(name "StartTime", t.trlog_start_time),
		xmlelement(name "EndTime", t.trlog_end_time),
		xmlelement(name "Summary",
			xmlelement(name "ProjectCount", (SELECT count(*) FROM public.project WHERE trlog_uid = t.trlog_uid)),
			xmlelement(name "MonitoringLocationCount", (SELECT count(*) FROM public.monitoring_location WHERE trlog_uid = t.trlog_uid)),
			xmlelement(name "ActivityCount", (SELECT count(*) FROM public.activity WHERE trlog_uid = t.trlog_uid)),
			xmlelement(name "ResultCount", (SELECT count(*) FROM public.result WHERE trlog_uid = t.trlog_uid)),
			xmlelement(name "ActivityGroupCount", (SELECT count(*) FROM public.activity_group WHERE trlog_uid = t.trlog_uid)),
			xmlelement(name "AttachedObjectCount", (SELECT count(*) FROM public.attached_object WHERE trlog_uid = t.trlog_uid))),
		xmlelement(name "ErrorCount", (SELECT count(*) FROM public.trlog_error WHERE trlog_uid = t.trlog_uid)),
		(SELECT xmlagg(xmlelement(name "Error",
				xmlelement(name "Message", e.trerr_message),
				xmlelement(name "Context", e.trerr_context),
				xmlelement(name "Source", e.trerr_source)) ORDER BY e.trerr_uid)
			FROM public.trlog_error e WHERE e.trlog_uid = t.trlog_uid))::text
	FROM public.transaction_log t WHERE t.trlog_uid = p_trlog_uid::numeric
$$;
