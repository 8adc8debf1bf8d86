/*
 * Result of a lock check, holding a list of UUIDs stored and returned as the same reference.
 */
package com.quadalin.esi.core.msg;

import java.util.List;
import java.util.UUID;

/**
 * Class for check message result.
 */
public class ObjectLockCheckResult {
	private static final long serialVersionUID = -4134246298361916275L;
	private final List<UUID> answerList;
	public ObjectLockCheckResult(List<UUID> answerList) {
		this.answerList = answerList;
	}
	public List<UUID> getAnswerList() {
		return answerList;
	}
}
