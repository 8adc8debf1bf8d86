package com.quadalin.esi.serializer;

import java.io.Serializable;

/**
 * The Interface IMessage.
 */
public interface IMessage extends Serializable {

}
