/*
 * Interface for a reversible change with undo and redo.
 */
package com.quadalin.esi.emf.session;

public interface ResourceUndo
{
  void redo();
  void undo();
}
