package com.quadalin.esi.stream.future;

/**
 * The receiving end of a topic stream. Calls come in this order: setCaller, getInfo with the
 * sender's initial info, setTotalIndex, write for each chunk (indexes from 1), complete.
 */
public interface TopicReceiver {

  void setCaller(StreamCaller caller);

  Object getInfo(Object info) throws Exception;

  void setTotalIndex(int totalIndex);

  void write(int index, Object chunk) throws Exception;

  Object complete() throws Exception;

  String getDescription();

  void cancel();

  void setException(Exception exception);

  boolean isCancelled();

  boolean isCompleted();

  Exception getException();

  void waitUntilDone();
}
