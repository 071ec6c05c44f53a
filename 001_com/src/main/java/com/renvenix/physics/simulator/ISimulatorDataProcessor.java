package com.renvenix.physics.simulator;

public interface ISimulatorDataProcessor {
}
