package com.quadalin.esi.serializer.codec2;

import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.Registration;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.util.DefaultClassResolver;
import com.esotericsoftware.kryo.util.IntMap;
import com.esotericsoftware.kryo.util.ObjectMap;

public class RegistrationClassResolver extends DefaultClassResolver {

	@Override
	public Registration register (final Registration registration) {
		Registration registered = super.register(registration);

		try {
			if (nameToClass == null) {
				nameToClass = new ObjectMap();
			}
		} catch(final KryoException e) {
			throw e;
		}

		nameToClass.put(registered.getType().getName(), registered.getType());

		return registered;
	}

	@Override
	protected Registration readName (final Input input) {
		int nameId = input.readInt(true);

		if (nameIdToClass == null) {
			nameIdToClass = new IntMap();
		}

		Class<?> type = (Class<?>) nameIdToClass.get(nameId);

		if (type == null) {
			// Only read the class name the first time encountered.
			String className = input.readString();

			type = (nameToClass != null) ? (Class<?>) nameToClass.get(className) : null;

			type = resolveArrayElementClass(type, className);

			if (type == null) {
				// Fall back to loading the class by name
				try {
					type = Class.forName(className, false, kryo.getClassLoader());
				} catch (ClassNotFoundException ex) {
					throw new KryoException("Unable to find class: " + className, ex);
				}

				if (nameToClass == null)
					nameToClass = new ObjectMap();
				nameToClass.put(className, type);
			}

			nameIdToClass.put(nameId, type);
		}

		return kryo.getRegistration(type);
	}

	/**
	 * Resolve the class of an array of objects.
	 *
	 * The array type is loaded through the class loader of its element class, which is looked up in the cache or by name.
	 */
	private Class<?> resolveArrayElementClass (Class<?> type, String className) {
		if (type == null && isObjectArrayName(className)) {
			String elementName = extractElementName(className);

			// Lookup element in cache
			Class<?> elementClass = null;
			if (!elementName.isEmpty()) {
				if (nameToClass == null) {
					nameToClass = new ObjectMap();
				}
				elementClass = (Class<?>) nameToClass.get(elementName);
			}

			// Load the element class for classes not in cache
			if (elementClass == null) {
				try {
					elementClass = Class.forName(elementName, false, kryo.getClassLoader());
				} catch (ClassNotFoundException e) {
					// Element class not found; the array type stays unresolved.
				}
			}

			// Reflective lookup of the array type
			if (elementClass != null) {
				try {
					type = Class.forName(className, false, elementClass.getClassLoader());
				} catch (ClassNotFoundException ignored) {
				}
			}
		}

		return type;
	}

	private boolean isObjectArrayName (String className) {
		return className.startsWith("[") && className.indexOf("[L") != -1 && className.endsWith(";");
	}

	private String extractElementName (String className) {
		int elementTypeStartIndex = className.indexOf("[L");

		if (elementTypeStartIndex == -1) {
			return "";
		}

		try {
			return className.substring(elementTypeStartIndex + 2, className.length() - 1);
		} catch (KryoException e) {
			throw e;
		}
	}
}
