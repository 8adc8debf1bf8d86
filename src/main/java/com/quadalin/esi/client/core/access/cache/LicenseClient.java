/*
 * Client side of license management: each method builds a request stamped with the connection's
 * session id, sends it over the ServerConnection and, where a value is expected, casts the reply
 * to the matching reply type and pulls out one field. The class keeps no state besides the
 * connection. The session id is read again on every call rather than stored.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.info.LicenseEditionServer;
import com.quadalin.esi.api.info.LicenseInfo;
import com.quadalin.esi.api.license.LicenseManager;
import com.quadalin.esi.api.messages.license.Answer;
import com.quadalin.esi.api.messages.license.LicenseState;
import com.quadalin.esi.api.messages.license.Question;
import com.quadalin.esi.core.msg.SendAnswerMsg;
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
import com.quadalin.esi.core.msg.license.ResetLicenseRequest;
import com.quadalin.esi.helper.validation.ArgumentValidator;

/**
 * Implementation of LicenseManager.
 */
public class LicenseClient implements LicenseManager
{
    /**
     * Every request goes through this connection, which also supplies the session id for each
     * call.
     */
    private final ServerConnection connection;

    public LicenseClient(ServerConnection serverConnection)
    {
        this.connection = serverConnection;
    }

    @Override
    public Question<?> getQuestion()
    {
        GetQuestionRequest request = new GetQuestionRequest(this.connection.getSessionID());
        // A reply of another type makes the cast throw ClassCastException; nothing here catches
        // it, so it reaches the caller, as do exceptions from send.
        return ((GetQuestionReply)this.connection.send(request)).getQuestion();
    }

    @Override
    public void sendAnswer(Answer<?> answer)
    {
        // Null is rejected before any request is built, so nothing is sent for a missing answer.
        // The cast to raw Answer passes it to the message constructor without its type argument.
        ArgumentValidator.checkNotNull("Answer", answer);
        SendAnswerMsg request = new SendAnswerMsg(this.connection.getSessionID(), (Answer)answer);
        // The reply is not read; only an exception from send signals failure.
        this.connection.send(request);
    }

    @Override
    public LicenseState getLicenseState()
    {
        LicenseStateRequest request = new LicenseStateRequest(this.connection.getSessionID());
        return ((LicenseStateReply)this.connection.send(request)).getState();
    }

    @Override
    public boolean publishLicense()
    {
        PublishLicenseRequest request = new PublishLicenseRequest(this.connection.getSessionID());
        // Returns the success flag the server reports in its PublishLicenseReply.
        return ((PublishLicenseReply)this.connection.send(request)).isSuccess();
    }

    @Override
    public void resetLicense()
    {
        ResetLicenseRequest request = new ResetLicenseRequest(this.connection.getSessionID());
        // As in sendAnswer, the reply is not read.
        this.connection.send(request);
    }

    @Override
    public String getLicenseServerAddress()
    {
        GetLicenseServerIPandPortRequest request = new GetLicenseServerIPandPortRequest(this.connection.getSessionID());
        // Returns the address as the single string the reply carries, with no parsing here.
        return ((GetLicenseServerIPandPortReply)this.connection.send(request)).getLicenseServerIPandPort();
    }

    @Override
    public LicenseInfo getLicenseInfo()
    {
        GetLicenseInfoRequest request = new GetLicenseInfoRequest(this.connection.getSessionID());
        return ((GetLicenseInfoReply)this.connection.send(request)).getLicenseInfo();
    }

    @Override
    public LicenseEditionServer getAvailableEditions()
    {
        GetAvailableEditionRequest request = new GetAvailableEditionRequest(this.connection.getSessionID());
        return ((GetAvailableEditionReply)this.connection.send(request)).getEditionInfo();
    }

    @Override
    public String getLicenseAgreement()
    {
        GetLicenseAgreementRequest request = new GetLicenseAgreementRequest(this.connection.getSessionID());
        return ((GetLicenseAgreementReply)this.connection.send(request)).getLicenseAgreement();
    }
}
