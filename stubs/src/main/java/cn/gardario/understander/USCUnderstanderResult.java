// Part of the speech SDK's understander stand-in: the NLU server's answer (JSON text).
package cn.gardario.understander;

public class USCUnderstanderResult {
    public final String result;

    public USCUnderstanderResult(String result) {
        this.result = result;
    }
}
