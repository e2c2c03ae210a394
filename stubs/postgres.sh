#!/usr/bin/env bash
# Stand-in of the platform's database service: a throwaway PostgreSQL cluster on localhost:54329
# (trust authentication, in a temporary folder), started unless a server already answers there,
# then loaded with src/main/resources/botp.sql. Running it twice is harmless.
set -e
cd "$(dirname "$0")/.."
bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
as=()
[ "$(id -u)" = 0 ] && as=(runuser -u postgres --)
if ! "$bin/pg_isready" -q -h localhost -p 54329; then
	dir=$(mktemp -d /tmp/botp-pg.XXXXXX)
	chmod 777 "$dir"
	"${as[@]}" "$bin/initdb" -A trust -U postgres -D "$dir/data" >/dev/null
	"${as[@]}" "$bin/pg_ctl" -s -w -D "$dir/data" -l "$dir/log" \
		-o "-p 54329 -c listen_addresses=localhost -k $dir" start
fi
PGOPTIONS="-c client_min_messages=warning" psql -q -h localhost -p 54329 -U postgres -v ON_ERROR_STOP=1 -f src/main/resources/botp.sql
