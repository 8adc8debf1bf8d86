/*
 * Lists four constants for choosing how a common ancestor is found; the enum itself holds no
 * logic.
 */
package com.quadalin.esi.api.messages;

public enum CommonAncestorFindingAlgorithm
{
	A0_OLD_STYLE_LOWEST_COMMON_ANCESTOR,
	A1_LOWEST_COMMON_ANCESTOR,
	A2_PHYSICAL_PATH_LOWEST_COMMON_ANCESTOR,
	A3_LOWEST_MERGE_COMMIT_ON_TARGET_PATH_ONLY_COMMON_ANCESTOR,
}
