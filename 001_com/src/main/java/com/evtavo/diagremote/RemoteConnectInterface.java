/*
 * Callbacks through which RemoteConnect reports connection steps, network speed, diagnose data and
 * teardown, along with the step codes passed as their first argument.
 */
package com.evtavo.diagremote;

public interface RemoteConnectInterface {
    int REMOTE_STEP_READ_VIN = 1;
    int REMOTE_STEP_CONNECT_SERVER = 2;
    int REMOTE_STEP_WAIT_CONNECT = 3;
    int REMOTE_STEP_READ_VIN_FINISH = 4;
    int REMOTE_STEP_DIAG_DATA = 5;
    int REMOTE_STEP_DIAG_TIME = 6;
    /**
     * This shares value 4 with READ_VIN_FINISH, but it is passed only to diagnoseState and the
     * other only to connectRemoteState.
     */
    int REMOTE_STEP_DIAG_SN_IP = 4;

    void connectSucess();

    void networkSpeed(int speed);

    void reconnectRemoteState(int status);

    void destoryRemote(int value);

    void connectRemoteState(int status, int id, String vin, String serviceName);

    void diagnoseState(int state, int value,String text1,String text2,String diagnoseLocalIP, String diagnoseRemoteIP, String diagnoseLocalSN, String diagnoseRemoteSN);
}
