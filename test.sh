#!/usr/bin/env bash
# Builds, runs the stand-in server with Modrinth listing 9.9.9, and checks the report.
cd "$(dirname "$0")" && mvn -q -f stubs install && mvn -q package || exit 1
out=$(mvn -q -f stubs exec:java -Dexec.mainClass=org.bukkit.plugin.java.StandInServer \
  -Dexec.args="target/chunkpeek-1.0.0.jar 9.9.9" 2>&1)
for want in '-1, 2 &7in &fworld &8(blocks -16..-1 / 32..47)' '62m 30s  &eSlime chunk: &ayes' \
  'force-loaded (/forceload)&7, &eplugin ticket: &fChunkPeek' 'and 2 more types' '&b3 &8(&e2 hoppers' \
  'Version 9.9.9 is out (running 1.0.0)'; do
  grep -qF -- "$want" <<<"$out" || { printf '%s\n\n0 passed, 1 failed\n' "$out"; exit 1; }
done
printf '\n1 passed, 0 failed\n'
