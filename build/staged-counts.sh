#!/usr/bin/env bash
# Prints how many first-commit sources under src/main/java the build compiles and how many
# build/left-out.txt still leaves out.
set -euo pipefail
cd "$(dirname "$0")/.."
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
git ls-tree -r --name-only "$first" -- src/main/java | sed 's|^src/main/java/||' | sort > target/first-commit-sources.txt
{ grep -v '^#' build/left-out.txt || true; } | sed '/^$/d' | sort > target/left-out-sorted.txt
total=$(wc -l < target/first-commit-sources.txt)
left=$(comm -12 target/first-commit-sources.txt target/left-out-sorted.txt | wc -l)
echo "staged build: $((total - left)) of $total first-commit source files compiled, $left left out"
