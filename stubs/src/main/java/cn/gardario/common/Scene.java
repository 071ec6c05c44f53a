// Part of the speech SDK's recognizer stand-in: a scene (NLU view id) that is applied once when enabled.
package cn.gardario.common;

public class Scene {
    private int sceneId;
    private boolean enabled;

    public int getSceneId() {
        return sceneId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
