package com.quadalin.esi.serializer.codec2;

import com.quadalin.esi.serializer.ClassRegistration;

public interface ClassRegistrationProvider {

	/**
	 * Return the configured classes for serialization and their registration identifiers.
	 */
	ClassRegistration[] getClassRegistrations();

}
