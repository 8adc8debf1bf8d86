// Stands in for the licence server (the licence server can't be had) behind the model server's
// licence messages: it always refuses. No licence is ever given, whatever is answered.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.constants.LicenseConstants;
import com.quadalin.esi.api.messages.license.Answer;
import com.quadalin.esi.api.messages.license.LicenseState;
import com.quadalin.esi.api.messages.license.Question;
import com.quadalin.esi.api.messages.license.ServerInfo;
import com.quadalin.esi.api.messages.license.ShowErrorMessageQuestion;
import com.quadalin.esi.api.messages.license.ShowFLLoginQuestion;
import com.quadalin.esi.core.msg.SendAnswerMsg;
import com.quadalin.esi.core.msg.SendAnswerReply;
import com.quadalin.esi.core.msg.info.impl.LicenseEditionServerImpl;
import com.quadalin.esi.core.msg.info.impl.LicenseInfoImpl;
import com.quadalin.esi.core.msg.license.GetAvailableEditionReply;
import com.quadalin.esi.core.msg.license.GetAvailableEditionRequest;
import com.quadalin.esi.core.msg.license.GetLicenseAgreementReply;
import com.quadalin.esi.core.msg.license.GetLicenseAgreementRequest;
import com.quadalin.esi.core.msg.license.GetLicenseInfoReply;
import com.quadalin.esi.core.msg.license.GetLicenseInfoRequest;
import com.quadalin.esi.core.msg.license.GetLicenseServerIPandPortReply;
import com.quadalin.esi.core.msg.license.GetLicenseServerIPandPortRequest;
import com.quadalin.esi.core.msg.license.GetQuestionReply;
import com.quadalin.esi.core.msg.license.GetQuestionRequest;
import com.quadalin.esi.core.msg.license.LicenseStateReply;
import com.quadalin.esi.core.msg.license.LicenseStateRequest;
import com.quadalin.esi.core.msg.license.PublishLicenseReply;
import com.quadalin.esi.core.msg.license.PublishLicenseRequest;
import com.quadalin.esi.core.msg.license.ResetLicenseReply;
import com.quadalin.esi.core.msg.license.ResetLicenseRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The licence dialogue of a session: a reset asks for the licence server; the answered server
 * can't be reached, which the next question says; once that is acknowledged no question is
 * pending and the state stays inactive. Publishing fails, the licence info holds no edition and no
 * edition is available.
 */
public class LicenseHandler implements AreaHandler {

	/** The question pending for each session. */
	private final Map<UUID, Question<?>> pending = new HashMap<>();
	/** The licence server last answered, or null. */
	private ServerInfo licenseServer;

	@Override
	public Object handle(StubSession s, Object msg) {
		if (msg instanceof ResetLicenseRequest) {
			pending.put(s.id, licenseServer == null ? new ShowFLLoginQuestion("", 0, false)
					: new ShowFLLoginQuestion(licenseServer.getServerName(), licenseServer.getServerPort(), false));
			return new ResetLicenseReply(s.id);
		} else if (msg instanceof SendAnswerMsg m) {
			Answer<?> answer = m.getAnswer();
			Question<?> question = pending.get(s.id);
			// An answer to anything but the pending question changes nothing.
			if (question instanceof ShowFLLoginQuestion && question.getID().equals(answer.getQuestionID())) {
				licenseServer = (ServerInfo) answer.getValue();
				pending.put(s.id, new ShowErrorMessageQuestion("The licence server " + address()
						+ " can't be reached: no licence is given."));
			} else if (question != null && question.getID().equals(answer.getQuestionID())) {
				pending.remove(s.id);
			}
			return new SendAnswerReply(s.id);
		} else if (msg instanceof GetQuestionRequest) {
			Question<?> question = pending.get(s.id);
			return question == null ? new GetQuestionReply(s.id) : new GetQuestionReply(s.id, question);
		} else if (msg instanceof LicenseStateRequest) {
			return new LicenseStateReply(s.id, pending.containsKey(s.id) ? LicenseState.PENDING_QUESTION
					: LicenseState.INACTIVE);
		} else if (msg instanceof PublishLicenseRequest) {
			return new PublishLicenseReply(s.id, false);
		} else if (msg instanceof GetLicenseServerIPandPortRequest) {
			return new GetLicenseServerIPandPortReply(address());
		} else if (msg instanceof GetLicenseInfoRequest) {
			HashMap<String, String> info = new HashMap<>();
			info.put(LicenseConstants.USER, s.user.name);
			return new GetLicenseInfoReply(new LicenseInfoImpl(info));
		} else if (msg instanceof GetAvailableEditionRequest) {
			return new GetAvailableEditionReply(new LicenseEditionServerImpl(address(), new HashMap<>()));
		} else if (msg instanceof GetLicenseAgreementRequest) {
			return new GetLicenseAgreementReply(null);
		}
		return null;
	}

	/** The licence server last answered as host:port, or null. */
	private String address() {
		return licenseServer == null ? null : licenseServer.getServerName() + ":" + licenseServer.getServerPort();
	}
}
