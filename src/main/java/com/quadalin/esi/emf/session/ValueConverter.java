package com.quadalin.esi.emf.session;

import com.quadalin.esi.core.msg.info.impl.EDataTypePlaceholder;
import com.quadalin.esi.core.msg.info.impl.NilValue;

import java.util.Date;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Converts attribute values between their stored form in EObjectData and their EMF form. Plain Java
 * values are stored as they are, other data type values as {@link EDataTypePlaceholder} holding
 * their string form, and an explicit null as {@link NilValue}. Refs pass through unchanged.
 */
final class ValueConverter
{
  private ValueConverter()
  {
  }

  static Object toFeatureValue(Object stored, EStructuralFeature feature)
  {
    if (stored == NilValue.INSTANCE)
    {
      return null;
    }
    if (stored instanceof EDataTypePlaceholder)
    {
      EDataTypePlaceholder placeholder = (EDataTypePlaceholder) stored;
      // The converted value is kept in the placeholder, so the string is parsed once.
      if (placeholder.getObject() == null)
      {
        placeholder.setObject(EcoreUtil.createFromString((EDataType) feature.getEType(), placeholder.toString()));
      }
      return placeholder.getObject();
    }
    return stored;
  }

  static Object toStoredValue(Object value, EStructuralFeature feature)
  {
    if (value == null || value instanceof String || value instanceof Number
        || value instanceof Boolean || value instanceof Character || value instanceof Date || value instanceof byte[])
    {
      return value;
    }
    return new EDataTypePlaceholder(value, EcoreUtil.convertToString((EDataType) feature.getEType(), value));
  }
}
