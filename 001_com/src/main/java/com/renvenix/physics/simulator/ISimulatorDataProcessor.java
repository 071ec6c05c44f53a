package com.renvenix.physics.simulator;

/**
 * Answers the commands the diagnosis sends when no connector is linked (learning mode replays
 * recorded answers).
 */
public interface ISimulatorDataProcessor {

    byte[] getDiagnoseAnswerData(byte[] cmdHex, int offset, int length);
}
