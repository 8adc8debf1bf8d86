package com.quadalin.esi.api;

/**
 * Marker interface. ModeContext and its derivatives are created by
 * commander and returned based on which mode commander currently is operating.
 * ModeContext provides support for state specific operations, which are not allowed by {@link EsiResource} or by {@link Session}.
 * To use restore or merge mode, user is required to call {@link EsiResource#enterRestoreMode()} or {@link EsiResource#enterMergeMode(long, com.quadalin.esi.api.messages.CommonAncestorFindingAlgorithm, boolean)}.
 * Methods for switching back to normal mode are available from both ModeContexts.
 *
 * 
 * @see RestoreContext
 * @see MergeContext
 */
public interface ModeContext {

}
