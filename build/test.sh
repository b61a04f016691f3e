#!/usr/bin/env bash
# The test command (README): builds with Maven online (it fetches what it lacks), then runs the tests offline in
# a private network namespace whose loopback also carries multicast. The stand-ins' fixed ports and the app's
# SNP-2 multicast group so stay on this machine's loopback. Needs root (unshare -n). Extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=NoSuchTest -Dsurefire.failIfNoSpecifiedTests=false
exec unshare -n sh -c 'ip link set lo up multicast on && ip route add 224.0.0.0/4 dev lo && mvn -B -o test "$@"' sh "$@"
