/*
 * Keeps one process-wide table of Kryo class registrations keyed by id, plus a class-name-to-id
 * map and a set of taken ids used to reject conflicting additions. Each addition or removal
 * updates these structures and then tells KryoSerializer to drop its serializer pools, so
 * serializers built afterwards see the new table. KryoSerializer reads the id table directly each
 * time it builds a Kryo instance.
 */
package com.quadalin.esi.serializer;

import com.esotericsoftware.kryo.Serializer;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class {@link ClassRepository} manages all classes registered with Kryo Serializer.
 */
public final class ClassRepository {

  public final static ClassRepository INSTANCE = new ClassRepository();

  private static final Logger LOG = LoggerFactory.getLogger(ClassRepository.class);

  /**
   * Maps id to registration; this is the table KryoSerializer copies into each new Kryo.
   */
  private final Map<Integer, ClassRegistration> classRegistrations = new ConcurrentHashMap<>();

  // a set used to validate Kryo ID
  private final Set<Integer> kryoIDs = new TreeSet<>();

  //a map of class name -> id to allow duplicate registry of a stable set of things
  private final HashMap<String, Integer> registrationMap = new HashMap<>();

  private ClassRepository() {
  }

  /**
   * canRegister runs first and may throw; only when it returns true are the name, id and
   * registration recorded and the pools dropped, otherwise a warning is logged and nothing
   * changes.
   */
  public void addClassRegistration(final ClassRegistration reg) {
    if (canRegister(reg.getClazz(), reg.getId())) {
      registrationMap.put(reg.getClazz().getName(), reg.getId());
      kryoIDs.add(reg.getId());
      register(reg);
      KryoSerializer.notifyRegistrationChanged();
    } else {
      LOG.warn("Class " + reg.getClazz().getName() + " is already registered");
    }
  }

  /**
   * Each entry goes straight to register, without the name and id checks of addClassRegistration
   * and without being recorded in registrationMap or kryoIDs; one pool reset follows the whole
   * batch.
   */
  public void addRegistrations(final Iterable<ClassRegistration> registrations) {
    for (final ClassRegistration reg : registrations) {
      register(reg);
    }
    KryoSerializer.notifyRegistrationChanged();

  }

  /**
   * Example: with String known under 20, String with 20 returns false after a warning, String with
   * 21 throws, and Integer with 20 throws because 20 is taken; only an unknown class on a free id
   * returns true.
   */
  private boolean canRegister(final Class<?> clazz, final int kryoID) {

    if(registrationMap.containsKey(clazz.getName())) {
      final int id = registrationMap.get(clazz.getName());
      if(id != kryoID) {
        throw new IllegalStateException(
            String.format("Attempted to register the class %s with id %s but it was "
                    + "already registered with %s",
                clazz.getName(), Integer.toString(kryoID), Integer.toString(id)));
      } else {
        LOG.warn(String.format("Attempted to re-register the class %s with id %s, but it is already "
                        + "registered under that ID.",
                clazz.getName(), Integer.toString(kryoID)));
      }

      return false;

    } else if(kryoIDs.contains(kryoID)) {
      throw new IllegalStateException(
          String.format("Attempted to register the class %s with id %s but this id has already been "
                  + "assigned",
              clazz.getName(), Integer.toString(kryoID)));
    } else {
      return true;
    }
  }


  private void deregister(final ClassRegistration reg) {
    classRegistrations.remove(reg.getId());
    // The two-argument remove drops the name only while it still maps to this id, and the id is
    // freed only then; the id-table entry above is removed regardless.
    if (registrationMap.remove(reg.getClazz().getName(), reg.getId())) {
      kryoIDs.remove(reg.getId());
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("Unloaded registration for class {} with id {}.", reg.getClazz().getName(),
          reg.getId());
    }
  }

  /**
   * Returns the live map, not a copy.
   */
  Map<Integer, ClassRegistration> getClassRegistrations() {
    return classRegistrations;
  }

  /**
   * Register a class by registration.
   *
   * @param reg
   */
  private void register(final ClassRegistration reg) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Registered class: " + reg.getClazz().getName() + " with id: " + reg.getId());
    }
    final Integer id = Integer.valueOf(reg.getId());
    final ClassRegistration existing = classRegistrations.get(id);
    // A duplicate id is only logged; the put below still replaces the earlier registration.
    if (classRegistrations.containsKey(id)) {
      LOG.error("Duplicate registration ID: {} class: {}", id, existing.getClazz());
    }
    classRegistrations.put(reg.getId(), reg);
  }

  /**
   * If rather than register by registration, a class can be registered in-line directly with
   * this method.
   *
   * @param clazz
   * @param id
   * @param serializer
   */
  public void registerClass(final Class<?> clazz, final int id, final Serializer<?> serializer) {
    if (LOG.isDebugEnabled()) {
      LOG.debug(MessageFormat.format("Registering class {0} with id {1}", clazz.getName(),
          Integer.toString(id)));
    }
    // Goes through the same checks and pool reset as any single registration, with a fixed
    // serializer that may be null.
    addClassRegistration(new ClassRegistration(clazz, id, serializer));
  }

  public void removeClassRegistration(final ClassRegistration reg) {
    deregister(reg);
    KryoSerializer.notifyRegistrationChanged();
  }

  public void removeRegistrations(final Iterable<ClassRegistration> registrations) {
    for (final ClassRegistration reg : registrations) {
      deregister(reg);
    }
    // Pools are dropped once after all removals, not once per entry.
    KryoSerializer.notifyRegistrationChanged();
  }

}
