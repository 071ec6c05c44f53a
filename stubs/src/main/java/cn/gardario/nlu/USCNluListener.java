// Part of the speech SDK's NLU stand-in: the NLU thread's result and end (0: no error).
package cn.gardario.nlu;

public interface USCNluListener {
    void onResult(String result);

    void onEnd(int errorCode);
}
