package com.quadalin.esi.stream.core;

/**
 * The sending end of a stream: it supplies numbered chunks (from 1) and gets the receiver's
 * answers.
 */
public interface ResponseListener {

  int getTotalIndex();

  Object read(int index) throws Exception;

  void setInfo(Object infoFromRemote) throws Exception;

  void complete(Object endResult) throws Exception;
}
