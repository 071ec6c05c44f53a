/*
 * Single callback that handles a model ID and returns a SpeechCMDResult.
 */
package com.renvenix.x431pro.activity.speech.listener;

import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;

public interface ISpeechAcitivtyListener {

    SpeechCMDResult gotoModel(int modelID);

}
