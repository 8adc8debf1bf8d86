/*
 * Returns the single UUID supplied at construction; the constructor passes it to b.a with the
 * label "uuid" first.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.helper.a.b;

import java.util.UUID;

public class BeginWriteBlobReply {
	private static final long serialVersionUID = 2083448397047597777L;
	private final UUID id;

	public BeginWriteBlobReply(UUID id) {
		b.a("uuid", id);
		this.id = id;
	}

	public UUID getID() {
		return this.id;
	}
}
