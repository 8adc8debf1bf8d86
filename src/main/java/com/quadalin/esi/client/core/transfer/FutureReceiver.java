/*
 * Adapts a TopicStream to GetOperation. Lifecycle calls such as cancel, state checks, exception,
 * wait and description go straight to the stream. hasNext, next and getResult go to the stream's
 * target, but only when that target is itself a GetOperation; otherwise they throw
 * UnsupportedOperationException. Before each of those three calls, any exception recorded on the
 * stream is rethrown.
 */
package com.quadalin.esi.client.core.transfer;

import com.quadalin.esi.api.GetOperation;
import com.quadalin.esi.helper.validation.ArgumentValidator;
import com.quadalin.esi.stream.future.TopicStream;

public class FutureReceiver<E> implements GetOperation<E> {

	
	private final TopicStream receiver;
	/**
	 * if the receiver is a future operation
	 */
	private GetOperation<E> operation;
	
	public FutureReceiver(TopicStream futureReceiver) {
		ArgumentValidator.checkNotNull("futureReceiver", futureReceiver);
		receiver = futureReceiver;
		// operation stays null unless the target is a GetOperation; the raw cast does not check
		// the element type E.
		if(futureReceiver.getTarget() instanceof GetOperation) {
			operation = (GetOperation)futureReceiver.getTarget();
		}
	}

	@Override
	public void cancel() {
		receiver.cancel();
	}

	@Override
	public boolean isCancel() {
		return receiver.isCancelled();
	}

	@Override
	public Exception getException() {
		return receiver.getException();
	}

	@Override
	public boolean isCompleted() {
		return receiver.isCompleted();
	}

	@Override
	public void waitUntilDone()  {
		receiver.waitUntilDone();
	}


	@Override
	public boolean hasNext() {
		rethrowFailure();
		if(operation != null) {
			return operation.hasNext();
		}
		throw new UnsupportedOperationException("hasNext operation is not supported");
	}

	@Override
	public E next() {
		rethrowFailure();
		if(operation != null) {
			return operation.next();
		}
		throw new UnsupportedOperationException("next operation is not supported");
	}

	@Override
	public Object getResult() {
		rethrowFailure();
		if(operation != null) {
			return operation.getResult();
		}
		throw new UnsupportedOperationException("getResult operation is not supported");
	}

	@Override
	public String getDescription() {
		return receiver.getDescription();
	}

	/**
	 * A RuntimeException is rethrown as it is, keeping its type, while a checked exception is
	 * wrapped, because the data methods declare no checked exceptions.
	 */
	private void rethrowFailure() {
		Exception failure = getException();
		if(failure == null) {
			return;
		}
		if(failure instanceof RuntimeException) {
			throw (RuntimeException)failure;
		}
		throw new RuntimeException(failure);
	}

}
