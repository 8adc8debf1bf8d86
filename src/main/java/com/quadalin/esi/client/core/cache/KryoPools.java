package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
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
      Config config = EsiConfig.getInstance();
      return new ObjectPool<Kryo>(config.getInt(maxObjectsKey), KryoPools::newKryo, config.getLong(maxWaitKey));
   }

   private static Kryo newKryo() {
      Kryo kryo = new Kryo();
      kryo.setRegistrationRequired(false);
      kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
      // Its transient bookkeeping is set up by its constructor, which this serializer calls.
      kryo.addDefaultSerializer(EObjectDataImpl.class, new EObjectDataSerializer());
      return kryo;
   }
}
