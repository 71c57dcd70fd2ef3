#!/usr/bin/env bash
# Creates the node's PostgreSQL database anew (PGDATABASE, default cdx, on 127.0.0.1:5432 as
# postgres) and loads the SQL that the modules ship in */src/main/sql, in file name order.
set -euo pipefail
cd "$(dirname "$0")"
db=${PGDATABASE:-cdx}
export PGHOST=${PGHOST:-127.0.0.1} PGPORT=${PGPORT:-5432} PGUSER=${PGUSER:-postgres}
psql -q -d postgres -v ON_ERROR_STOP=1 -c "DROP DATABASE IF EXISTS $db WITH (FORCE)" -c "CREATE DATABASE $db"
for f in $(ls */src/main/sql/*.sql 2>/dev/null | sort -t/ -k5); do
	psql -q -d "$db" -v ON_ERROR_STOP=1 -f "$f"
done
