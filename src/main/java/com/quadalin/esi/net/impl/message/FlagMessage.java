/*
 * Carries one boolean flag. Unlike the other message classes here, its flag can be changed after
 * construction.
 */
package com.quadalin.esi.net.impl.message;

/**
 * A message carrying an enabled flag.
 */
public class FlagMessage {
	private boolean enabled;

	public FlagMessage(final boolean enabled) {
		super();
		this.enabled = enabled;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

}
