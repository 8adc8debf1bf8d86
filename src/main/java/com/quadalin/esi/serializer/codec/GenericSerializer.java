/*
 * Field-by-field Kryo serializer that drops, at construction, every field annotated with @Since
 * whose value is not among the given versions. Objects are then written and read with only the
 * fields those versions know. Read and write delegate to FieldSerializer and add trace logging.
 */
package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.FieldSerializer;
import com.quadalin.esi.helper.annotation.Since;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericSerializer<T> extends FieldSerializer<T> {

	private static final Logger log = LoggerFactory.getLogger(GenericSerializer.class);

	private final Set<String> versions;

	public GenericSerializer(final Set<String> versions, final Kryo kryo, final Class<T> type) {
    	super(kryo, type);
    	// Copied so that later changes to the caller's set cannot alter which fields are kept.
    	this.versions = Collections.unmodifiableSet(new HashSet<>(versions));
    	// Must run after super(...), which builds the field list this call prunes.
    	this.removeUnsupportedFields();
	}

	@Override
	public T read(Kryo kryo, Input input, Class<T> type) {
		if (log.isTraceEnabled()) {
			log.trace(String.format("--- read: %s", type.toString()));
		}
		return super.read(kryo, input, type);
	}

	@Override
	public void write(Kryo kryo, Output output, T object) {
		if (log.isTraceEnabled()) {
        	log.trace(String.format("--- write: %s", object == null ? "Class (null)" : object.getClass().toString()));
        }
		super.write(kryo, output, object);
	}

	protected void removeUnsupportedFields() {
		CachedField[] fields = this.getFields();
		// removeField changes the serializer's field list, so the loop walks a copy taken
		// beforehand.
		CachedField[] fieldsClone = new CachedField[fields.length];
		System.arraycopy(fields, 0, fieldsClone, 0, fields.length);

		for (int i = 0; i < fieldsClone.length; i++) {
			final CachedField next = fieldsClone[i];
			Since since = next.getField().getAnnotation(Since.class);
			// Fields without @Since are always kept; e.g. a field with @Since("2.1") and versions
			// {"1.0", "2.0"} is removed.
			if (since != null && !versions.contains(since.value())) {
				if (log.isDebugEnabled()) {
					log.debug(String.format("Remove fields %s.%s version %s", next.getField().getDeclaringClass().getName(), next.getField().getName(), since.value()));
				}
				this.removeField(fieldsClone[i].getField().getName());
			}
		}
	}
}
