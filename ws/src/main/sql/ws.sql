-- ws_prv: the WS dataflow's database package, called by WSDAO.loadMonitorData.
DROP SCHEMA IF EXISTS ws_prv CASCADE;
CREATE SCHEMA ws_prv;

-- every document the WS dataflow has taken
CREATE TABLE ws_prv.node_document (
	document_id serial PRIMARY KEY,
	utility text NOT NULL,
	document xml NOT NULL,
	received timestamp NOT NULL DEFAULT now()
);

-- Keeps a well-formed XML document under its utility name and answers status 0; any other
-- document is not kept and gets status 1 and the reason.
CREATE FUNCTION ws_prv.p_ap_cdx_node_passthrough(p_utility text, p_document text,
	OUT p_message text, OUT p_status integer) AS $$
BEGIN
	IF p_document IS NULL OR NOT xml_is_well_formed_document(p_document) THEN
		p_message := 'The document is not well-formed XML.';
		p_status := 1;
		RETURN;
	END IF;
	INSERT INTO ws_prv.node_document (utility, document)
		VALUES (p_utility, XMLPARSE(DOCUMENT p_document));
	p_message := 'Document ' || currval('ws_prv.node_document_document_id_seq') || ' loaded.';
	p_status := 0;
END;
$$ LANGUAGE plpgsql;
