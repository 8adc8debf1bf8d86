/*
 * Package-private enumeration of eight named object events.
 */
package com.quadalin.esi.emf.session;

/*package*/enum ObjectEvent
{
  ATTACH,
  DETACH,
  SAVE,
  LOAD,
  TOUCH,
  DETACHED_BY_OTHER,
  RESET,
  RESTORE;
}
