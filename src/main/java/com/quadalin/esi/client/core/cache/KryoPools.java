package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.util.DefaultClassResolver;
import com.esotericsoftware.kryo.util.MapReferenceResolver;
import com.quadalin.esi.client.core.session.ObjectPool;
import com.quadalin.esi.config.EsiConfig;
import com.quadalin.esi.core.msg.info.impl.EObjectDataImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectDataSerializer;
import com.typesafe.config.Config;

import org.objenesis.strategy.StdInstantiatorStrategy;

/**
 * Kryo pools of the cache files. Classes are written by name, so cache files need no registration.
 */
final class KryoPools {

   private KryoPools() {
   }

   static ObjectPool<Kryo> create(String maxObjectsKey, String maxWaitKey) {
      return create(maxObjectsKey, maxWaitKey, false);
   }

   /**
    * With exportFiles, for the files of exportTo, which may come from elsewhere: a class name is
    * read only when it is one of this program's classes or a class right in java.lang, java.util
    * or java.math (or an array of them). That is all that exportTo writes, unless a metadata value
    * is of another class.
    */
   static ObjectPool<Kryo> create(String maxObjectsKey, String maxWaitKey, boolean exportFiles) {
      Config config = EsiConfig.getInstance();
      return new ObjectPool<Kryo>(config.getInt(maxObjectsKey), () -> newKryo(exportFiles), config.getLong(maxWaitKey));
   }

   private static Kryo newKryo(boolean exportFiles) {
      Kryo kryo = new Kryo(!exportFiles ? new DefaultClassResolver() : new DefaultClassResolver() {
         @Override
         protected Class<?> getTypeByName(String className) {
            if (!className.matches("(\\[+L)?(com\\.quadalin\\.esi\\..+|java\\.(lang|util|math)\\.[^.]+)|\\[+[ZBCSIJFD]")) {
               throw new KryoException("Class not allowed in an export file: " + className);
            }
            return super.getTypeByName(className);
         }
      }, new MapReferenceResolver());
      kryo.setRegistrationRequired(false);
      kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
      // Its transient bookkeeping is set up by its constructor, which this serializer calls.
      kryo.addDefaultSerializer(EObjectDataImpl.class, new EObjectDataSerializer());
      return kryo;
   }
}
