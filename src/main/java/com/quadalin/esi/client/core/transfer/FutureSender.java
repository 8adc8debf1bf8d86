/*
 * Presents a SenderFuture as a CancellableOperation, passing each call straight through to it;
 * isCancel maps to the future's isCancelled.
 */
package com.quadalin.esi.client.core.transfer;

import com.quadalin.esi.api.CancellableOperation;
import com.quadalin.esi.helper.validation.ArgumentValidator;
import com.quadalin.esi.stream.future.SenderFuture;

public class FutureSender implements CancellableOperation {

	private final SenderFuture sender;
	
	public FutureSender(SenderFuture futureSender) {
		// The future is checked for null here, so later calls can use it without their own checks.
		ArgumentValidator.checkNotNull("futureSender", futureSender);
		sender = futureSender;
	}
	
	@Override
	public void cancel() {
		sender.cancel();
	}

	@Override
	public boolean isCancel() {
		return sender.isCancelled();
	}

	@Override
	public Exception getException() {
		return sender.getException();
	}

	@Override
	public boolean isCompleted() {
		return sender.isCompleted();
	}

	@Override
	public void waitUntilDone() {
		sender.waitUntilDone();
	}

	@Override
	public String getDescription() {
		return sender.getDescription();
	}

}
