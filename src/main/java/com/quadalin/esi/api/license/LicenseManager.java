package com.quadalin.esi.api.license;

import com.quadalin.esi.api.info.LicenseEditionServer;
import com.quadalin.esi.api.info.LicenseInfo;
import com.quadalin.esi.api.messages.license.Answer;
import com.quadalin.esi.api.messages.license.LicenseState;
import com.quadalin.esi.api.messages.license.Question;

/**
 * Licensing runs as a question-and-answer exchange. getQuestion returns null when none is pending,
 * each answer goes back through sendAnswer, and resetLicense asks for the next question.
 * publishLicense reports failure by returning false, not by throwing.
 */
public interface LicenseManager {

    /**
     * Returns question, if any is pending.
     *
     * @return class Question or null, if no question is pending.
     */
    public Question<?> getQuestion();

    /**
     * Answer to license question from client has to be send using this method.
     *
     * @param answer to license question.
     */
    public void sendAnswer(Answer<?> answer);

    /**
     * Returns the state of a license for the current user.
     *
     * @return class License state.
     */
    public LicenseState getLicenseState();

    /**
     * Publish a license.
     *
     * @return true if the license has been successfully published, false otherwise.
     */
    public boolean publishLicense();

    /**
     * Requests next license question.
     */
    public void resetLicense();

    /**
     * Get a Hardware License server address.
     *
     * @return the server address.
     */
    public String getLicenseServerAddress();

    /**
     * Gets information about the current edition that is licensed.
     *
     * @return LicenseInfo meta data.
     */
    public LicenseInfo getLicenseInfo();

    /**
     * Gets information about all the editions that are licensed.
     *
     * @return LicenseEditionServer meta data.
     */
    public LicenseEditionServer getAvailableEditions();

    /**
     * Gets agreement from license.
     *
     * @return agreement.
     */
    public String getLicenseAgreement();
}
