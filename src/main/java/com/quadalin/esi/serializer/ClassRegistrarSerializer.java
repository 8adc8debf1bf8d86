package com.quadalin.esi.serializer;

import com.esotericsoftware.kryo.Serializer;
import com.quadalin.esi.common.core.capability.Capability;

/**
 * The ClassRegistrarSerializer is responsible for registrations of classes that can be (de-)serialized.
 */
public interface ClassRegistrarSerializer {

	/**
	 * Add a single registration.<br/>
	 * <br/>
	 * To declare inappropriate methods on an message private, suggestion is to create an
	 * {@link IMessage} class and let the inappropriate method throw {@link UnsupportedOperationException}
	 * 
	 * @param reg
	 *          Registration of a class.
	 */
	public void addClassRegistration(ClassRegistration reg);

	/**
	 * Add one or more ordered registrations of classes.<br/>
	 * <br/>
	 * To declare inappropriate methods on an message private, suggestion is to create an
	 * {@link IMessage} class and let the inappropriate method throw {@link UnsupportedOperationException}
	 * 
	 * @param registrations
	 *          registrations to add.
	 */
	public void addRegistrations(Iterable<ClassRegistration> registrations);

	/**
	 * Returns a Kryo serializer for the given capabilities.
	 * 
	 * @param caps
	 *          The capabilities define a specific context.
	 * @return a Kryo serializer that use for that specific context providing only classes that has the same
	 *         capabilities.
	 */
	public ISerializer getSerializer(Capability caps);

	/**
	 * Register a class with an id and an optional serializer.
	 * 
	 * @param clazz
	 *          the class to register.
	 * @param id
	 *          the id or -1 to implicitly register.
	 * @param serializer
	 *          the serializer or <code>null</code>.
	 */
	public void registerClass(Class<?> clazz, int id, Serializer<?> serializer);

	/**
	 * Remove a single registrations.
	 * 
	 * @param reg
	 *          The registration to remove.
	 */
	public void removeClassRegistration(ClassRegistration reg);

	/**
	 * Remove one or more class registrations.
	 * 
	 * @param registrations
	 *          registrations to remove.
	 */
	public void removeRegistrations(Iterable<ClassRegistration> registrations);

}
